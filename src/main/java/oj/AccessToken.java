/*
 * An immutable holder for a token string and its expiry time; both values are set once in the
 * constructor.
 */
package oj;

/**
 * An access token made by TokenProvider: the signed JWT and the time it expires, in milliseconds
 * since the epoch.
 */
public final class AccessToken {
    public final String accessToken;
    public final long expiresAt;

    public AccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }
}
