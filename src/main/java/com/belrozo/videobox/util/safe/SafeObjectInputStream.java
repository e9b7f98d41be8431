/*
 * Limits Java deserialization to classes whose names start with an allowed package prefix. It does
 * this by overriding resolveClass, which ObjectInputStream calls for each class descriptor in the
 * stream before loading that class.
 */
package com.belrozo.videobox.util.safe;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads back objects the SDK stored itself: only classes of the SDK, of java.lang and java.util, and arrays of
 * them, may be read; any other class in the stream is refused.
 */
public class SafeObjectInputStream extends ObjectInputStream {
    private static final String[] ALLOWED_PREFIXES = {
            "com.belrozo.", "us.zoom.", "java.lang.", "java.util."
    };

    public SafeObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        String element = name;
        while (element.startsWith("[")) {
            element = element.substring(1);
        }
        if (element.startsWith("L") && element.endsWith(";")) {
            element = element.substring(1, element.length() - 1);
        } else if (element.length() == 1 && !name.equals(element)) {
            return super.resolveClass(desc); // an array of primitives
        }
        for (String prefix : ALLOWED_PREFIXES) {
            if (element.startsWith(prefix)) {
                return super.resolveClass(desc);
            }
        }
        throw new InvalidClassException(name, "not allowed");
    }
}
