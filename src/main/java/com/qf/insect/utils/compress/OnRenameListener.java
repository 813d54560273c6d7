/*
 * Turns a source file path into an output file name.
 */
package com.qf.insect.utils.compress;

public interface OnRenameListener {

    String rename(String filePath);
}
