package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

/** Holds the wake lock while both {@link #enabled} and {@link #stayAwake} are set, else releases it. */
public final class WakeLockHolder {

  public final PowerManager powerManager;

  public boolean enabled;
  public boolean stayAwake;
  public PowerManager.WakeLock wakeLock;

  public WakeLockHolder(Context context) {
    powerManager =
        (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
  }

  /**
   * The lock is acquired without a timeout and stays held until a call made with either flag
   * cleared.
   */
  @SuppressLint("WakelockTimeout")
  public final void updateWakeLock() {
    // Nothing to do until a lock is assigned.
    if (wakeLock == null) {
      return;
    }
    if (enabled && stayAwake) {
      wakeLock.acquire();
    } else {
      wakeLock.release();
    }
  }
}
