/*
 * Collects analytics events (page entries and exits, one-shot and timed custom events, crashes,
 * session start and session duration) in an in-memory list. It moves that list into a local
 * database through DBOperetor, and later uploads stored rows as one batched HTTP report. The first
 * onEvent call with a non-null context runs prepare, which builds a main-thread Handler, registers
 * a connectivity receiver and time sync, and schedules the recurring tasks. onPageStart/onPageEnd
 * pairs count open pages, and a return after more than startTimeInterval starts a new session.
 * Uploads follow Config.reportPolicy and the handler's network-result messages, with
 * isFinishReport gating a new upload while one is pending.
 */
package com.letv.tvos.statistics;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.letv.tvos.statistics.application.AsyncTaskCallBack;
import com.letv.tvos.statistics.application.HttpRequestManager;
import com.letv.tvos.statistics.application.TimeConsumingAsyncTask;
import com.letv.tvos.statistics.application.data.db.DBOperetor;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.OnNetworkCompleteListener;
import com.letv.tvos.statistics.application.network.RequestMaker;
import com.letv.tvos.statistics.exception.LetvSdkIllageArgumentException;
import com.letv.tvos.statistics.model.BatchReportModel;
import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.model.RedirectEvent;
import com.letv.tvos.statistics.model.StartupDurEvent;
import com.letv.tvos.statistics.model.StartupEvent;
import com.letv.tvos.statistics.task.TaskManager;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.TimeSyncUtil;
import com.letv.tvos.statistics.util.TimeSyncUtil.TimeProofListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements TimeProofListener so that TimeSyncUtil, registered with this instance in init, can
 * call onTimeProofed once the clock offset is known.
 */
class EventManager implements TimeProofListener {

    /**
     * Short keys used in the per-event maps that sendEvents builds for the batch report payload.
     */
    public static final String STAY_TIME = "st";
    public static final String PAGE_NAME = "pgn";
    public static final String PRE_PAGE_NAME = "ppn";
    public static final String PAGE_TYPE = "pgt";
    public static final String SESSION = "sid";
    public static final String DEVICE_TIME = "dvt";
    public static final String PROVEN_TIME = "pvt";
    public static final String STAYDUR = "dur";
    public static final String PRE_EVENT_ID = "peid";
    public static final String EVENT_ID = "eid";
    public static final String EVENT_PARAMS = "ep";
    public static final String CUSTOM_DUR = "edur";
    public static final String EXCEPTION_STACK = "es";
    public static final String EXCEPTION_NAME = "en";

    private static final String TAG = "EventManager";
    /**
     * Idle gap in milliseconds (30 s) between the app going to the background and the next
     * onPageStart that triggers reset and a new session; it is protected static, so code elsewhere
     * in the package can change it.
     */
    protected static long startTimeInterval = 30 * 1000L;
    /**
     * Upper bound on how many stored rows sendEvents asks selectEvents for in one report.
     */
    private final static int MAX_REPORT_LENGTH = 500;
    /**
     * The two message codes below are sent by the network callbacks in sendEvents and handled by
     * the Handler built in init.
     */
    private static final int MESSAGE_NETWORK_RETURN_SUCCESS = 100;
    private static final int MESSAGE_NETWORK_RETURN_FAILE = 101;
    /**
     * When true, onPageStart(Context) and onPageEnd(Context) also record a page RedirectEvent
     * named after the context's class.
     */
    protected static boolean activityDurationTrack = true;
    /**
     * Counts consecutive failed uploads; a success sets it back to 0, and under policy 3 retries
     * stop once it reaches 3.
     */
    int networkErrorTime = 0;
    /**
     * Pages started but not yet ended; onPageEnd treats a drop to 0 as the app leaving the
     * foreground, and the duration task only runs its update while this is positive.
     */
    int startedPageCount = 0;

    /**
     * Created in init on the main looper; until then it is null, which is why flush checks it.
     */
    Handler handler;
    Context applicationContext;
    TaskManager manager;

    private SimpleDateFormat simpleDateFormat;

    /**
     * Set at the end of init so that prepare runs init only once per instance.
     */
    private boolean isInitialized = false;

    /**
     * Wall-clock time when the open-page count last fell to 0; it starts at 0, so the first
     * onPageStart always sees a gap larger than startTimeInterval and calls reset.
     */
    private long appToBackgroundTimePoint = 0;

