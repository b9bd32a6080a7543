package logevents;

/** Events that were dropped instead of sent. */
public final class LogEventDropped {
    private LogEventDropped() {
    }

    /** Why events were dropped; the number is what the store keeps. */
    public enum Reason {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1);

        private final int number;

        Reason(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
