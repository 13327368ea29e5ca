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

/**
 * Report policy and interval live in one SharedPreferences file. Server values win over local
 * ones, and local values win over built-in defaults.
 */
public class Config
{
  public static final String CONFIG_FILE_NAME = "com_letv_statistics_config.xml";
  public static final String CONFIG_REPORT_POLICY_LOCAL = "localReportPolicy";
  public static final String CONFIG_REPORT_POLICY_SERVER = "serverReportPolicy";
  public static final String CONFIG_REPOR_TTIME_INTERVAL_LOCAL = "reportTimeIntervalLocals";
  public static final String CONFIG_REPOR_TTIME_INTERVAL_SERVER = "reportTimeIntervalServer";
  public static boolean DEBUG_MODE = false;
  public static int reportPolicy = 1;
  public static long reportTimeInterval = 300000L;
  
  public static int getLocalReportPolicy(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    // 2 matches LetvEventAgent.REPORT_POLICY_INTERVAL. It is the fallback when no local policy has
    // been saved.
    int i = 2;
    if (localSharedPreferences != null) {
      i = localSharedPreferences.getInt("localReportPolicy", i);
    }
    return i;
  }
  
  public static long getLocalReportTimeInterval(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    // 2 is returned only when getSharedPreferences yields null. Otherwise the fallback is the
    // static reportTimeInterval, 300000 ms (five minutes) until init or updateConfig changes it.
    long l = 2;
    if (localSharedPreferences != null) {
      l = localSharedPreferences.getLong("reportTimeIntervalLocals", reportTimeInterval);
    }
    return l;
  }
  
  public static int getServerReportPolicy(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    int i = 2;
    if (localSharedPreferences != null) {
      // The fallback chain is server, then local, then 2. With nothing saved, this returns 2.
      i = localSharedPreferences.getInt("serverReportPolicy", getLocalReportPolicy(paramContext));
    }
    return i;
  }
  
  public static long getServerReportTimeInterval(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    long l = 2;
    if (localSharedPreferences != null) {
      // Same chain for the interval. After init, reportTimeInterval already holds the server
      // value, so it also becomes the local fallback.
      l = localSharedPreferences.getLong("reportTimeIntervalServer", getLocalReportTimeInterval(paramContext));
    }
    return l;
  }
  
  /**
   * Until this runs, the static fields keep their initial values: policy 1 and 300000 ms.
   */
  public static void init(Context paramContext)
  {
    reportPolicy = getServerReportPolicy(paramContext);
    reportTimeInterval = getServerReportTimeInterval(paramContext);
  }
  
  public static boolean isDebugMode()
  {
    return DEBUG_MODE;
  }
  
  /**
   * A null context only logs. Logger prints only in debug mode, so otherwise the value is silently
   * not saved.
   */
  public static void saveLocalReoprtPolicy(Context paramContext, int paramInt)
  {
    if (paramContext != null)
    {
      SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
      if (localSharedPreferences != null)
      {
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putInt("localReportPolicy", paramInt);
        localEditor.commit();
      }
    }
    else
    {
      Logger.e("LetvEventAgent", "context should not be null");
    }
  }
  
  public static void saveLocalReportTimeInterval(Context paramContext, long paramLong)
  {
    if (paramContext != null)
    {
      SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
      if (localSharedPreferences != null)
      {
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putLong("reportTimeIntervalLocals", paramLong);
        localEditor.commit();
      }
    }
    else
    {
      Logger.e("LetvEventAgent", "context should not be null");
    }
  }
  
  /**
   * Unlike the local setters there is no null check here, so a null context throws
   * NullPointerException.
   */
  public static void saveServerReoprtPolicy(Context paramContext, int paramInt)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    if (localSharedPreferences != null)
    {
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putInt("serverReportPolicy", paramInt);
      localEditor.commit();
    }
  }
  
  public static void saveServerReportTimeInterval(Context paramContext, long paramLong)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_letv_statistics_config.xml", 0);
    if (localSharedPreferences != null)
    {
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putLong("reportTimeIntervalServer", paramLong);
      localEditor.commit();
    }
  }
  
  /**
   * Asynchronous. Only the log interval from the response is applied, and the server policy is
   * left as saved.
   */
  public static void updateConfig(final Context paramContext)
  {
    if (paramContext != null)
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("config", UrlSet.URL_CONFIGURATION_PORT);
      localHashMap.put("batch", UrlSet.URL_BATCH_LOG_UPLOADING);
      localHashMap.put("time", UrlSet.URL_TIME_CALIBRATION);
      IRequest<ConfigurationModel> localRequest = RequestMaker.getInstance().getConfigurationRequest(localHashMap);
      HttpRequestManager.getInstance().start(localRequest, new OnNetworkCompleteListener<ConfigurationModel>()
      {
        public void onNetworkCompleteFailed(IRequest<ConfigurationModel> paramAnonymousIRequest, String paramAnonymousString)
        {
          // On failure the saved and in-memory intervals stay as they were.
          Logger.w("LetvEventAgent", "load config file failed");
        }
        
        public void onNetworkCompleteSuccess(IRequest<ConfigurationModel> paramAnonymousIRequest, String paramAnonymousString)
        {
          ConfigurationModel localConfigurationModel;
          if ((paramAnonymousIRequest.getResponseObject() != null) && ((localConfigurationModel = (ConfigurationModel)paramAnonymousIRequest.getResponseObject().getEntity()) != null))
          {
            // The server interval is treated as seconds and stored in milliseconds: 60 becomes
            // 60000. The L suffix keeps the product in long arithmetic.
            Config.saveServerReportTimeInterval(paramContext, localConfigurationModel.getLogInterval() * 1000L);
            // Also updated in memory, so the new interval applies without calling init again.
            Config.reportTimeInterval = localConfigurationModel.getLogInterval() * 1000L;
          }
        }
      });
      return;
    }
    Logger.e("LetvEventAgent", "context should not be null");
  }
}