    /**
     * Session duration event replaced on every reset; its stay time is refreshed by the periodic
     * task and by the last onPageEnd.
     */
    StartupDurEvent appStartupDurEvent;
    private StartupEvent appStartUpEvent;

    /**
     * Name of the last page started, passed as the previous page to the next RedirectEvents; it is
     * "root" until the first page starts.
     */
    private String perPageName = "root";

    /**
     * True when no upload is pending: sendEvents clears it before sending, and both network
     * callbacks set it again.
     */
    boolean isFinishReport = true;
    /**
     * Events recorded but not yet written to the database; saveEventToCache and saveEventToDatBase
     * synchronize on the list itself.
     */
    List<Event> unSendEvents = new LinkedList<Event>();
    /**
     * Begun but unfinished events, keyed by eventID for custom events and by page name for page
     * exits; starting the same key again replaces the earlier entry.
     */
    private HashMap<String, Event> unFinshedEvents = new HashMap<String, Event>();

    private HashMap<String, Event> viewEventHashMap = new HashMap<String, Event>();

    private List<CrashEvent> unSendCrashEvents = new LinkedList<CrashEvent>();


    public EventManager() {
        super();
        manager = TaskManager.getInstance();
        // The pattern uses hh, a 12-hour clock, and the formatter is used only to log
        // appToBackgroundTimePoint.
        simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    }

    /**
     * The Handler is built first because every later deferred step is posted to it; then the
     * helpers are initialized, the connectivity receiver is registered, and this instance is set
     * as the time proof listener.
     */
    private void init(final Context context) {


        applicationContext = context.getApplicationContext();
        handler = new Handler(applicationContext.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Under policy 3 a success sends the next batch right away, so the database is
                    // drained batch by batch until selectEvents returns nothing and sendEvents
                    // stops.
                    case MESSAGE_NETWORK_RETURN_SUCCESS:
                        networkErrorTime = 0;
                        if (Config.reportPolicy == 3) {
                            Logger.w(TAG, "Handler  MESSAGE_NETWORK_RETURN_SUCCESS");
                            sendEvents(true);

                        }
                        break;
                    // A failure leaves the rows in the database, so a retry resends the same
                    // batch.
                    case MESSAGE_NETWORK_RETURN_FAILE:
                        networkErrorTime++;
                        // retry on launch policy while fewer than 3 consecutive failures
                        if (Config.reportPolicy == 3 && networkErrorTime < 3) {
                            Logger.w(TAG, "Handler  REPORT_POLICY_LAUNCH");
                            sendEvents(true);
                        }

                        break;
                }
            }

