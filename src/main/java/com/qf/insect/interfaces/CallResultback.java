/*
 * Callback pair: a JSON string on success, an integer code on failure.
 */
package com.qf.insect.interfaces;

/**
 * Okhttp Call的状态返回
 */
public interface CallResultback {
    void onResponse(String json);
    void onFailure(int errorCode);
}
