package media;

import android.os.Bundle;
import android.os.IBinder;

import com.google.common.collect.ImmutableList;

import java.util.List;

import app.codec.BundleConvertible;
import bundling.BundleLists;
import util.Util;

/**
 * The structure of the media being played: windows (items that can be navigated to) made of
 * periods. Navigation takes a repeat mode: 0 off, 1 repeat one, 2 repeat all.
 */
public abstract class Timeline implements BundleConvertible {

    /** One window of a timeline. */
    public static final class Window implements BundleConvertible {
        /** The uid of the only window of a timeline that has one window. */
        public static final Object SINGLE_WINDOW_UID = new Object();
        private static final Object RESTORED_WINDOW_UID = new Object();

        /** Restores a window from the fields stored under keyForField(5, 6, 9, 10, 11, 12). */
        public static final BundleConvertible.Factory<Window> FACTORY = bundle -> {
            Window window = new Window();
            window.set(
                    RESTORED_WINDOW_UID,
                    bundle.getBoolean(keyForField(5), false),
                    bundle.getBoolean(keyForField(6), false),
                    bundle.getLong(keyForField(9), 0),
                    bundle.getLong(keyForField(10), -9223372036854775807L),
                    bundle.getInt(keyForField(11), 0),
                    bundle.getInt(keyForField(12), 0));
            return window;
        };

        public Object uid = SINGLE_WINDOW_UID;
        public boolean isSeekable;
        public boolean isDynamic;
        public long defaultPositionUs;
        public long durationUs = -9223372036854775807L;
        public int firstPeriodIndex;
        public int lastPeriodIndex;

        public Window set(Object uid, boolean isSeekable, boolean isDynamic, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex) {
            this.uid = uid;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            return this;
        }
    }

    /** One period of a timeline, in the window windowIndex. */
    public static final class Period implements BundleConvertible {
        /** Restores a period from the fields stored under keyForField(0, 1, 2). */
        public static final BundleConvertible.Factory<Period> FACTORY = bundle -> new Period().set(
                null,
                null,
                bundle.getInt(keyForField(0), 0),
                bundle.getLong(keyForField(1), -9223372036854775807L),
                bundle.getLong(keyForField(2), 0));

        public Object id;
        public Object uid;
        public int windowIndex;
        public long durationUs = -9223372036854775807L;
        public long positionInWindowUs;

        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            return this;
        }
    }

    /**
     * A timeline restored from a Bundle: its windows, its periods and the window order used in
     * shuffle mode. Restored periods carry no uids.
     */
    public static final class RestoredTimeline extends Timeline {
        private final ImmutableList<Window> windows;
        private final ImmutableList<Period> periods;
        private final int[] shuffledWindowIndices;
        private final int[] windowIndicesInShuffled;

        public RestoredTimeline(ImmutableList windows, ImmutableList periods, int[] shuffledWindowIndices) {
            if (windows.size() != shuffledWindowIndices.length) {
                throw new IllegalArgumentException();
            }
            this.windows = windows;
            this.periods = periods;
            this.shuffledWindowIndices = shuffledWindowIndices;
            windowIndicesInShuffled = new int[shuffledWindowIndices.length];
            for (int i = 0; i < shuffledWindowIndices.length; i++) {
                windowIndicesInShuffled[shuffledWindowIndices[i]] = i;
            }
        }

        @Override
        public int getWindowCount() {
            return windows.size();
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            Window stored = windows.get(windowIndex);
            return window.set(stored.uid, stored.isSeekable, stored.isDynamic, stored.defaultPositionUs, stored.durationUs, stored.firstPeriodIndex, stored.lastPeriodIndex);
        }

        @Override
        public int getPeriodCount() {
            return periods.size();
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            Period stored = periods.get(periodIndex);
            return period.set(stored.id, stored.uid, stored.windowIndex, stored.durationUs, stored.positionInWindowUs);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getFirstWindowIndex(boolean shuffleModeEnabled) {
            if (isEmpty()) {
                return -1;
            }
            return shuffleModeEnabled ? shuffledWindowIndices[0] : 0;
        }

        @Override
        public int getLastWindowIndex(boolean shuffleModeEnabled) {
            if (isEmpty()) {
                return -1;
            }
            return shuffleModeEnabled ? shuffledWindowIndices[getWindowCount() - 1] : getWindowCount() - 1;
        }

        @Override
        public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            if (repeatMode == 1) {
                return windowIndex;
            }
            if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
            }
            return shuffleModeEnabled ? shuffledWindowIndices[windowIndicesInShuffled[windowIndex] + 1] : windowIndex + 1;
        }

        @Override
        public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            if (repeatMode == 1) {
                return windowIndex;
            }
            if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
                return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
            }
            return shuffleModeEnabled ? shuffledWindowIndices[windowIndicesInShuffled[windowIndex] - 1] : windowIndex - 1;
        }
    }

    /** The Bundle key of field number field. */
    public static String keyForField(int field) {
        return Util.intToStringMaxRadix(field);
    }

    /** Restores each Bundle of the list that the binder carries; no binder gives an empty list. */
    public static ImmutableList listFromBundles(BundleConvertible.Factory factory, IBinder binder) {
        if (binder == null) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<Object> builder = ImmutableList.builder();
        List<Bundle> bundles = BundleLists.getList(binder);
        for (Bundle bundle : bundles) {
            builder.add(factory.fromBundle(bundle));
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

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, 0);
    }

    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriod(periodIndex, period, false);
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
            default:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? -1 : windowIndex + 1;
        }
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == getFirstWindowIndex(shuffleModeEnabled) ? getLastWindowIndex(shuffleModeEnabled) : windowIndex - 1;
            default:
                return windowIndex == getFirstWindowIndex(shuffleModeEnabled) ? -1 : windowIndex - 1;
        }
    }
}
