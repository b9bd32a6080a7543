/*
 * One stateless shared instance saves every switch change to the app's preferences file.
 */
package settings;

import android.widget.CompoundButton;

import ixvelio.app.remove.IxveLioApplication;

/** Stores the watermark switch as "snap_edit" enable_watermark. */
public final class WatermarkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final WatermarkCheckedListener INSTANCE = new WatermarkCheckedListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply saves asynchronously but updates memory at once; AppPreferences reads this same
        // file.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).edit().putBoolean("enable_watermark", isChecked).apply();
    }
}
