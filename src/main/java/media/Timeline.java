/*
 * Models a playlist as windows, each spanning periods firstPeriodIndex to lastPeriodIndex, and
 * defines navigation between windows under repeat and shuffle. Subclasses supply counts and
 * lookups; the base class derives first, last, next and previous window indices from them, using
 * -1 for none. Window and Period are mutable holders that getters fill and return. The factories
 * turn one Bundle into a Window or Period, and listFromBundles applies one to every Bundle of a
 * binder's list.
 */
package media;

import android.os.Bundle;
import android.os.IBinder;

import com.google.common.collect.ImmutableList;

import app.codec.BundleConvertible;
import bundling.BundleLists;

/** Windows (items to navigate to) made of periods. Repeat modes: 0 off, 1 one, 2 all. */
public abstract class Timeline implements BundleConvertible {

    public static final class Window implements BundleConvertible {
        public static final Object SINGLE_WINDOW_UID = new Object();
        /**
         * Missing keys fall back to a duration of -9223372036854775807 and period indices 0; the
         * uid is always SINGLE_WINDOW_UID, since the Bundle carries none.
         */
        public static final Factory<Window> FACTORY = bundle -> new Window().set(SINGLE_WINDOW_UID, bundle.getLong(keyForField(10), -9223372036854775807L), bundle.getInt(keyForField(11), 0), bundle.getInt(keyForField(12), 0));

        public Object uid = SINGLE_WINDOW_UID;
        public long durationUs = -9223372036854775807L;
        public int firstPeriodIndex;
        public int lastPeriodIndex;

        public Window set(Object uid, long durationUs, int firstPeriodIndex, int lastPeriodIndex) {
            this.uid = uid;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            return this;
        }
    }

    public static final class Period implements BundleConvertible {
        /**
         * A restored period has a null uid; missing keys give window 0 and a duration of
         * -9223372036854775807.
         */
        public static final Factory<Period> FACTORY = bundle -> new Period().set(null, bundle.getInt(keyForField(0), 0), bundle.getLong(keyForField(1), -9223372036854775807L));

        public Object uid;
        public int windowIndex;
        public long durationUs = -9223372036854775807L;

        public Period set(Object uid, int windowIndex, long durationUs) {
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            return this;
        }
    }

    /** A timeline restored from a Bundle, with the window order of shuffle mode; its periods have no uids. */
    public static final class RestoredTimeline extends Timeline {
        private final ImmutableList<Window> windows;
        private final ImmutableList<Period> periods;
        private final int[] shuffled;
        private final int[] positionInShuffled;

        public RestoredTimeline(ImmutableList windows, ImmutableList periods, int[] shuffledWindowIndices) {
            this.windows = windows;
            this.periods = periods;
            this.shuffled = shuffledWindowIndices;
            // shuffledWindowIndices must hold each window index once; the inverse then gives a
            // window's shuffle position in one lookup: {2, 0, 1} gives positionInShuffled {1, 2,
            // 0}.
            positionInShuffled = new int[shuffled.length];
            for (int i = 0; i < shuffled.length; i++) {
                positionInShuffled[shuffled[i]] = i;
            }
        }

        @Override
        public int getWindowCount() {
            return windows.size();
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            Window w = windows.get(windowIndex);
            return window.set(w.uid, w.durationUs, w.firstPeriodIndex, w.lastPeriodIndex);
        }

        @Override
        public int getPeriodCount() {
            return periods.size();
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            Period p = periods.get(periodIndex);
            return period.set(p.uid, p.windowIndex, p.durationUs);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            // No uid lookup here: this and getUidOfPeriod throw, so getPeriodByUid throws on this
            // class as well.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getFirstWindowIndex(boolean shuffleModeEnabled) {
            // With shuffle on, the head of the shuffle order, e.g. 2 for {2, 0, 1}; otherwise
            // window 0.
            return isEmpty() ? -1 : shuffleModeEnabled ? shuffled[0] : 0;
        }

        @Override
        public int getLastWindowIndex(boolean shuffleModeEnabled) {
            // With shuffle on, the tail of the shuffle order, e.g. 1 for {2, 0, 1}; otherwise
            // shuffled.length - 1, 2 for three windows.
            return isEmpty() ? -1 : shuffleModeEnabled ? shuffled[shuffled.length - 1] : shuffled.length - 1;
        }

        @Override
        public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            // Repeat-one and the last window defer to the base rule, which uses this class's first
            // and last indices; others step to their successor. With {2, 0, 1} and shuffle on,
            // window 0 at position 1 goes to position 2, window 1.
            if (repeatMode == 1 || windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                return super.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            }
            return shuffleModeEnabled ? shuffled[positionInShuffled[windowIndex] + 1] : windowIndex + 1;
        }

        @Override
        public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            // Mirror of next: with {2, 0, 1} and shuffle on, window 0 at position 1 goes back to
            // position 0, window 2.
            if (repeatMode == 1 || windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
                return super.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            }
            return shuffleModeEnabled ? shuffled[positionInShuffled[windowIndex] - 1] : windowIndex - 1;
        }
    }

    public static String keyForField(int field) {
        // Base-36 keeps keys short: field 0 is "0", 10 is "a", 12 is "c" and 36 is "10".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    /** Restores each Bundle of the list the binder carries; no binder gives an empty list. */
    public static ImmutableList listFromBundles(Factory factory, IBinder binder) {
        // A non-null binder must be a BundleListBinder, or the cast throws ClassCastException; the
        // result is immutable.
        ImmutableList.Builder<Object> builder = ImmutableList.builder();
        if (binder != null) {
            for (Bundle bundle : ((BundleLists.BundleListBinder) binder).list) {
                builder.add(factory.fromBundle(bundle));
            }
        }
        return builder.build();
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // -1 marks that an empty timeline has no window; otherwise plain index order, which
        // RestoredTimeline overrides for shuffle.
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        // Example, three windows, from window 2: repeat-all (2) wraps to 0, repeat-off gives -1,
        // repeat-one stays at 2.
        if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        // From window 0 of three, repeat-all wraps to 2 and repeat-off gives -1.
        if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }
}
