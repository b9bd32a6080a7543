/*
 * Koin definition returning a default-configured Gson. It is registered as a factory, so each
 * lookup gets its own instance.
 */
package app.di;

public final class GsonDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final GsonDefinition INSTANCE = new GsonDefinition();

    public GsonDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        return new com.google.gson.GsonBuilder().create();
    }
}
