/*
 * Static logging entry that forwards messages to one shared AdLogger tagged Ads.
 */
package core;

import logging.AdLogger;

/** Logging of the ads code. */
public final class AdLog {
    public static final AdLogger logger = new AdLogger("Ads");

    public static void info(String message) {
        logger.info(message);
    }
}
