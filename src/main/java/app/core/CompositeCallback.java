/*
 * Serves as a player event, a display-change listener, a remote-config continuation and an
 * image-picker click listener, casting the shared target to whatever each method needs. Only
 * invoke reads kind: 0 sends a track change to a player listener, and any other value sends a
 * released event to an analytics listener. Display changes recompute the frame release helper's
 * vsync timing. The continuation clears the fetched config cache and its file after a successful
 * task, then refreshes experiments.
 */
package app.core;

import android.view.Display;
import android.view.View;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import ixvelio.app.remove.screen.picker.ImagePickerController;

import util.Log;

/** Shared callback; {@link #kind} selects which target {@link #invoke(Object)} works on. */
public final class CompositeCallback implements util.ListenerSet.Event, video.VideoFrameReleaseHelper.DisplayHelper.Listener, tasks.Continuation, com.airbnb.epoxy.OnModelClickListener {
    public final Object target;
    public final int kind;

    public CompositeCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                common.TrackInfo trackInfo = (common.TrackInfo) target;

                media.Player.Listener playerListener = (media.Player.Listener) listener;
        playerListener.onTracksChanged(trackInfo);
                return;
            default:
                analytics.PlaybackAnalytics.EventTime eventTime = (analytics.PlaybackAnalytics.EventTime) target;

                analytics.PlaybackAnalytics analyticsListener = (analytics.PlaybackAnalytics) listener;
        analyticsListener.onReleased(eventTime);
        return;
        }
    }

    public final void onDefaultDisplayChanged(Display display) {
        video.VideoFrameReleaseHelper helper = (video.VideoFrameReleaseHelper) target;

        if (display != null) {
            // Example: at 60 Hz the period is 1e9 / 60, truncated to 16,666,666 ns, and the offset
            // is 80 percent of it, 13,333,332 ns.
            long refreshPeriodNs = (long) (1000000000.0d / ((double) display.getRefreshRate()));
            helper.vsyncDurationNs = refreshPeriodNs;
            helper.vsyncOffsetNs = (refreshPeriodNs * 80) / 100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both fields get the same fixed value instead of a computed period.
            helper.vsyncDurationNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object parent, View view, int position) {
        ImagePickerController controller = (ImagePickerController) target;

        ImagePickerController.handleEmptyClick(controller, (models.EmptyImageModel) model, (models.EmptyImageModelBase.Holder) parent, view, position);
    }

    @Override
    public final Object then(tasks.Task task) {
        remoteconfig.FirebaseRemoteConfig remoteConfig = (remoteconfig.FirebaseRemoteConfig) target;

    // A failed task returns false and leaves the fetched cache and its file untouched.
    if (!task.isSuccessful()) {
      return false;
    }
    configstore.ConfigCacheClient fetchedCache = remoteConfig.fetchedConfigsCache;
    // The in-memory cached task and the stored file are both cleared, each under the lock of the
    // object that owns it.
    synchronized (fetchedCache) {
      fetchedCache.cachedContainerTask = tasks.Tasks.forResult(null);
    }
    configstore.ConfigStorageClient storageClient = fetchedCache.storageClient;
    synchronized (storageClient) {
      storageClient.context.deleteFile(storageClient.fileName);
    }
    if (task.getResult() != null) {
      JSONArray experiments = ((configstore.ConfigContainer) task.getResult()).abtExperiments;
      if (remoteConfig.firebaseAbt != null) {
        // A JSON or experiment error is swallowed and true is still returned, as it is when the
        // result is null or no experiment handler is set.
        try {
          List<Map<String, String>> experimentInfoMaps = remoteconfig.FirebaseRemoteConfig.toExperimentInfoMaps(experiments);
          remoteConfig.firebaseAbt.replaceAllExperiments(experimentInfoMaps);
        } catch (JSONException | abt.AbtException ignored) {
        }
      }
    }
    return true;
    }
}
