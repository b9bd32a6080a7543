/*
 * Keeps a small SQLite database with one dropped-event count per log source and reason, plus one
 * row holding the last metrics upload time. Every write goes through inTransaction, which opens
 * the writable database, runs a Function in a transaction and commits only if the Function returns
 * without throwing. Recording a drop either adds to an existing count or inserts a new row.
 */
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.ClearLogsTask;
import logevents.LogEventDropped;
import transport.Encoding;

/** Event store database: dropped-event counts and the last metrics upload time. */
public class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final Clock clock;
    private final SQLiteOpenHelper helper;

    /** A null name keeps the database in memory. */
    public SQLiteEventStore(Context context, String name, Clock clock) {
        this.clock = clock;
        // The schema is created on first open at version 1. The upload-time row is seeded with the
        // clock's time at that moment, so a fresh database already has that row.
        this.helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Object inTransaction(Function function) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // An exception from the function skips setTransactionSuccessful, so endTransaction
            // rolls back everything the function wrote.
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordLogEventDropped(long eventsDropped, LogEventDropped.Reason reason, String logSource) {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            // rawQuery binds only strings, so reason is passed as its number in text form. The
            // INTEGER affinity of the column turns that text back into a number when the values
            // are compared.
            String[] key = {logSource, Integer.toString(reason.number)};
            try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
                // The lookup and the update or insert run in one transaction. For example,
                // recording 3 and then 5 for the same source and reason leaves one row with a
                // count of 8.
                if (cursor.getCount() > 0) {
                    db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                            + " WHERE log_source = ? AND reason = ?", new Object[]{eventsDropped, key[0], key[1]});
                    return null;
                }
            }
            ContentValues row = new ContentValues();
            row.put("log_source", logSource);
            row.put("reason", reason.number);
            row.put("events_dropped_count", eventsDropped);
            db.insert("log_event_dropped", null, row);
            return null;
        });
    }

    public void resetClientMetrics() {
        inTransaction(new ClearLogsTask(this));
    }

    public interface Function {
        Object apply(Object input);
    }

    public interface Clock {
        long getTime();
    }
}
