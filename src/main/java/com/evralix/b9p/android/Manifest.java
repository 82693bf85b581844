/*
 * Holds the app-specific JPush message permission name as a constant.
 */
package com.evralix.b9p.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.evralix.b9p.android.jiulego.permission.JPUSH_MESSAGE";
  }
}
