/*
 * Keeps the caller's list itself, so later changes to that list show through.
 */
package text;

import java.util.List;

/** The subtitle cues shown at one time. */
public final class CueGroup {
    public final List<CharSequence> cues;

    public CueGroup(List<CharSequence> cues) {
        this.cues = cues;
    }
}
