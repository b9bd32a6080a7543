/*
 * Either records dropped old messages in the event store or reports a playback error to a player
 * listener, depending on which interface the instance is used through and what its target is.
 */
package app.core;

import android.database.Cursor;

public final class MessageCursorReader implements util.ListenerSet.Event ,persistence.SQLiteEventStore.Function {

  public final Object target;

  public MessageCursorReader(Object target) {
    this.target = target;
  }

  /** Records each row (count, log source) of the cursor as events dropped for being too old. */
  @Override
  public final Object apply(Object result) {
    persistence.SQLiteEventStore eventStore = (persistence.SQLiteEventStore) target;


    Cursor cursor = (Cursor) result;
    transport.Encoding encoding = persistence.SQLiteEventStore.PROTOBUF_ENCODING;
    // Column 0 holds the count and column 1 the log source. An empty cursor records nothing, and
    // the cursor is not closed here, so closing it stays with the caller.
    while (cursor.moveToNext()) {
      int count = cursor.getInt(0);
      String logSource = cursor.getString(1);
      eventStore.recordLogEventDropped(count, logevents.LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
    }
    return null;
  }

  @Override
  public final void invoke(Object listener) {
    PlaybackInfo playbackInfo = (PlaybackInfo) target;

    media.Player.Listener playerListener = (media.Player.Listener) listener;
    playerListener.onPlayerError(playbackInfo.playbackError);
  }
}
