package app.core;

/** Passes renderer sleep and wake-up requests on to the internal player. */
public class SyncCallbacks implements Renderer.WakeupListener {

  public final ExoPlayerImplInternal owner;

  public SyncCallbacks(ExoPlayerImplInternal owner) {
    this.owner = owner;
  }

  @Override
  public void onSleep() {
    owner.requestForRendererSleep = true;
  }

  @Override
  public void onWakeup() {
    // Posted as message 2 so the wake-up is handled on the handler's thread.
    owner.handler.sendEmptyMessage(2);
  }

}
