package app.lang;

/** A key and its value, as the code passes them to BundleBuilder. */
public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
