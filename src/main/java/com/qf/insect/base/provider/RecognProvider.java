/*
 * Empty subclass of the support library's FileProvider; it adds no behaviour.
 */
package com.qf.insect.base.provider;

import android.support.v4.content.FileProvider;

public class RecognProvider extends FileProvider {
}
