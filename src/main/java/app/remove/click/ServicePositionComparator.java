/*
 * Orders SnapService objects by ascending getPosition, with Kotlin's compareValues placing null
 * positions before non-null ones.
 */
package app.remove.click;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ixvelio.app.remove.data.SnapService;

public final class ServicePositionComparator<T> implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return ComparisonsKt.compareValues(((SnapService) first).getPosition(), ((SnapService) second).getPosition());
	}
}
