/*
 * Adapts one stored target to four callback interfaces, and each method casts target to the type
 * it needs. An instance must therefore be built with the target that matches the interface it is
 * registered under, or the cast throws ClassCastException. The methods forward a suppression
 * change to a player listener, release a latch, route an image-picker result to the fragment's
 * view model and pass album clicks to the picker controller.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ixvelio.app.remove.screen.picker.AlbumPickerController;

import models.AlbumItemModel;
import pickerscreens.ImageSourceFragment;

public final class AlbumPickerHandler implements util.ListenerSet.Event ,tasks.Continuation ,androidx.activity.result.ActivityResultCallback ,com.airbnb.epoxy.OnModelClickListener{
    public final Object target;

    public AlbumPickerHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackInfo playbackInfo = (PlaybackInfo) target;

        media.Player.Listener playerListener = (media.Player.Listener) listener;
        playerListener.onPlaybackSuppressionReasonChanged(playbackInfo.playbackSuppressionReason);
    }

    @Override
    public final Object then(tasks.Task task) {
        // The latch is counted down whatever the task's outcome, so a waiting thread resumes on
        // failure as well as on success; the return value is always null.
        CountDownLatch countDownLatch = (CountDownLatch) target;
        ExecutorService executorService = messaging.FcmExecutors.EXECUTOR;
        countDownLatch.countDown();
        return null;
    }

    /** Passes the picked image on to the view model; any result other than OK (-1) cancels. */
    @Override
    public final void onActivityResult(Object result) {
        ImageSourceFragment fragment = (ImageSourceFragment) target;

        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        int requestId = ImageSourceFragment.REQUEST_ID;
        // An OK result with no intent or no data URI calls neither onImagePicked nor
        // onPickCancelled, so the view model hears nothing in that case.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
              fragment.getViewModel().onImagePicked(data);
                }
            }
        } else {
        fragment.getViewModel().onPickCancelled();
        }
    }

    @Override
    public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object parent, View view, int position) {
        AlbumPickerController controller = (AlbumPickerController) target;

        AlbumPickerController.handleAlbumClick(controller, (AlbumItemModel) model, (models.AlbumModelBase.Holder) parent, view, position);
    }
}
