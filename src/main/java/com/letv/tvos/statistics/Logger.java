/*
 * Wraps android.util.Log so that output appears only while Config.DEBUG_MODE is true, as set
 * through LetvEventAgent.setDebugMode. Otherwise each call does nothing.
 */
package com.letv.tvos.statistics;

import android.util.Log;

public final class Logger
{
  public static void d(String tag, String msg)
  {
    // The flag is read on every call, so switching debug mode takes effect at once for later
    // calls.
    if (Config.isDebugMode()) {
      Log.d(tag, msg);
    }
  }
  
  public static void d(String tag, String msg, Throwable throwable)
  {
    if (Config.isDebugMode()) {
      Log.d(tag, msg, throwable);
    }
  }
  
  public static void e(String tag, String msg)
  {
    if (Config.isDebugMode()) {
      Log.e(tag, msg);
    }
  }
  
  public static void e(String tag, String msg, Throwable throwable)
  {
    if (Config.isDebugMode()) {
      Log.e(tag, msg, throwable);
    }
  }
  
  /**
   * Only in debug mode, a null throwable throws NullPointerException. A null message is
   * passed through to Log as is.
   */
  public static void e(String tag, Throwable throwable)
  {
    if (Config.isDebugMode()) {
      Log.e(tag, throwable.getMessage(), throwable);
    }
  }
  
  public static void i(String tag, String msg)
  {
    // Info-level calls are written through Log.d, at debug priority.
    if ((Config.isDebugMode()) && (Config.isDebugMode())) {
      Log.d(tag, msg);
    }
  }
  
  public static void i(String tag, String msg, Throwable throwable)
  {
    if ((Config.isDebugMode()) && (Config.isDebugMode())) {
      Log.d(tag, msg, throwable);
    }
  }
  
  public static void v(String tag, String msg)
  {
    if (Config.isDebugMode()) {
      Log.v(tag, msg);
    }
  }
  
  public static void v(String tag, String msg, Throwable throwable)
  {
    if (Config.isDebugMode()) {
      Log.v(tag, msg, throwable);
    }
  }
  
  public static void w(String tag, String msg)
  {
    if (Config.isDebugMode()) {
      Log.w(tag, msg);
    }
  }
  
  public static void w(String tag, String msg, Throwable throwable)
  {
    if (Config.isDebugMode()) {
      Log.w(tag, msg, throwable);
    }
  }
  
  public static void w(String tag, Throwable throwable)
  {
    // The logged message is taken from the throwable itself. A null throwable throws
    // NullPointerException, but only in debug mode.
    if (Config.isDebugMode()) {
      Log.w(tag, throwable.getMessage(), throwable);
    }
  }
  
  public static void wtf(String tag, String msg, Throwable throwable)
  {
    if (Config.isDebugMode()) {}
  }
}
