package tk;

import timber.log.Timber;

/**
 * Timber's entry point under the name the code uses: {@code a} is the forest that logs to every
 * planted tree.
 */
public final class a_2 {
    public static final b_2 a = new b_2();

    /** The forest: debug lines, errors and a one-shot tag, handed on to Timber. */
    public static final class b_2 {
        public void a(String message) {
            Timber.Forest.d(message);
        }

        public void b(Throwable t, String message) {
            Timber.Forest.e(t, message);
        }

        public void e(Throwable t, String message) {
            Timber.Forest.e(t, message);
        }

        public void l(String tag) {
            Timber.Forest.tag(tag);
        }
    }
}
