package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.ClearLogsTask;
import logevents.LogEventDropped;
import transport.Encoding;

/**
 * The event store's SQLite database: counts of dropped events per log source and reason, and the
 * time of the last metrics upload.
 */
public class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final Clock clock;
    private final SQLiteOpenHelper helper;

    /** A null name keeps the database in memory. */
    public SQLiteEventStore(Context context, String databaseName, Clock clock) {
        this.clock = clock;
        this.helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL,"
                        + " reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL,"
                        + " PRIMARY KEY(log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                ContentValues state = new ContentValues();
                state.put("last_metrics_upload_ms", clock.getTime());
                db.insert("global_log_event_state", null, state);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Runs the function on the database in one transaction and returns its result. */
    public <T> T inTransaction(Function function) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            @SuppressWarnings("unchecked")
            T result = (T) function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds the count to the dropped events of the log source for the reason. */
    public void recordLogEventDropped(long eventsDropped, LogEventDropped.Reason reason, String logSource) {
        inTransaction(db -> {
            SQLiteDatabase database = (SQLiteDatabase) db;
            String[] key = {logSource, Integer.toString(reason.getNumber())};
            boolean exists;
            try (Cursor cursor = database.rawQuery(
                    "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
                exists = cursor.getCount() > 0;
            }
            if (exists) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?", new Object[]{eventsDropped, logSource, reason.getNumber()});
            } else {
                ContentValues row = new ContentValues();
                row.put("log_source", logSource);
                row.put("reason", reason.getNumber());
                row.put("events_dropped_count", eventsDropped);
                database.insert("log_event_dropped", null, row);
            }
            return null;
        });
    }

    /** Forgets the dropped-event counts and notes now as the last metrics upload. */
    public void resetClientMetrics() {
        inTransaction(new ClearLogsTask(this));
    }

    /** Work done with a database, a cursor or another value of the store. */
    public interface Function {
        Object apply(Object input);
    }

    /** The store's time source, in milliseconds. */
    public interface Clock {
        long getTime();
    }
}
