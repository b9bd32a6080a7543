package source;

/** Holds a media source of a playlist. */
public interface SourceHolder {

    /** Sends one event of the held source to a player listener. */
    interface Callback {
        void invoke(Object listener);
    }
}
