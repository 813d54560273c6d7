/*
 * Common response fields: a numeric code and a message text.
 */
package com.qf.insect.model;

public class BaseModel {

    public int code;
    public String message;

}
