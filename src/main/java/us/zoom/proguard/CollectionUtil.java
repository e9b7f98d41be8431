/*
 * Static checks in which null counts as empty, so callers need no separate null test: null, [] and
 * {} all give true.
 */
package us.zoom.proguard;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness of collections and maps.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
