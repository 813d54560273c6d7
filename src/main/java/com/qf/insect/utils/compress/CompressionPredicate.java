/*
 * Tests a file path; ImageCompress supplies one as the filter that rejects GIFs.
 */
package com.qf.insect.utils.compress;

public interface CompressionPredicate {
    boolean apply(String path);
}
