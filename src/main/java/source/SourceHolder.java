/*
 * The nested Callback hands one untyped listener to a single invoke call.
 */
package source;

/** Holds a media source of a playlist. */
public interface SourceHolder {
    interface Callback {
        void invoke(Object listener);
    }
}
