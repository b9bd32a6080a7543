/*
 * Clears and resolves cue text sizes. resetCueStyle sets a builder's size fields back to their
 * unset markers and removes size spans from its text. resolveTextSize turns a stored size and size
 * type into a final value, scaling by one of two viewport heights.
 */
package app.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Objects;

import app.cue.SubtitleCue;

public final class SubtitleUtils {
    public static void resetCueStyle(SubtitleCue.Builder builder) {
        // -3.4028235E38f is -Float.MAX_VALUE, used as the unset size. resolveTextSize returns it
        // unchanged.
        builder.textSize = -3.4028235E38f;
        builder.textSizeType = Integer.MIN_VALUE;
        CharSequence charSequence = builder.text;
        if (charSequence instanceof Spanned) {
            // Spanned text that cannot be edited is copied into a SpannableString so its spans can
            // be removed. Text with no span support is left untouched.
            if (!(charSequence instanceof Spannable)) {
                builder.text = SpannableString.valueOf(charSequence);
            }
            CharSequence text = builder.text;
            Objects.requireNonNull(text);
            Spannable spannable = (Spannable) text;
            // Only absolute and relative size spans are removed. Other styling spans stay.
            for (Object obj : spannable.getSpans(0, spannable.length(), Object.class)) {
                if (obj instanceof AbsoluteSizeSpan) {
                    spannable.removeSpan(obj);
                } else if (obj instanceof RelativeSizeSpan) {
                    spannable.removeSpan(obj);
                }
            }
        }
    }

    /**
     * Type 0 scales by viewportHeight, type 1 by rawViewportHeight, and type 2 returns the size as
     * is. Any other type returns the unset marker. For example, type 0 with size 0.05 and
     * viewportHeight 1000 gives 50.
     */
    public static float resolveTextSize(int textSizeType, float textSize, int rawViewportHeight, int viewportHeight) {
        float multiplier;
        if (textSize == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        if (textSizeType == 0) {
            multiplier = viewportHeight;
        } else {
            if (textSizeType != 1) {
                return textSizeType != 2 ? -3.4028235E38f : textSize;
            }
            multiplier = rawViewportHeight;
        }
        return textSize * multiplier;
    }
}
