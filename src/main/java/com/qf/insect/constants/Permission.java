/*
 * Request codes for permission requests; each constant is a distinct int from 11 to 15, so a
 * result can be matched to its request.
 */
package com.qf.insect.constants;

/**
 * 权限请求的请求码
 */
public class Permission {
    public static final int READ_PHONE = 11;
    public static final int WRITE_EXTERNAL_STORAGE = 12;
    public static final int CAMERA_AND_WE_STORAGE = 13;
    public static final int ACCESS_FINE_LOCATION = 14;
    public static final int READ_AND_LOCATION = 15;
}
