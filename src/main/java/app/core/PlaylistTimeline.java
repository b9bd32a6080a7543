/*
 * Joins child timelines into one using running sums. Each child records the window index and the
 * period index at which it starts, and the totals add up every child's counts.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import media.Timeline;
import source.ShuffleOrder;

/** A playlist's timeline: the child timelines, each with its uid, joined end to end. */
public final class PlaylistTimeline extends ConcatenatedTimeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    public final int[] firstWindowIndices;
    public final int[] firstPeriodIndices;
    public final Map<Object, Integer> indexByUid = new HashMap<>();
    public int totalWindowCount;
    public int totalPeriodCount;

    public PlaylistTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        firstWindowIndices = new int[timelines.length];
        firstPeriodIndices = new int[timelines.length];
        for (int i = 0; i < timelines.length; i++) {
            // Worked: children with 2, 3 and 1 windows start at 0, 2 and 5, and totalWindowCount
            // ends at 6.
            firstWindowIndices[i] = totalWindowCount;
            firstPeriodIndices[i] = totalPeriodCount;
            totalWindowCount += timelines[i].getWindowCount();
            totalPeriodCount += timelines[i].getPeriodCount();
            // A repeated uid maps to the last child that has it.
            indexByUid.put(uids[i], i);
        }
    }

    @Override
    public int getWindowCount() {
        return totalWindowCount;
    }

    @Override
    public int getPeriodCount() {
        return totalPeriodCount;
    }
}
