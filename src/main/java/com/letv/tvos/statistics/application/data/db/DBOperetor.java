package com.letv.tvos.statistics.application.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.model.RedirectEvent;
import com.letv.tvos.statistics.model.StartupDurEvent;
import com.letv.tvos.statistics.model.StartupEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The event store over DBHelper's tables, one table per event type, each row keyed by the event's
 * id; saving an event again rewrites its row.
 */
public class DBOperetor {

    private static final String[] TABLES = {"startups", "startupdurs", "redirect", "cevent", "crashLogs"};

    private static DBOperetor instance;

    private final Context context;
    private final DBHelper helper;

    private DBOperetor(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    public static synchronized DBOperetor getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBOperetor(app);
        }
        return instance;
    }

    public synchronized void saveCrashLog(long id, String sid, long time, Throwable throwable) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(bos);
        throwable.printStackTrace(printStream);
        printStream.close();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("uid", UUID.randomUUID().toString());
        values.put("sessionID", sid);
        values.put("deviceTime", time);
        values.put("exceptionName", throwable.getClass().getName());
        values.put("exceptionStack", bos.toString());
        helper.getWritableDatabase().insertWithOnConflict("crashLogs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Drops the events recorded before the given time (epoch milliseconds, as text). */
    public synchronized void deleteOutDate(String millis) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, "deviceTime < ?", new String[]{millis});
        }
    }

    public void saveStartupEvent(StartupEvent event) {
        saveEvents(Collections.<Event>singletonList(event));
    }

    public void saveStartupDurEvent(StartupDurEvent event) {
        saveEvents(Collections.<Event>singletonList(event));
    }

    public synchronized void saveEvents(List<Event> events) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Event event : events) {
                db.insertWithOnConflict(table(event), null, values(event), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Rewrites the proof time of stored events (crash rows keep none). */
    public synchronized void updateEvents(List<Event> events) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Event event : events) {
            if (!(event instanceof CrashEvent)) {
                ContentValues values = new ContentValues();
                values.put("proofTime", event.getProofTime());
                db.update(table(event), values, "_id = ?", new String[]{String.valueOf(event.getId())});
            }
        }
    }

    public synchronized void deleteEvents(List<Event> events) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Event event : events) {
            db.delete(table(event), "_id = ?", new String[]{String.valueOf(event.getId())});
        }
    }

    /**
     * Up to max stored events, oldest first in each table. Unless isAllEventhone, the duration of
     * the running session sid stays back: it is still being rewritten.
     */
    public synchronized List<Event> selectEvents(int max, String sid, boolean isAllEventhone) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<Event> events = new ArrayList<Event>();
        for (String table : TABLES) {
            String selection = null;
            String[] args = null;
            if (!isAllEventhone && "startupdurs".equals(table) && sid != null) {
                selection = "sessionID != ?";
                args = new String[]{sid};
            }
            Cursor c = db.query(table, null, selection, args, null, null, "deviceTime", String.valueOf(max - events.size()));
            try {
                while (c.moveToNext()) {
                    events.add(read(table, c));
                }
            } finally {
                c.close();
            }
            if (events.size() >= max) {
                break;
            }
        }
        return events;
    }

    private static String table(Event event) {
        if (event instanceof StartupEvent) {
            return "startups";
        } else if (event instanceof StartupDurEvent) {
            return "startupdurs";
        } else if (event instanceof RedirectEvent) {
            return "redirect";
        } else if (event instanceof CustomEvent) {
            return "cevent";
        }
        return "crashLogs";
    }

    private static ContentValues values(Event event) {
        ContentValues v = new ContentValues();
        v.put("_id", event.getId());
        v.put("uid", event.getUid());
        v.put("deviceTime", event.getDeviceTime());
        v.put("sessionID", event.getSessionID());
        if (event instanceof CrashEvent) {
            v.put("exceptionName", ((CrashEvent) event).getExceptionName());
            v.put("exceptionStack", ((CrashEvent) event).getExceptionStack());
            return v;
        }
        v.put("proofTime", event.getProofTime());
        if (event instanceof StartupDurEvent) {
            v.put("stayTime", ((StartupDurEvent) event).getStayTime());
        } else if (event instanceof RedirectEvent) {
            RedirectEvent e = (RedirectEvent) event;
            v.put("pageName", e.getPageName());
            v.put("type", e.getType());
            v.put("stayTime", e.getStayTime());
            v.put("perPageName", e.getPerPageName());
        } else if (event instanceof CustomEvent) {
            CustomEvent e = (CustomEvent) event;
            v.put("eventID", e.getEventID());
            v.put("count", e.getCount());
            v.put("extraParameter", e.getExtraParameter());
            v.put("duration", e.getDuration());
            v.put("perEventId", e.getPerEventID());
        }
        return v;
    }

    private static Event read(String table, Cursor c) {
        String sid = str(c, "sessionID");
        long deviceTime = lng(c, "deviceTime");
        Event event;
        if ("startups".equals(table)) {
            event = new StartupEvent(0, sid, 0);
        } else if ("startupdurs".equals(table)) {
            event = new StartupDurEvent(0, sid, lng(c, "stayTime"));
        } else if ("redirect".equals(table)) {
            event = new RedirectEvent(0, sid, str(c, "pageName"), (int) lng(c, "type"), lng(c, "stayTime"), str(c, "perPageName"));
        } else if ("cevent".equals(table)) {
            CustomEvent e = new CustomEvent(0, sid, str(c, "eventID"), lng(c, "duration"), str(c, "perEventId"), null, (int) lng(c, "count"));
            e.setExtraParameter(str(c, "extraParameter"));
            event = e;
        } else {
            // crash rows keep only the (already proofed) time they were recorded at
            event = new CrashEvent(0, sid, str(c, "exceptionName"), str(c, "exceptionStack"));
            event.setStored(lng(c, "_id"), str(c, "uid"), deviceTime, deviceTime);
            return event;
        }
        event.setStored(lng(c, "_id"), str(c, "uid"), deviceTime, lng(c, "proofTime"));
        return event;
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long lng(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
