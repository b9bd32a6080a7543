package oj;

/**
 * An access token made by TokenProvider: the signed JWT and the time it expires, in milliseconds
 * since the epoch.
 */
public final class c_2 {
    public final String a;
    public final long b;

    public c_2(String accessToken, long expiresAt) {
        this.a = accessToken;
        this.b = expiresAt;
    }
}
