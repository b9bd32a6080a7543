package shared;

/** The tracks chosen from one track group. */
public interface TrackSelection {
}
