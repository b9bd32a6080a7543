/*
 * Bundles unrelated callbacks behind one target field, and each method casts it to its own type,
 * so the target must match the interface the instance is used through. These callbacks report
 * play-when-ready and playback state to a player listener, reset dropped-event bookkeeping in the
 * event store's database, score a codec for a track format, and chain remote-config activation
 * after both config caches load.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import persistence.ActivateContinuation;

/** Clears the dropped-event counts and stores the time of the last metrics upload. */
public final class ClearLogsTask implements util.ListenerSet.Event ,persistence.SQLiteEventStore.Function ,tasks.SuccessContinuation ,mediacodec.MediaCodecUtil.ScoreProvider ,helpers.Callbacks.Callback {

  public final Object target;

  public ClearLogsTask(Object target) {
    this.target = target;
  }

  @Override
  public final void invoke(Object listener) {
    PlaybackInfo playbackInfo = (PlaybackInfo) target;

    media.Player.Listener playerListener = (media.Player.Listener) listener;
    playerListener.onPlayerStateChanged(playbackInfo.playWhenReady, playbackInfo.playbackState);
  }

  @Override
  public final Object apply(Object result) {
    persistence.SQLiteEventStore eventStore = (persistence.SQLiteEventStore) target;

    SQLiteDatabase database = (SQLiteDatabase) result;
    transport.Encoding encoding = persistence.SQLiteEventStore.PROTOBUF_ENCODING;
    // Every dropped-event row is deleted before the upload time is stamped from the store's clock;
    // the time is joined into the SQL text as a number.
    database.compileStatement("DELETE FROM log_event_dropped").execute();
      database
        .compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms="
                + eventStore.clock.getTime())
        .execute();
    return null;
  }

  /** Scores a codec 1 if it supports the format, 0 if not, and -1 if the query fails. */
  @Override
  public final int getScore(Object codecInfo) {
    app.codec.TrackFormat format = (app.codec.TrackFormat) target;
    // Stays -1 when isFormatSupported throws a DecoderQueryException; for example, a codec that
    // supports the format scores 1 and one that does not scores 0.
    int score = -1;
    try {
      score = ((mediacodec.MediaCodecInfo) codecInfo).isFormatSupported(format) ? 1 : 0;
    } catch (mediacodec.MediaCodecUtil.DecoderQueryException e) {
    }
    return score;
  }

  @Override
  public final tasks.Task then(Object result) {
    remoteconfig.FirebaseRemoteConfig remoteConfig = (remoteconfig.FirebaseRemoteConfig) target;


    tasks.Task<configstore.ConfigContainer> fetchedTask = remoteConfig.fetchedConfigsCache.get();
    tasks.Task<configstore.ConfigContainer> activatedTask = remoteConfig.activatedConfigsCache.get();
    // whenAllComplete finishes once both cache reads finish, failed or not, so activation runs
    // even when a read fails; the incoming result is not used.
    return tasks.Tasks.whenAllComplete(fetchedTask, activatedTask)
      .continueWithTask(
        remoteConfig.executor,
        new ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
  }
}