            ;
        };

        Common.init(applicationContext);
        Config.init(applicationContext);
        new CrashHandler().init(applicationContext);
        NetWorkState.init(applicationContext);
        // A failure to register the receiver is swallowed so that the rest of init still runs.
        try {
            applicationContext.registerReceiver(new NetWorkState(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {

        }
        TimeSyncUtil.init(applicationContext);
        TimeSyncUtil.setTimeProofListener(this);
        // Runs on the main thread after init returns, and starts with a time proof request and a
        // config update; reportPolicy is read only in onPostExecute, after old rows have been
        // purged on a background task.
        handler.post(

                new Runnable() {

                    @Override
                    public void run() {

                        TimeSyncUtil.proofTime();
                        Config.updateConfig(applicationContext);
                        new TimeConsumingAsyncTask<List<Event>>().start(new AsyncTaskCallBack<List<Event>>() {
                            public List<Event> doInBackground() {
                                // drop stored events older than two days
                                DBOperetor.getInstance(applicationContext).deleteOutDate((TimeSyncUtil.currentTimeMillis() - 172800000L) + "");
                                return null;
                            }


                            public void onPostExecute(List<Event> events) {
                                if (Config.reportPolicy == 2) {

                                    // The repeating task rechecks the policy and connectivity on
                                    // every run and posts sendEvents to the handler, so the
                                    // database read in sendEvents happens on the main thread.
                                    manager.registerTask(0, Config.reportTimeInterval, new Runnable() {
                                        public void run() {
                                            if (Config.reportPolicy == 2 && NetWorkState.networkInfo != null && NetWorkState.networkInfo.isConnected()) {

                                                handler.post(new Runnable() {

                                                    public void run() {
                                                        Logger.i(TAG, "===REPORT_POLICY_INTERVAL==sendEvents==Config.reportTimeInterval====" +Config.reportTimeInterval);
                                                        sendEvents(false);
                                                    }
                                                });
                                            }
                                        }

                                    });

                                } else if (Config.reportPolicy == 3) {
                                    Logger.i(TAG, "===REPORT_POLICY_LAUNCH==sendEvents======");
                                    sendEvents(true);
                                }
                                // While a page is open, it recomputes the session duration from
                                // its device time and writes it to the database, so a stored
                                // duration stays current even if onPageEnd never runs; for
                                // example, a session with a device time of 100000 and a run at
                                // 120000 stores a stay time of 20000.
                                manager.registerTask(20000L, 15000L, new Runnable() {
                                    public void run() {

                                        if (startedPageCount > 0 && appStartupDurEvent != null) {
                                            appStartupDurEvent.setStayTime(System.currentTimeMillis() - appStartupDurEvent.getDeviceTime());
                                            DBOperetor.getInstance(applicationContext).saveStartupDurEvent(appStartupDurEvent);
                                            Logger.w(TAG, "saveStartupDurEvent");
                                        }

                                    }
                                });
                                // Periodically moves any cached events into the database through
                                // the handler, in addition to the size trigger in captureEvent.
                                manager.registerTask(15000L, 15000L, new Runnable() {
                                    public void run() {

                                        if (!unSendEvents.isEmpty()) {
                                            handler.post(new Runnable() {

                                                public void run() {
                                                    Logger.w(TAG, "saveEventToDatBase");
                                                    saveEventToDatBase();
                                                }

                                            });
                                        }

                                    }
                                });


                            }
                        });
                    }

                });
        // Set right after posting, before the posted work has run, so later calls see the instance
        // as initialized while time proofing and task setup are still pending.
        isInitialized = true;
        Logger.i("LetvEventAgent", "Agent init");

    }

    /**
     * Rejects a null context with an exception, then initializes lazily on the first call.
     */
    private void prepare(Context context) {
        if (context == null) {
            throw new LetvSdkIllageArgumentException("Context must not be null");
        }
        if (!isInitialized) {
            init(context);
        }
    }

    /**
     * Starts a new session: a fresh UUID session id, and start and duration events that share its
     * proof time. The start event goes straight to the database, the duration event stays in
     * memory, and flush then asks for an upload.
     */
    private void reset(Context context) {

        Common.common_sessionId = UUID.randomUUID().toString();
        appStartupDurEvent = new StartupDurEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, 0);
        appStartUpEvent = new StartupEvent(appStartupDurEvent.getProofTime(), Common.common_sessionId, 0);

        Logger.i(TAG, "create StartupEvent " + context.getClass().getName() + "  appStartUpEvent  " + appStartUpEvent);
        DBOperetor.getInstance(applicationContext).saveStartupEvent(appStartUpEvent);
        flush();
    }

    /**
     * Reads up to MAX_REPORT_LENGTH rows on the calling thread, groups them by type on a
     * background task, and sends them as one batch request whose callbacks post result messages
     * back to the handler.
     */
    final void sendEvents(boolean isAllEventhone) {
        Logger.i(TAG, "Common.common_sessionId: " + Common.common_sessionId);
        final DBOperetor dbOperetor = DBOperetor.getInstance(applicationContext);
        final List<Event> sendingEvents = dbOperetor.selectEvents(MAX_REPORT_LENGTH, Common.common_sessionId, isAllEventhone);


        // Checking for no rows before clearing the flag keeps isFinishReport true when there is
        // nothing to send, so a later call can still start an upload.
        if (sendingEvents.isEmpty()||!isFinishReport) {
            return;
        }
        isFinishReport=false;
        Logger.i(TAG, "Pending send events:" + sendingEvents.size());
        for (int i = 0; i < sendingEvents.size(); i++) {
            Event event = sendingEvents.get(i);
            if (event instanceof StartupEvent) {
                Logger.i(TAG, "StartupEvent : " + event);
            }

        }

        // One list per event type, passed in this fixed order to getBatchReportRequest.
        final ArrayList<Map<String, String>> startups = new ArrayList<Map<String, String>>();
        final ArrayList<Map<String, String>> durs = new ArrayList<Map<String, String>>();
        final ArrayList<Map<String, String>> pjumps = new ArrayList<Map<String, String>>();
        final ArrayList<Map<String, String>> cevents = new ArrayList<Map<String, String>>();
        final ArrayList<Map<String, String>> crashs = new ArrayList<Map<String, String>>();
        new TimeConsumingAsyncTask<Event>().start(new AsyncTaskCallBack<Event>() {
            @Override
            public Event doInBackground() {
                // Events matching none of the five types are left out of the payload but are still
                // part of sendingEvents, which the success callback deletes in full.
                for (int i = 0; i < sendingEvents.size(); i++) {
                    Event event = sendingEvents.get(i);
                    if (event instanceof StartupEvent) {
                        Logger.i(TAG, "StartupEvent report: " + event);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SESSION, event.getSessionID());
                        map.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
                        map.put(PROVEN_TIME, Long.toString(event.getProofTime()));
                        map.put("seq", event.getUid());
                        startups.add(map);
                    } else if (event instanceof StartupDurEvent) {
                        StartupDurEvent startupDurEvent = (StartupDurEvent) sendingEvents.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SESSION, startupDurEvent.getSessionID());

                        map.put(STAYDUR, Long.toString(startupDurEvent.getStayTime()));
                        map.put(DEVICE_TIME, Long.toString(startupDurEvent.getDeviceTime()));
                        map.put(PROVEN_TIME, Long.toString(startupDurEvent.getProofTime()));
                        map.put("seq", startupDurEvent.getUid());
                        durs.add(map);
                    } else if (event instanceof RedirectEvent) {
                        RedirectEvent redirectEvent = (RedirectEvent) sendingEvents.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SESSION, redirectEvent.getSessionID());
                        map.put(PAGE_NAME, redirectEvent.getPageName());
                        map.put(PRE_PAGE_NAME, redirectEvent.getPerPageName());
                        map.put(PAGE_TYPE, Integer.toString(redirectEvent.getType()));
                        map.put(STAY_TIME, Long.toString(redirectEvent.getStayTime()));
                        map.put(DEVICE_TIME, Long.toString(redirectEvent.getDeviceTime()));
                        map.put(PROVEN_TIME, Long.toString(redirectEvent.getProofTime()));
                        map.put("seq", redirectEvent.getUid());
                        pjumps.add(map);
                    } else if (event instanceof CustomEvent) {
                        CustomEvent customEvent = (CustomEvent) sendingEvents.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SESSION, customEvent.getSessionID());
                        map.put(EVENT_ID, customEvent.getEventID());
                        map.put(PRE_EVENT_ID, customEvent.getPerEventID());
                        // A stored text of "null" is sent as a real null for the ep key.
                        String par = customEvent.getExtraParameter();
                        if (customEvent.getExtraParameter() != null) {
                            if ("null".equals(customEvent.getExtraParameter())) {
                                par = null;
                            }
                        }

                        map.put(EVENT_PARAMS, par);
                        map.put(CUSTOM_DUR, Long.toString(customEvent.getDuration()));
                        map.put(DEVICE_TIME, Long.toString(customEvent.getDeviceTime()));
                        map.put(PROVEN_TIME, Long.toString(customEvent.getProofTime()));
                        map.put("seq", customEvent.getUid());
                        cevents.add(map);
                    } else if (event instanceof CrashEvent) {
                        CrashEvent customEvent = (CrashEvent) sendingEvents.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SESSION, customEvent.getSessionID());
                        map.put(EXCEPTION_NAME, customEvent.getExceptionName());
                        map.put(EXCEPTION_STACK, customEvent.getExceptionStack());
                        map.put(DEVICE_TIME, Long.toString(customEvent.getDeviceTime()));
                        map.put(PROVEN_TIME, Long.toString(customEvent.getProofTime()));
                        map.put("seq", customEvent.getUid());
                        crashs.add(map);
                    }

                }

                final IRequest<BatchReportModel> request = RequestMaker.getInstance().getBatchReportRequest(startups, durs, pjumps, cevents, crashs);
                // The tag carries the sent list so that the success callback can log how many rows
                // were reported.
                request.setTag(sendingEvents);
                HttpRequestManager.getInstance().start(request, new OnNetworkCompleteListener<BatchReportModel>() {

                    // On failure isFinishReport is restored after the message is sent, and the
                    // rows stay stored for the next attempt.
                    public void onNetworkCompleteFailed(IRequest<BatchReportModel> request, String msg) {
                        Logger.w(TAG, "数据上报失败可能是网络出错" + msg);
                        handler.sendEmptyMessage(MESSAGE_NETWORK_RETURN_FAILE);
                        isFinishReport=true;

                    }


                    // Rows are deleted whenever this callback runs, whatever code the response
                    // carries; a non-zero code is only logged with its description.
                    public void onNetworkCompleteSuccess(IRequest<BatchReportModel> request, String resultString) {


                        Logger.i(TAG, "===onNetworkCompleteSuccess===resultString== " + resultString);
                        if (request.getResponseObject() != null) {
                            BatchReportModel batchReportModel = request.getResponseObject().getEntity();
                            if (batchReportModel != null) {
                                List<Event> deleteEvents = (List<Event>) request.getTag();
                                if (batchReportModel.getCode() == 0) {


                                    Logger.i(TAG, "成功上报" + deleteEvents.size() + "条数据");
                                } else {
                                    Logger.w(TAG, "数据上报失败 失败原因" + batchReportModel.getDesc());

                                }
                            }
                        }
                        // Deletion comes before the success message, so a send triggered by policy
                        // 3 selects the rows after this batch.
                        DBOperetor.getInstance(applicationContext).deleteEvents(sendingEvents);
                        handler.sendEmptyMessage(MESSAGE_NETWORK_RETURN_SUCCESS);
                        isFinishReport=true;
                    }


                });
                return null;

            }


            public void onPostExecute(Event event2) {
                Logger.i(TAG, "===onPostExecute===== ");
            }


        });


    }

    /**
     * Under policy 1 every recorded event asks for an upload; with more than 50 cached events, the
     * cache goes to the database now instead of waiting for the 15 s task.
     */
    public void captureEvent(Context context) {

        if (Config.reportPolicy == 1) {
            flush();
        }
        if (unSendEvents.size() > 50) {
            saveEventToDatBase();
        }
    }

    /**
     * Posts the send to the handler, so it does nothing before init has created the handler.
     */
    public void flush() {
        Logger.i(TAG, "==强制发送=flush()===");
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    sendEvents(false);

                }

            });
        }
    }

    /**
     * Writes the exception's stack trace into a string through a PrintStream over a byte buffer,
     * and records it as a crash event named after the exception's class.
     */
    public void onError(Context context, Exception e) {
        Logger.i(TAG, "onError" + e.toString());
        PrintStream printStream = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            printStream = new PrintStream(bos);
            e.printStackTrace(printStream);
            CrashEvent event = (new CrashEvent(TimeSyncUtil.currentTimeMillis(), Common.common_sessionId, e.getClass().getName(), bos.toString()));
            onEvent(context, event);
        } catch (Exception e2) {
            e.printStackTrace();
        } finally {
            if (printStream != null) {
                printStream.close();
            }

        }
    }

    /**
     * Records a crash event using the given text as the stack and "unknowException" as the name.
     */
    public void onError(Context context, String errorReason) {
        Logger.i(TAG, "onError" + errorReason);
        CrashEvent event = new CrashEvent(TimeSyncUtil.currentTimeMillis(), Common.common_sessionId, "unknowException", errorReason);
        onEvent(context, event);
    }

    /**
     * Central entry point: a non-null context runs prepare even when the event is null, which is
     * how the page methods make sure the agent is initialized, and captureEvent then applies the
     * flush and cache-size rules; with a null context the event is dropped.
     */
    public void onEvent(Context context, Event event) {
        if (event != null) {
            Logger.i(TAG, "onEvent" + event.toString());
        } else {
            Logger.i(TAG, "onEvent");
        }
        if (context != null) {
            prepare(context);
            if (event != null) {
                saveEventToCache(event);
            }
            captureEvent(context);
        } else {
            Logger.e(TAG, "context should not be null");
        }

    }

    /**
     * Builds a one-shot custom event with a caller-given duration; a null or empty eventID is
     * logged and ignored.
     */
    public void onEvent(Context context, String eventID, long duration, String perEventID, Map<String, String> extraParameterMap) {
        if (eventID == null || "".equals(eventID)) {
            Log.e("LetvEventAgent", "eventID must not be null");
            return;
        }

        CustomEvent customEvent = new CustomEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, eventID, duration, perEventID, extraParameterMap);
        Logger.i(TAG, "onEvent" + customEvent.getClass().getName());
        onEvent(context, customEvent);

    }

    /**
     * Same as the previous overload, but passes isCustomerEvent through to the CustomEvent
     * constructor.
     */
    public void onEvent(Context context, String eventID, long duration, String perEventID, Map<String, String> extraParameterMap, int isCustomerEvent) {
        if (eventID == null || "".equals(eventID)) {
            Log.e("LetvEventAgent", "eventID must not be null");
            return;
        }

        CustomEvent customEvent = new CustomEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, eventID, duration, perEventID, extraParameterMap, isCustomerEvent);
        Logger.i(TAG, "onEvent" + customEvent.getClass().getName());
        onEvent(context, customEvent);


    }

    /**
     * Completes an event begun by onEventStart: the duration is the current time minus its device
     * time (started at 1000 and ended at 4500 gives 3500). The previous event id and parameters
     * are replaced only when non-null, and the entry is removed before the event is recorded.
     */
    public void onEventEnd(Context context, String eventID, String perEventID, Map<String, String> extraParameterMap) {
        if (eventID == null || "".equals(eventID)) {
            Log.e("LetvEventAgent", "eventID must not be null");
            return;
        }

        CustomEvent customEvent = (CustomEvent) unFinshedEvents.get(eventID);
        if (customEvent != null) {
            customEvent.setDuration(System.currentTimeMillis() - customEvent.getDeviceTime());
            if (perEventID != null) {
                customEvent.setPerEventID(perEventID);
            }
            if (extraParameterMap != null) {
                customEvent.setExtraParameterMap(extraParameterMap);
            }
            unFinshedEvents.remove(eventID);
            onEvent(context, customEvent);
            Logger.i("LetvEventAgent", eventID + "end" + customEvent.toString());
        } else {
            Logger.e("LetvEventAgent", eventID + " end error，have you call onEventBegin（） before this");
        }

    }

    /**
     * Holds the event with duration 0 in unFinshedEvents without caching it; nothing is recorded
     * until onEventEnd is called with the same eventID.
     */
    public void onEventStart(Context context, String eventID, String perEventID, Map<String, String> extraParameterMap) {

        if (eventID == null || "".equals(eventID)) {
            Log.e("LetvEventAgent", "eventID must not be null");
            return;
        }

        CustomEvent customEvent = new CustomEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, eventID, 0, perEventID, extraParameterMap);
        unFinshedEvents.put(eventID, customEvent);
        Logger.i(TAG, "onEventStart" + customEvent.getClass().getName());

    }

    /**
     * onEvent runs first so that init has happened. Each end decrements the open-page count: with
     * two pages open, the first end leaves 1 and does nothing more, and the second reaches 0,
     * stores the background time and caches the final session duration.
     */
    public void onPageEnd(Context context) {
        Logger.i(TAG, "===onPageEnd===" + context.getClass().getName());
        onEvent(context, null);

        if (context == null) {
            throw new LetvSdkIllageArgumentException("context must not be null");
        }
        if (activityDurationTrack) {
            onPageEnd(context.getClass().getName());
        }
        startedPageCount--;
        Logger.i(TAG, "    onPageEnd  startedPageCount " + startedPageCount + "   context.getClass().getName(): " + context.getClass().getName());
        if (startedPageCount == 0) {

            appToBackgroundTimePoint = System.currentTimeMillis();
            Logger.i(TAG, "=end==appToBackgroundTimePoint===" + appToBackgroundTimePoint + "   classname: " + context.getClass().getName());
            appStartupDurEvent.setStayTime(System.currentTimeMillis() - appStartupDurEvent.getDeviceTime());
            saveEventToCache(appStartupDurEvent);

        }
    }


    /**
     * Finds the pending exit event stored by onPageStart(String) under this page name, sets its
     * stay time to the current time minus its device time, removes it and caches it.
     */
    public void onPageEnd(String pageName) {
        Logger.i(TAG, "onPageEnd" + pageName);
        if (applicationContext == null) {
            throw new IllegalStateException("you must call onPause(Context) in your activity first ");
        }
        if (pageName != null) {

            RedirectEvent redirectEvent = (RedirectEvent) unFinshedEvents.get(pageName);
            if (redirectEvent != null) {
                redirectEvent.setType(1);
                redirectEvent.setStayTime(System.currentTimeMillis() - redirectEvent.getDeviceTime());
                unFinshedEvents.remove(redirectEvent.getPageName());
                saveEventToCache(redirectEvent);
            } else {
                Logger.e("LetvEventAgent", "you must call onPause(String) first ");

            }
        } else {
            Logger.e("LetvEventAgent", "pageName must not be null or empty");
        }

    }


    /**
     * Decides about a new session before counting the page: background at T and resume at T+45 s
     * exceeds 30 s and calls reset, while resume at T+10 s keeps the session. onEvent must run
     * first because reset uses applicationContext.
     */
    public void onPageStart(Context context) {
        Logger.i(TAG, "onPageStart" + context + "  context.getClass().getName():  " + context.getClass().getName());
        onEvent(context, null);
        if (System.currentTimeMillis() - appToBackgroundTimePoint > startTimeInterval) {
            Logger.i(TAG, "appToBackgroundTimePoint: " + simpleDateFormat.format(new Date(appToBackgroundTimePoint)));
            reset(context);
        }
        startedPageCount++;


        if (activityDurationTrack) {
            onPageStart(context.getClass().getName());
        }
    }


    /**
     * Creates two events for the same page and previous page: type 0 is cached at once as the
     * entry, and type 1 waits in unFinshedEvents as the exit that onPageEnd completes. perPageName
     * is updated only after both are built, so they carry the page before this one.
     */
    public void onPageStart(String pageName) {
        Logger.i(TAG, "onPageStart" + pageName);

        if (applicationContext == null) {
            throw new IllegalStateException("you must call onPause(Context) in your activity first ");
        }
        if (pageName != null) {
            RedirectEvent redirectEvent1 = new RedirectEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, pageName, 0, 1L, perPageName);
            RedirectEvent redirectEvent2 = new RedirectEvent(TimeSyncUtil.currentProofedTimeMillis(), Common.common_sessionId, pageName, 1, 1L, perPageName);
            unFinshedEvents.put(redirectEvent2.getPageName(), redirectEvent2);
            perPageName = pageName;
            saveEventToCache(redirectEvent1);

        } else {
            Logger.e("LetvEventAgent", "pageName must not be null or empty");
        }
    }


    /**
     * Fills in missing proof times as device time plus the offset (device time 1000000 and an
     * offset of 2500 give 1002500). Cached events changed this way are also updated in the
     * database on a background task, while pending events are only updated in memory.
     */
    @Override
    public void onTimeProofed(long proofedTime, long differenceMillis) {
        Logger.i("LetvEventAgent", "Time Proofed proofTime :" + proofedTime + "timeDifference :" + differenceMillis);
        final List<Event> updateEvents = new ArrayList<Event>();
        for (Event event : unSendEvents) {
            if (event.getProofTime() == 0) {
                event.setProofTime(event.getDeviceTime() + differenceMillis);
                updateEvents.add(event);
            }
        }
        //所有未完成事件都是校准
        for (Map.Entry<String, Event> entry : unFinshedEvents.entrySet()) {
            Event event = entry.getValue();
            if (event.getProofTime() == 0) {
                event.setProofTime(event.getDeviceTime() + differenceMillis);
            }

        }
        if (updateEvents.size() > 0) {

            handler.post(new Runnable() {
                public void run() {
                    new TimeConsumingAsyncTask<Boolean>().start(new AsyncTaskCallBack<Boolean>() {
                        public Boolean doInBackground() {
                            DBOperetor.getInstance(applicationContext).updateEvents(updateEvents);
                            return null;
                        }


                        public void onPostExecute(Boolean result) {

                        }
                    });

                }

            });


        }
    }


    /**
     * Adds under the list's lock, so it can run alongside saveEventToDatBase's snapshot.
     */
    public void saveEventToCache(Event event) {
        synchronized (unSendEvents) {
            unSendEvents.add(event);
        }

    }

    /**
     * Copies and clears the cache under one lock, so events added afterwards wait for the next
     * call, and then writes the copy to the database on a background task started from the
     * handler.
     */
    public void saveEventToDatBase() {
        final List<Event> events = new ArrayList<Event>();
        synchronized (unSendEvents) {
            events.addAll(unSendEvents);
            unSendEvents.clear();
        }

        if (events.size() > 0) {
            handler.post(new Runnable() {
                public void run() {
                    new TimeConsumingAsyncTask<Event>().start(new AsyncTaskCallBack<Event>() {
                        @Override
                        public Event doInBackground() {
                            DBOperetor.getInstance(applicationContext).saveEvents(events);
                            return null;
                        }

                        @Override
                        public void onPostExecute(Event o2) {

                        }
                    });

                }

            });
        }

    }


}
