/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

public class AccessTokenAppIdPair {
}
