package com.qf.insect.model;

/**
 *Okhttp Error
 */

public class OkhttpErrors {
}
