/*
 * Declares the app's custom permission name as a string constant that code can reference.
 */
package com.qf.insect;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.qf.insect.permission.JPUSH_MESSAGE";
  }
}
