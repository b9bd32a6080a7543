/*
 * Stand-in for the Google Mobile Ads fallback signal path (the ads SDK is not served here): when
 * the service fails or times out, the answer is made from the request and the calling uid.
 */
package core;

public final class SignalFallback implements AsyncTransform {
    private final SignalService service;
    private final SignalRequest request;
    private final int uid;

    public SignalFallback(SignalService service, SignalRequest request, int uid) {
        this.service = service;
        this.request = request;
        this.uid = uid;
    }

    @Override
    public FutureResult apply(Object error) throws Exception {
        return FutureUtils.completed(SignalClient.answer(request, uid));
    }
}
