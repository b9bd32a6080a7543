/*
 * OkHttp event listener that writes one debug line per call lifecycle event through Timber. It
 * also forwards two events to an UploadListener carried as a request tag: callStart triggers
 * onStart and responseBodyStart triggers onFinish. Every log message is a fixed string with no URL
 * or call identity, so lines from concurrent calls cannot be told apart. Only connectFailed logs
 * at error level with its exception; the other failure callbacks drop the IOException.
 */
package app.di;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import app.network.UploadListener;
import timber.log.Timber;

/**
 * Holds no state, since the upload listener is read from each call's request, so one instance can
 * serve every call.
 */
public final class RequestLogger extends okhttp3.EventListener {
    @Override
    public void cacheConditionalHit(okhttp3.Call call, okhttp3.Response response) {
        Timber.d("Request cacheConditionalHit");
    }

    @Override
    public void cacheHit(okhttp3.Call call, okhttp3.Response response) {
        Timber.d("Request cacheHit");
    }

    @Override
    public void cacheMiss(okhttp3.Call call) {
        Timber.d("Request cacheMiss");
    }

    @Override
    public void callEnd(okhttp3.Call call) {
        Timber.d("Request callEnd");
    }

    /**
     * If a call fails before its response body starts, an attached UploadListener gets onStart but
     * never onFinish, because only responseBodyStart reports completion.
     */
    @Override
    public void callFailed(okhttp3.Call call, IOException e) {
        Timber.d("Request callFailed");
    }

    @Override
    public void callStart(okhttp3.Call call) {
        // An upload listener may be attached to the original request as a tag
        UploadListener uploadListener = UploadListener.class.cast(call.request().tag(UploadListener.class));
        // The call passed in must be an okhttp3.Call, or the cast throws. A tag of another type under the
        // UploadListener key also throws. With no tag the lookup gives null and the callback is
        // skipped.
        if (uploadListener != null) {
            uploadListener.onStart();
        }
        Timber.d("Request callStart");
    }

    @Override
    public void canceled(okhttp3.Call call) {
        // A canceled call likewise leaves onFinish unsent unless its response body had already
        // started.
        Timber.d("Request canceled");
    }

    @Override
    public void connectEnd(okhttp3.Call call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy,
                  okhttp3.Protocol protocol) {
        // The base EventListener method does nothing, so this super call adds no behavior.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        Timber.d("Request connectEnd");
    }

    @Override
    public void connectFailed(okhttp3.Call call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy,
                  okhttp3.Protocol protocol,
                  IOException e) {
        // Logging at error level with the stack trace makes a connect failure stand out from the
        // debug-level lifecycle lines.
        Timber.e(e, "Request connectFailed");
    }

    @Override
    public void connectStart(okhttp3.Call call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy) {
        Timber.d("Request connectStart");
    }

    @Override
    public void connectionAcquired(okhttp3.Call call, okhttp3.Connection connection) {
        Timber.d("Request connectionAcquired");
    }

    @Override
    public void connectionReleased(okhttp3.Call call, okhttp3.Connection connection) {
        Timber.d("Request connectionReleased");
    }

    @Override
    public void dnsEnd(okhttp3.Call call, String domainName, List<InetAddress> inetAddressList) {
        // The resolved addresses are received but not logged.
        Timber.d("Request dnsEnd");
    }

    @Override
    public void dnsStart(okhttp3.Call call, String domainName) {
        Timber.d("Request dnsStart");
    }

    @Override
    public void proxySelectEnd(okhttp3.Call call,
                  okhttp3.HttpUrl url,
                  List<Proxy> proxies) {
        Timber.d("Request proxySelectEnd");
    }

    @Override
    public void proxySelectStart(okhttp3.Call call, okhttp3.HttpUrl url) {
        Timber.d("Request proxySelectStart");
    }

    @Override
    public void requestBodyEnd(okhttp3.Call call, long byteCount) {
        // The byte count of the sent body is received but not logged.
        Timber.d("Request requestBodyEnd");
    }

    @Override
    public void requestBodyStart(okhttp3.Call call) {
        Timber.d("Request requestBodyStart");
    }

    @Override
    public void requestFailed(okhttp3.Call call, IOException e) {
        Timber.d("Request requestFailed");
    }

    @Override
    public void requestHeadersEnd(okhttp3.Call call, okhttp3.Request request) {
        Timber.d("Request requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(okhttp3.Call call) {
        Timber.d("Request requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(okhttp3.Call call, long byteCount) {
        // The download completes here, but the UploadListener is not told, because it was already
        // finished at responseBodyStart.
        Timber.d("Request responseBodyEnd");
    }

    @Override
    public void responseBodyStart(okhttp3.Call call) {
        // An upload listener may be attached to the original request as a tag
        UploadListener uploadListener = UploadListener.class.cast(call.request().tag(UploadListener.class));
        // onFinish fires as soon as the response body begins, before any of it is read, not when
        // the body ends.
        if (uploadListener != null) {
            uploadListener.onFinish();
        }
        Timber.d("Request responseBodyStart");
    }

    @Override
    public void responseFailed(okhttp3.Call call, IOException e) {
        Timber.d("Request responseFailed");
    }

    @Override
    public void responseHeadersEnd(okhttp3.Call call, okhttp3.Response response) {
        Timber.d("Request responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(okhttp3.Call call) {
        Timber.d("Request responseHeadersStart");
    }

    @Override
    public void satisfactionFailure(okhttp3.Call call, okhttp3.Response response) {
        Timber.d("Request satisfactionFailure");
    }

    @Override
    public void secureConnectEnd(
            okhttp3.Call call, okhttp3.Handshake handshake) {
        Timber.d("Request secureConnectEnd");
    }

    @Override
    public void secureConnectStart(okhttp3.Call call) {
        Timber.d("Request secureConnectStart");
    }
}
