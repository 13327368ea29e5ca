package com.letv.tvos.statistics;

import android.util.Log;

/**
 * Wraps android.util.Log and prints nothing unless debug mode is on. The flag is read on every
 * call, so toggling it takes effect at once.
 */
public final class Logger
{
  public static void d(String paramString1, String paramString2)
  {
    if (Config.isDebugMode()) {
      Log.d(paramString1, paramString2);
    }
  }
  
  public static void d(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.d(paramString1, paramString2, paramThrowable);
    }
  }
  
  public static void e(String paramString1, String paramString2)
  {
    if (Config.isDebugMode()) {
      Log.e(paramString1, paramString2);
    }
  }
  
  public static void e(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.e(paramString1, paramString2, paramThrowable);
    }
  }
  
  /**
   * Only in debug mode, a null paramThrowable throws NullPointerException. A null message is
   * passed through to Log as is.
   */
  public static void e(String paramString, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.e(paramString, paramThrowable.getMessage(), paramThrowable);
    }
  }
  
  public static void i(String paramString1, String paramString2)
  {
    // Info messages go to Log.d, so they appear at debug level. The doubled check behaves the same
    // as one.
    if ((Config.isDebugMode()) && (Config.isDebugMode())) {
      Log.d(paramString1, paramString2);
    }
  }
  
  public static void i(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if ((Config.isDebugMode()) && (Config.isDebugMode())) {
      Log.d(paramString1, paramString2, paramThrowable);
    }
  }
  
  public static void v(String paramString1, String paramString2)
  {
    if (Config.isDebugMode()) {
      Log.v(paramString1, paramString2);
    }
  }
  
  public static void v(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.v(paramString1, paramString2, paramThrowable);
    }
  }
  
  public static void w(String paramString1, String paramString2)
  {
    if (Config.isDebugMode()) {
      Log.w(paramString1, paramString2);
    }
  }
  
  public static void w(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.w(paramString1, paramString2, paramThrowable);
    }
  }
  
  public static void w(String paramString, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {
      Log.w(paramString, paramThrowable.getMessage(), paramThrowable);
    }
  }
  
  /**
   * Prints nothing, even in debug mode.
   */
  public static void wtf(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (Config.isDebugMode()) {}
  }
}
