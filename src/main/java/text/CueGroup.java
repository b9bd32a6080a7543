package text;

import java.util.Collections;
import java.util.List;

/** The subtitle cues shown at one time, with the presentation time in microseconds. */
public final class CueGroup {
    public static final CueGroup EMPTY = new CueGroup(Collections.emptyList(), 0);

    public final List<CharSequence> cues;
    public final long presentationTimeUs;

    public CueGroup(List<CharSequence> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
