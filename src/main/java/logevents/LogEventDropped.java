/*
 * Drop reasons as an enum, each with a fixed integer number.
 */
package logevents;

public final class LogEventDropped {
    public enum Reason {
        MESSAGE_TOO_OLD(1);

        public final int number;

        Reason(int number) {
            this.number = number;
        }
    }
}
