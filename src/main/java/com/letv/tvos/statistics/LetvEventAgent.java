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

  public static void flush(Context ctx)
  {
    eventMangaer.flush();
  }

  public static String getConfigParams(Context ctx, String key)
  {
    return "";
  }

  /**
   *统计页面 
   */
  public static void onPageStart(String pageName)  {
    eventMangaer.onPageStart(pageName);
  }
  /**
   *结束统计页面 
   */
  public static void onPageEnd(String pageName){
	    eventMangaer.onPageEnd(pageName);
	  }
  /**
   * 用户行为数据统计
   *@param ctx the context
   *@param eventId the onEvent id
   */
  public static void onEvent(Context ctx, String eventId)
  {
    // 0L fills the duration slot. The onEventDuration overloads pass the caller's value there
    // instead.
    eventMangaer.onEvent(ctx, eventId, 0L, null, null);
  }

  /**
   * 用户行为数据统计
   *@param ctx the context
   *@param eventId:event id
   *@param count:event times.
   */
  public static void onEvent(Context ctx, String eventId, int count)
  {
    eventMangaer.onEvent(ctx, eventId, 0L, null, null, count);
  }

  /**
   * 用户行为数据统计
   *@param ctx the context
   *@param eventId:event id
   *@param label:event label
   */
  public static void onEvent(Context ctx, String eventId, String label)
  {
    HashMap params = new HashMap();
    // The label is stored under the key "LetvEventAgent", the same as TAG, in every label
    // overload. A map with that key passed to a Map overload carries the same entry.
    params.put("LetvEventAgent", label);
    eventMangaer.onEvent(ctx, eventId, 0L, null, params);
  }

  /**
   * 用户行为数据统计
   *@param ctx the context
   *@param eventId:event id
   *@param label:event label
   *@param count:event times
   */
  public static void onEvent(Context ctx, String eventId, String label, int count)
  {
    HashMap params = new HashMap();
    params.put("LetvEventAgent", label);
    eventMangaer.onEvent(ctx, eventId, 0L, null, params, count);
  }

  /**
   *用户行为数据统计
   *@param ctx the context
   *@param eventId:event id
   *@param params:all information should be convert into String format
   */
  public static void onEvent(Context ctx, String eventId, Map<String, String> params)
  {
    eventMangaer.onEvent(ctx, eventId, 0L, null, params);
  }

  /**
   * 统计 event 持续时间
   *@param ctx the context
   *@param eventId the event id
   */
  public static void onEventBegin(Context ctx, String eventId)
  {
    // Pairs with onEventEnd for the same event id.
    eventMangaer.onEventStart(ctx, eventId, null, null);
  }

  /**
   * 统计 event 持续时间
   *@param ctx the context
   *@param eventId:event id
   *@param label:event label
   */
  public static void onEventBegin(Context ctx, String eventId, String label)
  {
    HashMap params = new HashMap();
    params.put("LetvEventAgent", label);
    eventMangaer.onEventStart(ctx, eventId, null, params);
  }

  /**
   * 统计event持续时间
   * @param ctx the context
   * @param eventId:event id
   * @param duration:duration,unit millisecond
   */
  public static void onEventDuration(Context ctx, String eventId, long duration)
  {
    eventMangaer.onEvent(ctx, eventId, duration, null, null);
  }

  /**
   * Tracking the duration of event with a label;
   * the caller measures the duration time and passes it in.
   * @param ctx
   * @param eventId:event id
   * @param label:event label
   * @param duration:the event duration(millisecond)
   */
  public static void onEventDuration(Context ctx, String eventId, String label, long duration)
  {
    HashMap params = new HashMap();
    params.put("LetvEventAgent", label);
    eventMangaer.onEvent(ctx, eventId, duration, null, params);
  }

  /**
   * 统计event 持续时间:
   * @param ctx
   * @param eventId:event id
   * @param params:all information should be convert into String format
   * @param duration;the event duration(millisecond)
   */
  public static void onEventDuration(Context ctx, String eventId, Map<String, String> params, long duration)
  {
    eventMangaer.onEvent(ctx, eventId, duration, null, params);
  }

  /**
   * 在同一页面中停止event统计
   * @param ctx the context
   * @param eventId:event id
   */
  public static void onEventEnd(Context ctx, String eventId)
  {
    eventMangaer.onEventEnd(ctx, eventId, null, null);
  }
  /**
   * 在同一页面中停止event 统计
   * @param ctx
   * @param eventId:event id
   * @param label:event label
   */
  public static void onEventEnd(Context ctx, String eventId, String label)
  {
    HashMap params = new HashMap();
    params.put("LetvEventAgent", label);
    eventMangaer.onEventEnd(ctx, eventId, null, params);
  }

  /**
   * 统计event duration，并带有过多参数
   * @param ctx the context
   * @param eventId:event id
   * @param params:all information should be convert into String format
   */
  public static void onKVEventBegin(Context ctx, String eventId, Map<String, String> params)
  {
    eventMangaer.onEventStart(ctx, eventId, null, params);
  }

  /**
   * 结束带参数的event统计
   * @param ctx
   * @param eventId:event id
   * @param params:all information should be convert into String format
   */
  public static void onKVEventEnd(Context ctx, String eventId, Map<String, String> params)
  {
    eventMangaer.onEventEnd(ctx, eventId, null, params);
  }

  /**
   * activity duration statistic of onResume and onpause
   * @param ctx
   */
  public static void onPause(Context ctx)
  {
    // Forwards the Context, while onPageEnd(String) forwards a page name. These reach different
    // EventManager overloads.
    eventMangaer.onPageEnd(ctx);
  }

  /**
   * activity duration statistic of onResume and onpause
   * @param ctx
   */
  public static void onResume(Context ctx)
  {
    eventMangaer.onPageStart(ctx);
  }


  /**
   * Open the statistics surface code track
   * @param enabled
   * */
  public static void openActivityDurationTrack(boolean enabled)
  {
    // Sets a static EventManager flag, so it applies across the whole process.
    EventManager.activityDurationTrack = enabled;
  }

  /**
   * 上报代码错误信息。
   * @param ctx
   * @param exception
   */
  public static void reportError(Context ctx, Exception exception)
  {
    eventMangaer.onError(ctx, exception);
  }

  /**
   * 上报错误信息。
   * @param ctx
   * @param errorReason
   */
  public static void reportError(Context ctx, String errorReason)
  {
    eventMangaer.onError(ctx, errorReason);
  }

  public static void setAppKey(String key)
  {
    // Writes straight into Common. The appKey field in this class is left unchanged.
    Common.common_appkey = key;
  }

  public static void setChannel(String channel)
  {
    Common.common_channel = channel;
  }

  /**
   * 设置Debug模式
   * @param enabled
   */
  public static void setDebugMode(boolean enabled)
  {
    Config.DEBUG_MODE = enabled;
  }

  /**
   * Set local report policy.
   */
  public static void setDefaultReportPolicy(Context ctx, int policy)
  {
    // The application context is passed on. A null ctx throws here, before Config's own
    // null check. The saved value reaches reportPolicy only through Config.init, and only when no
    // server policy is saved.
    Config.saveLocalReoprtPolicy(ctx.getApplicationContext(), policy);
  }

  public static void setReportTimeInterval(Context ctx, long intervalMillis)
  {
    // Milliseconds, matching Config's 300000 default. The context is passed as-is, so Config's
    // null check and log apply.
    Config.saveLocalReportTimeInterval(ctx, intervalMillis);
  }
  /**
   * Set the time of session persistent.
   * */
  
  public void setSessionContinueMillis(long millis)
  {
    // An instance method writing a static field: calling it on any instance sets the value for
    // all.
    EventManager.startTimeInterval = millis;
  }

  /**
   * Update online paramters.
   */
  public static void updateOnlineConfig(Context ctx)
  {
    // Asynchronous. Only the server report interval is updated by this call.
    Config.updateConfig(ctx);
  }
}
