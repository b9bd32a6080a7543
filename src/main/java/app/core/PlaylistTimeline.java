package app.core;

import java.util.HashMap;
import java.util.Map;

import media.Timeline;
import source.ShuffleOrder;

/**
 * The timeline of a playlist: the timelines of its items, each with its uid, joined end to end in
 * shuffle order shuffleOrder.
 */
public final class PlaylistTimeline extends ConcatenatedTimeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    /** The global index of each child's first window and first period. */
    public final int[] firstWindowIndices;
    public final int[] firstPeriodIndices;
    public final Map<Object, Integer> indexByUid = new HashMap<>();
    public final int totalWindowCount;
    public final int totalPeriodCount;

    public PlaylistTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        if (timelines.length != uids.length || timelines.length != shuffleOrder.getLength()) {
            throw new IllegalArgumentException();
        }
        this.timelines = timelines;
        this.uids = uids;
        this.firstWindowIndices = new int[timelines.length];
        this.firstPeriodIndices = new int[timelines.length];
        int windowCount = 0;
        int periodCount = 0;
        for (int i = 0; i < timelines.length; i++) {
            firstWindowIndices[i] = windowCount;
            firstPeriodIndices[i] = periodCount;
            windowCount += timelines[i].getWindowCount();
            periodCount += timelines[i].getPeriodCount();
            indexByUid.put(uids[i], i);
        }
        this.totalWindowCount = windowCount;
        this.totalPeriodCount = periodCount;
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
