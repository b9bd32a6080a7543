/*
 * Works as a task continuation, a failure listener, a player event and a service-click listener
 * over one target. In then, kind 2 mirrors a task's outcome into a completion source, and every
 * other kind parses a token reply bundle into a string or an IOException. Failures go to the
 * remote config manager, and the playing state goes to a player listener. A service click opens
 * the service and then hides the tools view.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import ixvelio.app.remove.screen.home.HomeActivity;

import databinding.HomeBinding;
import app.remove.epoxy.ServiceBottomSheetEpoxyModel_;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationTokenFetcher implements util.ListenerSet.Event ,tasks.Continuation ,tasks.OnFailureListener ,com.airbnb.epoxy.OnModelClickListener{
    public final int kind;
    public final Object target;

    public RegistrationTokenFetcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(tasks.Task task) {
        try {
            switch (kind) {
                case 2:
                    // Copies the outcome of the task into the completion source.
                    tasks.TaskCompletionSource completionSource = (tasks.TaskCompletionSource) target;

                    ExecutorService executorService = messaging.FcmExecutors.EXECUTOR;
                    // A failed task must carry an exception; a null one makes requireNonNull throw
                    // a NullPointerException instead of completing the source.
                    if (task.isSuccessful()) {
                      completionSource.setResult(task.getResult());
                    } else {
                      Exception exception = task.getException();
                      Objects.requireNonNull(exception);
                      completionSource.setException(exception);
                    }
                    return null;
                default:
                    // Reads the registration token out of the reply bundle.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle == null) {
                      throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String registrationId = bundle.getString("registration_id");
                    // Keys are checked in order: registration_id, then unregistered, then error.
                    // The first non-null value wins, so a bundle with both a token and an error
                    // returns the token.
                    if (registrationId != null) {
                      return registrationId;
                    }
                    String unregistered = bundle.getString("unregistered");
                    if (unregistered != null) {
                      return unregistered;
                    }
                    String error = bundle.getString("error");
                    // An error of RST becomes INSTANCE_ID_RESET, any other error text becomes the
                    // IOException message, and a bundle with none of the keys ends in
                    // SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(error)) {
                      throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                      throw new IOException(error);
                    }
                    bundle.toString();
                    new Throwable();
                    throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable thrown) {
            // Errors thrown above, including IOException and NullPointerException, reach the
            // caller as their own types rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

  @Override
  public final void invoke(Object listener) {
    PlaybackInfo playbackInfo = (PlaybackInfo) target;

    media.Player.Listener playerListener = (media.Player.Listener) listener;
    playerListener.onIsPlayingChanged(PlayerImpl.isPlaying(playbackInfo));
  }

  @Override
  public final void onFailure(Exception exception) {
    RemoteConfigManager remoteConfigManager = (RemoteConfigManager) target;

    RemoteConfigManager.b(remoteConfigManager, exception);
  }

  @Override
  public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object parent, View view, int position) {
    HomeActivity activity = (HomeActivity) target;

    app.remove.epoxy.ServiceBottomSheetEpoxyModel serviceModel = (ServiceBottomSheetEpoxyModel_) model;

    // The service opens before the binding check, so it opens even when binding is unset; the
    // Kotlin helper then throws and the tools view stays shown.
    HomeActivity.openService(activity, serviceModel.getItem().getService());
    HomeBinding binding = activity.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    binding.toolsView.hide();
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
