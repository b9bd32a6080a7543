package upstream;

/** Hands out the memory that loaded media is buffered in. */
public interface Allocator {
    /** The total number of bytes handed out and not yet released. */
    int getTotalBytesAllocated();
}
