package app.callbacks;

import b8.k_2;

import kg.m_2;

import vg.l_2;

public final class Callbacks<T> {
    public final l_2<T, m_2> onClose;

    public Callbacks(l_2 onClose, int mask) {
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
        // Any Callbacks instance matches here, whatever its type argument.
        if (!(other instanceof Callbacks)) {
            return false;
        }
        Callbacks<?> that = (Callbacks<?>) other;
        return k_2.a(onClose, that.onClose);
    }

    /**
     * Hashes only onClose, the same field equals compares, so equal instances hash alike; a null
     * callback hashes to 0.
     */
    @Override
    public int hashCode() {
        l_2<T, m_2> callback = onClose;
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
