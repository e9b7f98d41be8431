/*
 * Hands every caller the same shared UTF-8 Charset constant, so decoding text never depends on the
 * device's default charset.
 */
package us.zoom.proguard;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the SDK reads process and file text with: UTF-8.
 */
public class CharsetProvider {

    public static Charset getCharset() {
        return StandardCharsets.UTF_8;
    }
}
