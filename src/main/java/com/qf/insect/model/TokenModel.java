package com.qf.insect.model;

/**
 * Answer of the token refresh: data is the new access token.
 */
public class TokenModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
