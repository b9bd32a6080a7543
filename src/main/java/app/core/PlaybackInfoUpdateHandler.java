package app.core;

/**
 * PlayerInternal listener that keeps a reference to its owning player.
 */
public final class PlaybackInfoUpdateHandler
        implements ExoPlayerImplInternal.PlaybackInfoUpdateListener {
    public final PlayerImpl player;

    public PlaybackInfoUpdateHandler(PlayerImpl player) {
        this.player = player;
    }

    /** Hands the update to the player's thread, where the player tells its listeners. */
    @Override
    public void onPlaybackInfoUpdate(PlaybackInfo playbackInfo) {
        player.eventHandler.post(() -> player.updatePlaybackInfo(playbackInfo, 1));
    }
}
