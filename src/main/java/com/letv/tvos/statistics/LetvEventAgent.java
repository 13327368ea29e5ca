package com.letv.tvos.statistics;

import android.content.Context;

import com.letv.tvos.statistics.util.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * Static facade: every call is forwarded to one shared EventManager.
 */
public class LetvEventAgent
{
  /**
   * Policy codes persisted through Config. 2 is also Config's fallback when nothing is saved.
   */
  public static final int REPORT_POLICY_INTERVAL = 2;
  public static final int REPORT_POLICY_LAUNCH = 3;
  public static final int REPORT_POLICY_REAL_TIME = 1;
  public static final String TAG = "LetvEventAgent";
  private static String appKey;
  private static Context context;
  private static EventManager eventMangaer = new EventManager();
  private static boolean isInitSuccess;

  public static void flush(Context paramContext)
  {
    eventMangaer.flush();
  }

  public static String getConfigParams(Context paramContext, String paramString)
  {
    return "";
  }

  /**
   *统计页面 
   */
  public static void onPageStart(String paramString)  {
    eventMangaer.onPageStart(paramString);
  }
  /**
   *结束统计页面 
   */
  public static void onPageEnd(String paramString){
	    eventMangaer.onPageEnd(paramString);
	  }
  /**
   * 用户行为数据统计
   *@param paramContext the context
   *@param paramString the onEvent id
   */
  public static void onEvent(Context paramContext, String paramString)
  {
    // 0L fills the duration slot. The onEventDuration overloads pass the caller's value there
    // instead.
    eventMangaer.onEvent(paramContext, paramString, 0L, null, null);
  }

  /**
   * 用户行为数据统计
   *@param paramContext the context
   *@param paramString:event id
   *@param paramInt:event times.
   */
  public static void onEvent(Context paramContext, String paramString, int paramInt)
  {
    eventMangaer.onEvent(paramContext, paramString, 0L, null, null, paramInt);
  }

  /**
   * 用户行为数据统计
   *@param paramContext the context
   *@param paramString1:event id
   *@param paramString2:event label
   */
  public static void onEvent(Context paramContext, String paramString1, String paramString2)
  {
    HashMap localHashMap = new HashMap();
    // The label is stored under the key "LetvEventAgent", the same as TAG, in every label
    // overload. A map with that key passed to a Map overload carries the same entry.
    localHashMap.put("LetvEventAgent", paramString2);
    eventMangaer.onEvent(paramContext, paramString1, 0L, null, localHashMap);
  }

  /**
   * 用户行为数据统计
   *@param paramContext the context
   *@param paramString1:event id
   *@param paramString2:event label
   *@param paramInt:event times
   */
  public static void onEvent(Context paramContext, String paramString1, String paramString2, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("LetvEventAgent", paramString2);
    eventMangaer.onEvent(paramContext, paramString1, 0L, null, localHashMap, paramInt);
  }

  /**
   *用户行为数据统计
   *@param paramContext the context
   *@param paramString:event id
   *@param paramMap:all information should be convert into String format
   */
  public static void onEvent(Context paramContext, String paramString, Map<String, String> paramMap)
  {
    eventMangaer.onEvent(paramContext, paramString, 0L, null, paramMap);
  }

  /**
   * 统计 event 持续时间
   *@param paramContext the context
   *@param paramString the event id
   */
  public static void onEventBegin(Context paramContext, String paramString)
  {
    // Pairs with onEventEnd for the same event id.
    eventMangaer.onEventStart(paramContext, paramString, null, null);
  }

