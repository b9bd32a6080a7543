/* Stand-in for the Google Mobile Ads fallback signal path (not served): the answer is made from the
 * request and the calling uid. */
package core;

public final class SignalFallback implements AsyncTransform {
    private final SignalRequest request;
    private final int uid;

    public SignalFallback(SignalService service, SignalRequest request, int uid) {
        this.request = request;
        this.uid = uid;
    }

    @Override
    public FutureResult apply(Object error) throws Exception {
        return FutureUtils.completed(SignalClient.answer(request, uid));
    }
}
