package app.di;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import app.network.UploadListener;

/**
 * Writes one log line for each call event. Only callStart and responseBodyStart do more: they
 * notify an UploadListener if one is on the request. Only connectEnd calls the superclass first.
 */
public final class RequestLogger extends ph.p_2 {
    @Override
    public void a(ph.e_2 call, ph.g0_2 response) {
        tk.a_2.a.a("Request cacheConditionalHit");
    }

    @Override
    public void b(ph.e_2 call, ph.g0_2 response) {
        tk.a_2.a.a("Request cacheHit");
    }

    @Override
    public void c(ph.e_2 call) {
        tk.a_2.a.a("Request cacheMiss");
    }

    @Override
    public void d(ph.e_2 call) {
        tk.a_2.a.a("Request callEnd");
    }

    @Override
    public void e(ph.e_2 call, IOException e) {
        tk.a_2.a.a("Request callFailed");
    }

    /**
     * Call start notifies the tagged listener before logging. Calls without a tag are only logged.
     */
    @Override
    public void f(ph.e_2 call) {
        // An upload listener may be attached to the original request as a tag
        UploadListener uploadListener = UploadListener.class.cast(((th.e_2) call).R.f.get(UploadListener.class));
        // The call passed in must be a th.e_2, or the cast throws. A tag of another type under the
        // UploadListener key also throws. With no tag the lookup gives null and the callback is
        // skipped.
        if (uploadListener != null) {
            // The listener runs before the log line, so an exception from it means this event is
            // never logged.
            uploadListener.onCallStart();
        }
        tk.a_2.a.a("Request callStart");
    }

    @Override
    public void g(ph.e_2 call) {
        tk.a_2.a.a("Request canceled");
    }

    @Override
    public void h(ph.e_2 call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy,
                  ph.a0_2 protocol) {
        // This is the only override that chains to the superclass. It does so before logging.
        super.h(call, inetSocketAddress, proxy, protocol);
        tk.a_2.a.a("Request connectEnd");
    }

    @Override
    public void i(ph.e_2 call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy,
                  ph.a0_2 protocol,
                  IOException e) {
        // This is the only override that passes the IOException along with the message.
        // callFailed, requestFailed and responseFailed log the text alone.
        tk.a_2.a.b(e, "Request connectFailed");
    }

    @Override
    public void j(ph.e_2 call,
                  InetSocketAddress inetSocketAddress,
                  Proxy proxy) {
        tk.a_2.a.a("Request connectStart");
    }

    @Override
    public void k(ph.e_2 call, ph.j_2 connection) {
        tk.a_2.a.a("Request connectionAcquired");
    }

    @Override
    public void l(ph.e_2 call, ph.j_2 connection) {
        tk.a_2.a.a("Request connectionReleased");
    }

    @Override
    public void m(ph.e_2 call, String domainName, List<? extends InetAddress> inetAddressList) {
        tk.a_2.a.a("Request dnsEnd");
    }

    @Override
    public void n(ph.e_2 call, String domainName) {
        tk.a_2.a.a("Request dnsStart");
    }

    @Override
    public void o(ph.e_2 call,
                  ph.v_2 url,
                  List<? extends Proxy> proxies) {
        tk.a_2.a.a("Request proxySelectEnd");
    }

    @Override
    public void p(ph.e_2 call, ph.v_2 url) {
        tk.a_2.a.a("Request proxySelectStart");
    }

    @Override
    public void q(ph.e_2 call, long byteCount) {
        tk.a_2.a.a("Request requestBodyEnd");
    }

    @Override
    public void r(ph.e_2 call) {
        tk.a_2.a.a("Request requestBodyStart");
    }

    @Override
    public void s(ph.e_2 call, IOException e) {
        tk.a_2.a.a("Request requestFailed");
    }

    @Override
    public void t(ph.e_2 call, ph.b0_2 request) {
        tk.a_2.a.a("Request requestHeadersEnd");
    }

    @Override
    public void u(ph.e_2 call) {
        tk.a_2.a.a("Request requestHeadersStart");
    }

    @Override
    public void v(ph.e_2 call, long byteCount) {
        tk.a_2.a.a("Request responseBodyEnd");
    }

    /**
     * Same tag lookup as callStart. Here the listener hears that the response body has begun.
     */
    @Override
    public void w(ph.e_2 call) {
        // An upload listener may be attached to the original request as a tag
        UploadListener uploadListener = UploadListener.class.cast(((th.e_2) call).R.f.get(UploadListener.class));
        if (uploadListener != null) {
            uploadListener.onResponseBodyStart();
        }
        tk.a_2.a.a("Request responseBodyStart");
    }

    @Override
    public void x(ph.e_2 call, IOException e) {
        tk.a_2.a.a("Request responseFailed");
    }

    @Override
    public void y(ph.e_2 call, ph.g0_2 response) {
        tk.a_2.a.a("Request responseHeadersEnd");
    }

    @Override
    public void z(ph.e_2 call) {
        tk.a_2.a.a("Request responseHeadersStart");
    }

    @Override
    public void A(ph.e_2 call, ph.g0_2 response) {
        tk.a_2.a.a("Request satisfactionFailure");
    }

    @Override
    public void B(
            ph.e_2 call, ph.t_2 handshake) {
        tk.a_2.a.a("Request secureConnectEnd");
    }

    @Override
    public void C(ph.e_2 call) {
        tk.a_2.a.a("Request secureConnectStart");
    }
}
