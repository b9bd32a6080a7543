/*
 * of makes a new instance on each call; compare encodings by name, since equals is not overridden.
 */
package transport;

/** The name of a payload encoding, e.g. "proto". */
public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
