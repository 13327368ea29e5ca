/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous one. On a
 * crash it stores the throwable in the statistics database. In debug mode it also writes the stack
 * trace to a timestamped file, then forwards the crash to the previous handler. Nothing is
 * recorded until init runs.
 */
package com.letv.tvos.statistics;

import android.content.Context;

import com.letv.tvos.statistics.application.data.db.DBOperetor;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.TimeSyncUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
  private Context context;
  private Thread.UncaughtExceptionHandler defaultHandler;
  private HashMap<String, Event> unFinshedEvents;

  public void init(Context ctx)
  {
    this.context = ctx;
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public void uncaughtException(Thread thread, Throwable throwable)
  {
    PrintStream printStream = null;
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      printStream = new PrintStream(bos);
      throwable.printStackTrace(printStream);
      bos.toString();
      // The record id adds the int hash of a random UUID to the current time in milliseconds,
      // giving a long.
      DBOperetor.getInstance(this.context).saveCrashLog(UUID.randomUUID().toString().hashCode() + System.currentTimeMillis(), Common.common_sessionId, TimeSyncUtil.currentTimeMillis(), throwable);

      if (Config.isDebugMode()) {
        FileOutputStream fileOut = new FileOutputStream(new File("mnt/sdcard/crash" + new SimpleDateFormat("MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis())) + ".txt"));
        try {
          fileOut.write(bos.toByteArray());
        } finally {
          fileOut.close();
        }
      }
    }
    catch (Exception e)
    {
      // Any failure while saving or writing is swallowed, so the crash still reaches the previous
      // handler.
      throwable.printStackTrace();
    }
    finally
    {
      if (printStream != null)
        printStream.close();
    }
    // Hand the crash on to the previously installed handler
    this.defaultHandler.uncaughtException(thread, throwable);
  }
}
