package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets (kotlin.text.Charsets). */
public final class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
