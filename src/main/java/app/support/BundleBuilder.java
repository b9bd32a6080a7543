/*
 * Converts the app's ValuePair array to kotlin Pairs and delegates to androidx's bundleOf, which
 * picks the Bundle put method from each value's type.
 */
package app.support;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.lang.ValuePair;
import kotlin.Pair;

/** androidx.core's bundleOf under the name the code uses. */
public final class BundleBuilder {
    public static Bundle bundleOf(ValuePair<String, ?>... pairs) {
        Pair<String, Object>[] entries = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            entries[i] = new Pair<>(pairs[i].first, pairs[i].second);
        }
        return BundleKt.bundleOf(entries);
    }
}
