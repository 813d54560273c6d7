/*
 * Negative error codes, from -1 to -4, for unknown errors, crashes, logout and cancelled calls.
 */
package com.qf.insect.model;

public class OKHttpError {

    /**
     * 未知错误
     */
    public static final int DefaultCode = -1;

    /**
     * 程序出现异常崩溃了！
     */
    public static final int ExceptionCode = -2;

    /**
     * 退出登录
     */
    public static final int LoginoutCode = -3;

    /**
     * Call Cancle
     */
    public static final int CallCancle = -4;

}
