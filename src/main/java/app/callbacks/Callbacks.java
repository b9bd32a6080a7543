/*
 * Holds one optional close callback that takes a T, and gives the holder value semantics: equals,
 * hashCode and toString all depend only on onClose.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class Callbacks<T> {
    public final Function1<T, Unit> onClose;

    public Callbacks(Function1 onClose, int mask) {
        // Bit 1 of mask throws the given callback away. A mask of 1 or 3 leaves onClose null, and
        // a mask of 0 or 2 keeps it.
        this.onClose = (mask & 1) != 0 ? null : onClose;
    }

    public Callbacks() {
        this.onClose = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Callbacks)) {
            return false;
        }
        Callbacks<?> that = (Callbacks<?>) other;
        return Intrinsics.areEqual(onClose, that.onClose);
    }

    @Override
    public int hashCode() {
        Function1<T, Unit> callback = onClose;
        // A null callback hashes to 0, which matches equals treating two nulls as equal.
        return callback == null ? 0 : callback.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Callbacks(onClose=");
        builder.append(onClose);
        builder.append(')');
        return builder.toString();
    }
}
