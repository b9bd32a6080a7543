package core;

/** Gives the one signal service. */
public final class SignalServiceFactory implements InstanceFactory {
    private final SignalService service;

    public SignalServiceFactory(SignalService service) {
        this.service = service;
    }

    @Override
    public SignalService get() {
        return service;
    }
}
