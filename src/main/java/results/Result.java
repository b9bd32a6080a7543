/*
 * Holds one untyped value, set once at construction and read back unchanged.
 */
package results;

public class Result {
    private final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
