/*
 * Adapts one target object to four unrelated callbacks and casts it differently in each method.
 * invoke passes a PlaybackInfo's playback parameters to a player listener. onActivityResult reacts
 * in EnhanceImageActivity to a finished screen according to the result's "source" extra. onClick
 * opens the clicked service from HomeActivity, and onSuccess hands a Boolean to
 * RemoteConfigManager.a.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.google.firebase.perf.config.RemoteConfigManager;

import checks.NullChecks;
import databinding.EnhanceImageBinding;
import media.Player;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import tasks.SuccessListener;
import app.remove.epoxy.ServiceEpoxyModel;
import app.remove.epoxy.ServiceEpoxyModel_;
import util.ListenerSet;

public final class ScreenCallback
        implements ListenerSet.Event,
        SuccessListener,
        ActivityResultCallback,
        OnModelClickListener {

    public final Object target;

    public ScreenCallback(Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object arg) {
        PlaybackInfo playbackInfo = (PlaybackInfo) target;
        Player.Listener listener = (Player.Listener) arg;
        listener.onPlaybackParametersChanged(playbackInfo.playbackParameters);
    }

    @Override
    public void onActivityResult(Object arg) {
        EnhanceImageActivity activity = (EnhanceImageActivity) target;
        ActivityResult result = (ActivityResult) arg;
        int screenId = EnhanceImageActivity.screenId;
        NullChecks.checkNotNullParameter(activity, "this$0");
        // -1 is Activity.RESULT_OK; any other result code does nothing.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            String stringExtra = intent != null ? intent.getStringExtra("source") : null;
            if (stringExtra != null) {
                // Switches on the hash first and then confirms with equals, so a string whose hash
                // collides cannot take the wrong branch.
                int hashCode = stringExtra.hashCode();
                if (hashCode != -519379633) {
                    if (hashCode == 266935945 && stringExtra.equals("select_enhance_download_popup")) {
                        // The download-popup source starts the download and skips the button
                        // click.
                        activity.getViewModel().startDownload();
                        return;
                    }
                } else if (stringExtra.equals("image_enhance_more_face_detected")) {
                    // The more-faces source restarts enhancement with arguments 2 and true.
                    activity.getViewModel().startEnhance(2, true);
                    return;
                }
            }
            // Any other or missing source clicks the action button instead, provided the binding
            // and its button exist.
            EnhanceImageBinding binding = activity.binding;
            TextView textView;
            if (binding == null || (textView = binding.actionButton) == null) {
                return;
            }
            textView.performClick();
        }
    }

    @Override
    public void onClick(EpoxyModel model, Object arg, View view, int position) {
        HomeActivity homeActivity = (HomeActivity) target;
        ServiceEpoxyModel service = (ServiceEpoxyModel_) model;
        ServiceEpoxyModel.Holder holder = (ServiceEpoxyModel.Holder) arg;
        NullChecks.checkNotNullParameter(homeActivity, "this$0");
        // Opens the service carried by the clicked model's item.
        HomeActivity.openService(homeActivity, service.getItem().getService());
    }

    @Override
    public void onSuccess(Object arg) {
        Boolean bool = (Boolean) arg;
        // Passes the target manager and the Boolean result to RemoteConfigManager.a.
        RemoteConfigManager.a((RemoteConfigManager) target, bool);
    }

}
