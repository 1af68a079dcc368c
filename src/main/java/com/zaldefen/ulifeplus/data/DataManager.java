/*
 * Keeps push messages in one SQLite table through an ORMLite DAO and tells registered listeners
 * how each operation went. Every operation except insertPushMessage runs on the ThreadPoolManager
 * pool, so separate calls may finish out of order. Each operation builds a result event with
 * status 0 or -1 and hands it to dispatch. dispatch posts the event to the main looper, so
 * listeners run on the main thread. A listener must be registered before a call to receive that
 * call's result.
 */
package com.zaldefen.ulifeplus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.bus.event.DataEventListener;
import com.zaldefen.ulifeplus.data.db.event.DataEvent;
import com.zaldefen.ulifeplus.data.db.event.PushMsgAddResult;
import com.zaldefen.ulifeplus.data.db.event.PushMsgQueryResult;
import com.zaldefen.ulifeplus.data.db.event.PushMsgUpdateResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.util.log.core.Logger;

/**
 * The push message store (SQLite through ORMLite). Work runs on ThreadPoolManager, except the
 * insert, which is written before it returns; every outcome goes to the listeners on the main
 * thread as a DataEvent (status -1 on a database error).
 */
public class DataManager {

    private static final String TAG = "DataManager";
    /**
     * Stays null after a failed open, so the next getInstance call tries to open the database
     * again.
     */
    private static DataManager instance;

    private final Dao<PushMessage, Integer> dao;
    /**
     * Copy-on-write, so a listener may add or remove listeners while dispatch is iterating.
     */
    private final List<DataEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataManager(Context context) throws SQLException {
        dao = new DbHelper(context).getDao(PushMessage.class);
    }

    /** Null when the database cannot be opened. */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            try {
                // UlifeplusApp.instance must already have been set by the application's onCreate.
                instance = new DataManager(UlifeplusApp.instance);
            } catch (SQLException e) {
                Logger.error(TAG, "open failed: " + e);
            }
        }
        return instance;
    }

    public void addListener(DataEventListener listener) {
        // Without this check, a listener added twice would receive each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataEventListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message now (its id is set on return); listeners get addPushMsg. */
    public void insertPushMessage(PushMessage msg) {
        // Runs on the caller's thread, so a call from the main thread blocks it for the write. The
        // event still arrives later, through the handler.
        int status = 0;
        try {
            dao.create(msg);
        } catch (SQLException e) {
            status = fail(e);
        }
        dispatch(new PushMsgAddResult(status, msg));
    }

    public void saveMessage(final PushMessage msg, final boolean silent) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    // Updates the row that matches msg's id. The silent flag travels in the event,
                    // so listeners can tell a quiet save from a normal one.
                    dao.update(msg);
                } catch (SQLException e) {
                    status = fail(e);
                }
                dispatch(new PushMsgUpdateResult(status, msg, silent));
            }
        });
    }

    public void deleteMessage(PushMessage msg) {
        // Wrapped in a one-element list, so deleting a single message is reported as
        // deletePushMsgList and has no command of its own.
        deletePushMsgList(Collections.singletonList(msg));
    }

    public void deletePushMsgList(final List<PushMessage> msgs) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    dao.delete(msgs);
                } catch (SQLException e) {
                    status = fail(e);
                }
                dispatch(new DataEvent(DataEvent.Cmd.deletePushMsgList, status));
            }
        });
    }

    /** Deletes the device's messages; listeners get deleteDevicePushMsg. */
    public void deleteDevicePushMsg(final String deviceId) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    DeleteBuilder<PushMessage, Integer> builder = dao.deleteBuilder();
                    // SelectArg binds deviceId as a query parameter instead of splicing it into
                    // the SQL. "uid" must be the column name of the PushMessage field.
                    builder.where().eq("uid", new SelectArg(deviceId));
                    builder.delete();
                } catch (SQLException e) {
                    status = fail(e);
                }
                dispatch(new DataEvent(DataEvent.Cmd.deleteDevicePushMsg, status));
            }
        });
    }

    public void queryForAllPushMsg() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<PushMessage> msgs = null;
                int status = 0;
                try {
                    // On failure msgs stays null, so listeners get status -1 and a null list. An
                    // empty table gives status 0 and an empty list.
                    msgs = dao.queryForAll();
                } catch (SQLException e) {
                    status = fail(e);
                }
                dispatch(new PushMsgQueryResult(status, msgs));
            }
        });
    }

    private static int fail(SQLException e) {
        Logger.error(TAG, e.toString());
        // -1 is the status every event carries after a database error; 0 means success.
        return -1;
    }

    private void dispatch(final DataEvent event) {
        // Posting instead of calling directly puts every listener call on the main thread, in the
        // order the events were dispatched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DataEventListener listener : listeners) {
                    listener.onDataEvent(event);
                }
            }
        });
    }

    private static class DbHelper extends OrmLiteSqliteOpenHelper {

        DbHelper(Context context) {
            // The database is at version 1. Raising this number makes the helper run onUpgrade.
            super(context, "ulifeplus.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                TableUtils.createTable(source, PushMessage.class);
            } catch (SQLException e) {
                // Wrapping the checked exception makes the open fail outright rather than continue
                // without the table.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
            try {
                // An upgrade drops the table, and every stored message with it, then recreates it
                // empty. The true flag ignores the error if the table does not exist.
                TableUtils.dropTable(source, PushMessage.class, true);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            onCreate(db, source);
        }
    }
}
