package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Holds the Wi-Fi lock while both {@link #enabled} and {@link #stayAwake} are set, else releases it. */
public final class WifiLockHolder {

  public final WifiManager wifiManager;

  public boolean enabled;
  public boolean stayAwake;
  public WifiManager.WifiLock wifiLock;

  public WifiLockHolder(Context context) {
    wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  }

  /**
   * Call after changing either flag, as setting a flag alone does not touch the lock; does nothing
   * without a lock.
   */
  public final void updateWifiLock() {
    if (wifiLock == null) {
      return;
    }
    if (enabled && stayAwake) {
      wifiLock.acquire();
    } else {
      wifiLock.release();
    }
  }
}