  /**
   * 统计 event 持续时间
   *@param paramContext the context
   *@param paramString1:event id
   *@param paramString2:event label
   */
  public static void onEventBegin(Context paramContext, String paramString1, String paramString2)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("LetvEventAgent", paramString2);
    eventMangaer.onEventStart(paramContext, paramString1, null, localHashMap);
  }

  /**
   * 统计event持续时间
   * @param paramContext the context
   * @param paramString:event id
   * @param paramLong:duration,unit millisecond
   */
  public static void onEventDuration(Context paramContext, String paramString, long paramLong)
  {
    eventMangaer.onEvent(paramContext, paramString, paramLong, null, null);
  }

  /**
   * Tracking the duration of event with a label;
   * the caller measures the duration time and passes it in.
   * @param paramContext
   * @param paramString1:event id
   * @param paramString2:event label
   * @param paramLong:the event duration(millisecond)
   */
  public static void onEventDuration(Context paramContext, String paramString1, String paramString2, long paramLong)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("LetvEventAgent", paramString2);
    eventMangaer.onEvent(paramContext, paramString1, paramLong, null, localHashMap);
  }

  /**
   * 统计event 持续时间:
   * @param paramContext
   * @param paramString:event id
   * @param paramMap:all information should be convert into String format
   * @param paramLong;the event duration(millisecond)
   */
  public static void onEventDuration(Context paramContext, String paramString, Map<String, String> paramMap, long paramLong)
  {
    eventMangaer.onEvent(paramContext, paramString, paramLong, null, paramMap);
  }

  /**
   * 在同一页面中停止event统计
   * @param paramContext the context
   * @param paramString:event id
   */
  public static void onEventEnd(Context paramContext, String paramString)
  {
    eventMangaer.onEventEnd(paramContext, paramString, null, null);
  }
  /**
   * 在同一页面中停止event 统计
   * @param paramContext
   * @param paramString1:event id
   * @param paramString2:event label
   */
  public static void onEventEnd(Context paramContext, String paramString1, String paramString2)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("LetvEventAgent", paramString2);
    eventMangaer.onEventEnd(paramContext, paramString1, null, localHashMap);
  }

  /**
   * 统计event duration，并带有过多参数
   * @param paramContext the context
   * @param paramString:event id
   * @param paramMap:all information should be convert into String format
   */
  public static void onKVEventBegin(Context paramContext, String paramString, Map<String, String> paramMap)
  {
    eventMangaer.onEventStart(paramContext, paramString, null, paramMap);
  }

  /**
   * 结束带参数的event统计
   * @param paramContext
   * @param paramString:event id
   * @param paramMap:all information should be convert into String format
   */
  public static void onKVEventEnd(Context paramContext, String paramString, Map<String, String> paramMap)
  {
    eventMangaer.onEventEnd(paramContext, paramString, null, paramMap);
  }

  /**
   * activity duration statistic of onResume and onpause
   * @param paramContext
   */
  public static void onPause(Context paramContext)
  {
    // Forwards the Context, while onPageEnd(String) forwards a page name. These reach different
    // EventManager overloads.
    eventMangaer.onPageEnd(paramContext);
  }

  /**
   * activity duration statistic of onResume and onpause
   * @param paramContext
   */
  public static void onResume(Context paramContext)
  {
    eventMangaer.onPageStart(paramContext);
  }


  /**
   * Open the statistics surface code track
   * @param paramBoolean
   * */
  public static void openActivityDurationTrack(boolean paramBoolean)
  {
    // Sets a static EventManager flag, so it applies across the whole process.
    EventManager.activityDurationTrack = paramBoolean;
  }

  /**
   * 上报代码错误信息。
   * @param paramContext
   * @param paramException
   */
  public static void reportError(Context paramContext, Exception paramException)
  {
    eventMangaer.onError(paramContext, paramException);
  }

  /**
   * 上报错误信息。
   * @param paramContext
   * @param paramString
   */
  public static void reportError(Context paramContext, String paramString)
  {
    eventMangaer.onError(paramContext, paramString);
  }

  public static void setAppKey(String paramString)
  {
    // Writes straight into Common. The appKey field in this class is left unchanged.
    Common.common_appkey = paramString;
  }

  public static void setChannel(String paramString)
  {
    Common.common_channel = paramString;
  }

  /**
   * 设置Debug模式
   * @param paramBoolean
   */
  public static void setDebugMode(boolean paramBoolean)
  {
    Config.DEBUG_MODE = paramBoolean;
  }

  /**
   * Set local report policy.
   */
  public static void setDefaultReportPolicy(Context paramContext, int paramInt)
  {
    // The application context is passed on. A null paramContext throws here, before Config's own
    // null check. The saved value reaches reportPolicy only through Config.init, and only when no
    // server policy is saved.
    Config.saveLocalReoprtPolicy(paramContext.getApplicationContext(), paramInt);
  }

  public static void setReportTimeInterval(Context paramContext, long paramLong)
  {
    // Milliseconds, matching Config's 300000 default. The context is passed as-is, so Config's
    // null check and log apply.
    Config.saveLocalReportTimeInterval(paramContext, paramLong);
  }
  /**
   * Set the time of session persistent.
   * */
  
  public void setSessionContinueMillis(long paramLong)
  {
    // An instance method writing a static field: calling it on any instance sets the value for
    // all.
    EventManager.startTimeInterval = paramLong;
  }

  /**
   * Update online paramters.
   */
  public static void updateOnlineConfig(Context paramContext)
  {
    // Asynchronous. Only the server report interval is updated by this call.
    Config.updateConfig(paramContext);
  }
}
