package app.core;

/**
 * PlayerInternal listener that keeps a reference to its owning player.
 */
public final class PlaybackInfoUpdateHandler
        implements PlayerInternal.PlaybackInfoUpdateListener {
    public final PlayerImpl player;

    public PlaybackInfoUpdateHandler(PlayerImpl player) {
        this.player = player;
    }
}
