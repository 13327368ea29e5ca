/*
 * Keeps the statistics report policy and report interval in a private shared-preferences file. A
 * "server" value falls back to a "local" one when absent, and the local one falls back to a
 * built-in default. init copies the resolved values into the static reportPolicy and
 * reportTimeInterval fields. updateConfig fetches a remote configuration and, on success, saves
 * and applies only its log interval as the server interval.
 */
package com.letv.tvos.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.tvos.statistics.application.HttpRequestManager;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.OnNetworkCompleteListener;
import com.letv.tvos.statistics.application.network.RequestMaker;
import com.letv.tvos.statistics.application.network.UrlSet;
import com.letv.tvos.statistics.model.ConfigurationModel;

import java.util.HashMap;

public class Config
{
  public static final String CONFIG_FILE_NAME = "com_letv_statistics_config.xml";
  public static final String CONFIG_REPORT_POLICY_LOCAL = "localReportPolicy";
  public static final String CONFIG_REPORT_POLICY_SERVER = "serverReportPolicy";
  public static final String CONFIG_REPOR_TTIME_INTERVAL_LOCAL = "reportTimeIntervalLocals";
  public static final String CONFIG_REPOR_TTIME_INTERVAL_SERVER = "reportTimeIntervalServer";
  public static boolean DEBUG_MODE = false;
  /**
   * These defaults, policy 1 and 300000 ms (five minutes), hold until init or updateConfig
   * replaces them. LetvEventAgent names policy 1 real-time and policy 2 interval.
   */
  public static int reportPolicy = 1;
  public static long reportTimeInterval = 300000L;
  
  public static int getLocalReportPolicy(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    // With no saved local policy the result is 2, the interval policy, not the static default 1.
    int policy = 2;
    if (prefs != null) {
      policy = prefs.getInt("localReportPolicy", policy);
    }
    return policy;
  }
  
  public static long getLocalReportTimeInterval(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    long intervalMillis = 2;
    if (prefs != null) {
      // The fallback is whatever reportTimeInterval holds at call time. After updateConfig has
      // applied a server interval, an unsaved local interval reads as that value.
      intervalMillis = prefs.getLong("reportTimeIntervalLocals", reportTimeInterval);
    }
    return intervalMillis;
  }
  
  public static int getServerReportPolicy(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    int policy = 2;
    if (prefs != null) {
      // The order is saved server policy, then saved local policy, then 2. For example, with only
      // a local 3 saved, the result is 3.
      policy = prefs.getInt("serverReportPolicy", getLocalReportPolicy(context));
    }
    return policy;
  }
  
  public static long getServerReportTimeInterval(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    long intervalMillis = 2;
    if (prefs != null) {
      intervalMillis = prefs.getLong("reportTimeIntervalServer", getLocalReportTimeInterval(context));
    }
    return intervalMillis;
  }
  
  public static void init(Context context)
  {
    // A later save does not reach these statics until init runs again.
    reportPolicy = getServerReportPolicy(context);
    reportTimeInterval = getServerReportTimeInterval(context);
  }
  
  public static boolean isDebugMode()
  {
    return DEBUG_MODE;
  }
  
  public static void saveLocalReoprtPolicy(Context context, int policy)
  {
    if (context != null)
    {
      SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
      if (prefs != null)
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("localReportPolicy", policy);
        editor.commit();
      }
    }
    else
    {
      Logger.e("LetvEventAgent", "context should not be null");
    }
  }
  
  public static void saveLocalReportTimeInterval(Context context, long intervalMillis)
  {
    if (context != null)
    {
      SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
      if (prefs != null)
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("reportTimeIntervalLocals", intervalMillis);
        editor.commit();
      }
    }
    else
    {
      Logger.e("LetvEventAgent", "context should not be null");
    }
  }
  
  /**
   * Unlike the local setters, this method does not check for a null context, so a null context
   * throws.
   */
  public static void saveServerReoprtPolicy(Context context, int policy)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("serverReportPolicy", policy);
      editor.commit();
    }
  }
  
  public static void saveServerReportTimeInterval(Context context, long intervalMillis)
  {
    SharedPreferences prefs = context.getSharedPreferences("com_letv_statistics_config.xml", 0);
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("reportTimeIntervalServer", intervalMillis);
      editor.commit();
    }
  }
  
  public static void updateConfig(final Context context)
  {
    if (context != null)
    {
      HashMap<String, String> urls = new HashMap<String, String>();
      urls.put("config", UrlSet.URL_CONFIGURATION_PORT);
      urls.put("batch", UrlSet.URL_BATCH_LOG_UPLOADING);
      urls.put("time", UrlSet.URL_TIME_CALIBRATION);
      // All three endpoint URLs go into the request, but only the response entity's log interval
      // is used below.
      IRequest<ConfigurationModel> configRequest = RequestMaker.getInstance().getConfigurationRequest(urls);
      HttpRequestManager.getInstance().start(configRequest, new OnNetworkCompleteListener<ConfigurationModel>()
      {
        public void onNetworkCompleteFailed(IRequest<ConfigurationModel> request, String resultString)
        {
          Logger.w("LetvEventAgent", "load config file failed");
        }
        
        public void onNetworkCompleteSuccess(IRequest<ConfigurationModel> request, String resultString)
        {
          ConfigurationModel configuration;
          // A missing response object or entity leaves both the saved and the in-memory interval
          // unchanged.
          if ((request.getResponseObject() != null) && ((configuration = (ConfigurationModel)request.getResponseObject().getEntity()) != null))
          {
            // The log interval is in seconds, so 60 becomes 60000 ms. Saving it as the server
            // interval lets a later init keep it.
            Config.saveServerReportTimeInterval(context, configuration.getLogInterval() * 1000L);
            Config.reportTimeInterval = configuration.getLogInterval() * 1000L;
          }
        }
      });
      return;
    }
    // This line is reached only for a null context, since the non-null branch returns.
    Logger.e("LetvEventAgent", "context should not be null");
  }
}
