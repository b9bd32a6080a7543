/*
 * A service that clients can bind to, whose only work is clearing a flag when its task is removed.
 * onBind gives every client the single LocalBinder created with the service instance. Start
 * requests return START_NOT_STICKY, so the system does not recreate the service after killing it.
 * onTaskRemoved stores first_launch as false before calling the superclass.
 */
package ixvelio.app.remove.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ixvelio.app.remove.IxveLioApplication;
import timber.log.Timber;

public final class AliveMonitorService extends Service {

    public final LocalBinder binder;

    public AliveMonitorService() {
        this.binder = new LocalBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.tag("LogService");
        Timber.e("onTaskRemoved");
        int editor = 0;
        // apply() saves in the background without blocking; mode 0 opens the snap_edit preferences
        // privately.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", editor).edit().putBoolean("first_launch", false).apply();
        super.onTaskRemoved(rootIntent);
    }

    public final class LocalBinder extends Binder {
    }
}
