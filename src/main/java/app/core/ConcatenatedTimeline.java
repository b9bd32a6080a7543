/*
 * Joins child timelines into one timeline by mapping global window and period indices onto a child
 * plus an offset. Every method casts this to PlaylistTimeline and reads its timelines,
 * firstWindowIndices, firstPeriodIndices, uids and indexByUid, so only that subclass works here. A
 * lookup finds the child with a floor binary search over the first-index arrays, delegates to that
 * child with a local index, and adds the child's offset back. Period uids become Pair(childUid,
 * childPeriodUid). Navigation walks the children in list order or shuffle order and skips empty
 * ones.
 */
package app.core;

import android.util.Pair;

import media.Timeline;
import source.ShuffleOrder;
import util.Util;

public abstract class ConcatenatedTimeline
        extends Timeline {

    /**
     * When true, navigation ignores shuffle and turns repeat mode 1 into 2, so the whole timeline
     * moves as one unit.
     */
    public final boolean isAtomic;
    public final ShuffleOrder shuffleOrder;
    /**
     * Number of children, read from the shuffle order; getNextIndex and getLastWindowIndex treat
     * it as the child count.
     */
    public final int windowCount;

    public ConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = shuffleOrder.getLength();
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there are no windows.
        if (this.windowCount == 0) {
            return -1;
        }
        if (this.isAtomic) {
            shuffleModeEnabled = false;
        }
        int childIndex = shuffleModeEnabled ? this.shuffleOrder.getFirstIndex() : 0;
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        // Skips empty children in play order. For example, two children holding 0 and 2 windows,
        // both starting at global window 0, resolve to child 1 and its first window.
        while (timeline.timelines[childIndex].isEmpty()) {
            childIndex = getNextIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        // Adds the child's first global window index to turn the child's local index into a global
        // one.
        return timeline.timelines[childIndex].getFirstWindowIndex(shuffleModeEnabled) + timeline.firstWindowIndices[childIndex];
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        PlaylistTimeline timeline;
        int childIndex;
        // Only Pair uids built by this class can match; any other object has no period here.
        if (!(obj instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) obj;
        Object childUid = pair.first;
        Object periodUid = pair.second;
        timeline = (PlaylistTimeline) this;
        // An unknown child uid maps to -1, which returns -1.
        Integer num = (Integer) timeline.indexByUid.get(childUid);
        if (num == null) {
            childIndex = -1;
        } else {
            childIndex = num;
        }
        if (childIndex == -1) {
            return -1;
        }
        int periodIndex = timeline.timelines[childIndex].getIndexOfPeriod(periodUid);
        return periodIndex != -1 ? periodIndex + timeline.firstPeriodIndices[childIndex] : -1;
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        int childIndex;
        int count = this.windowCount;
        if (count == 0) {
            return -1;
        }
        if (this.isAtomic) {
            shuffleModeEnabled = false;
        }
        if (shuffleModeEnabled) {
            childIndex = this.shuffleOrder.getLastIndex();
        } else {
            childIndex = count - 1;
        }
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        while (timeline.timelines[childIndex].isEmpty()) {
            childIndex = getPreviousIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        return timeline.timelines[childIndex].getLastWindowIndex(shuffleModeEnabled) + timeline.firstWindowIndices[childIndex];
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        // Finds the last child whose first window index is at most windowIndex. With
        // firstWindowIndices [0,3,5] and window 4, the search value is 5, which gives child 1 and
        // local window 1.
        int childIndex = Util.binarySearchFloor(timeline.firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = timeline.firstWindowIndices[childIndex];
        // Mode 2 is passed to the child as 0, so the child stops at its own end and wrapping
        // across all children happens here instead.
        int nextWindowInChild = timeline.timelines[childIndex].getNextWindowIndex(windowIndex - firstWindowInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextWindowInChild != -1) {
            return firstWindowInChild + nextWindowInChild;
        }
        // The current child is exhausted, so move on to the next non-empty child.
        int nextIndex = getNextIndex(childIndex, shuffleModeEnabled);
        while (nextIndex != -1) {
            boolean empty = timeline.timelines[nextIndex].isEmpty();
            if (!empty) {
                break;
            }
            nextIndex = getNextIndex(nextIndex, shuffleModeEnabled);
        }
        if (nextIndex != -1) {
            // Entering another child lands on that child's first window.
            return timeline.timelines[nextIndex].getFirstWindowIndex(shuffleModeEnabled) + timeline.firstWindowIndices[nextIndex];
        }
        // Past the last child, mode 2 wraps to the first window of the whole timeline; other modes
        // end with -1.
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    public final int getNextIndex(int index, boolean shuffleModeEnabled) {
        // Without shuffle, children follow list order and -1 marks the end; with shuffle, the
        // order comes from shuffleOrder.
        return shuffleModeEnabled ? shuffleOrder.getNextIndex(index) : index < windowCount - 1 ? index + 1 : -1;
    }

    public final int getPreviousIndex(int index, boolean shuffleModeEnabled) {
        return shuffleModeEnabled ? shuffleOrder.getPreviousIndex(index) : index > 0 ? index - 1 : -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.firstPeriodIndices, periodIndex + 1, false, false);
        int firstWindowInChild = timeline.firstWindowIndices[childIndex];
        int firstPeriodInChild = timeline.firstPeriodIndices[childIndex];
        ((PlaylistTimeline) this).timelines[childIndex].getPeriod(periodIndex - firstPeriodInChild, period, setIds);
        // The child reports a local window index, so the child's offset is added.
        period.windowIndex += firstWindowInChild;
        if (setIds) {
            Object childUid = timeline.uids[childIndex];
            Object periodUid = period.uid;
            // Throws if the child's period has no uid, before the pair is built.
            periodUid.getClass();
            period.uid = Pair.create(childUid, periodUid);
        }
        return period;
    }

    @Override
    public final Timeline.Period getPeriodByUid(Object obj, Timeline.Period period) {
        PlaylistTimeline timeline;
        int childIndex;
        // Unlike getIndexOfPeriod, this requires a Pair whose first element names a child of this
        // timeline.
        Pair pair = (Pair) obj;
        Object first = pair.first;
        Object second = pair.second;
        timeline = (PlaylistTimeline) this;
        Integer num = (Integer) timeline.indexByUid.get(first);
        if (num == null) {
            childIndex = -1;
        } else {
            childIndex = num;
        }
        int firstWindowInChild = timeline.firstWindowIndices[childIndex];
        timeline.timelines[childIndex].getPeriodByUid(second, period);
        period.windowIndex = firstWindowInChild + period.windowIndex;
        // The given uid is stored as is, since it is already the combined pair.
        period.uid = obj;
        return period;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = timeline.firstWindowIndices[childIndex];
        // Mirrors getNextWindowIndex: mode 2 reaches the child as 0, so wrapping is decided across
        // children.
        int previousWindowInChild = timeline.timelines[childIndex].getPreviousWindowIndex(windowIndex - firstWindowInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousWindowInChild != -1) {
            return firstWindowInChild + previousWindowInChild;
        }
        int previousIndex = getPreviousIndex(childIndex, shuffleModeEnabled);
        while (previousIndex != -1) {
            boolean empty = timeline.timelines[previousIndex].isEmpty();
            if (!empty) {
                break;
            }
            previousIndex = getPreviousIndex(previousIndex, shuffleModeEnabled);
        }
        if (previousIndex != -1) {
            // Moving back into another child lands on that child's last window.
            return timeline.timelines[previousIndex].getLastWindowIndex(shuffleModeEnabled) + timeline.firstWindowIndices[previousIndex];
        }
        if (repeatMode == 2) {
            // Before the first child, mode 2 wraps to the last window of the whole timeline.
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.firstPeriodIndices, periodIndex + 1, false, false);
        // Combines the child's uid with the child's own period uid, after shifting to the child's
        // local period index.
        return Pair.create(timeline.uids[childIndex], timeline.timelines[childIndex].getUidOfPeriod(periodIndex - timeline.firstPeriodIndices[childIndex]));
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        PlaylistTimeline timeline = (PlaylistTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = timeline.firstWindowIndices[childIndex];
        int firstPeriodInChild = timeline.firstPeriodIndices[childIndex];
        ((PlaylistTimeline) this).timelines[childIndex].getWindow(windowIndex - firstWindowInChild, window, defaultPositionProjectionUs);
        Object uid = timeline.uids[childIndex];
        Object windowUid = window.uid;
        // A single-window child keeps the bare child uid; otherwise the child's window uid is
        // paired with it, so uids stay distinct across children.
        if (!Timeline.Window.SINGLE_WINDOW_UID.equals(windowUid)) {
            uid = Pair.create(uid, windowUid);
        }
        window.uid = uid;
        // The window's period range is shifted from the child's local indices to global ones.
        window.firstPeriodIndex += firstPeriodInChild;
        window.lastPeriodIndex += firstPeriodInChild;
        return window;
    }
}
