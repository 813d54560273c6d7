/*
 * Supplies a readable stream for an image source together with its path.
 */
package com.qf.insect.utils.compress;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    InputStream open() throws IOException;

    String getPath();
}
