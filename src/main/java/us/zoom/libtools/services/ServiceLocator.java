/*
 * Holds one shared map from a class key to a registered object, so code can look up a service by
 * type through the static instance.
 */
package us.zoom.libtools.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A Service Locator class.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    @NonNull
    private final Map<Class<?>, Object> registry = new HashMap<>();

    @NonNull
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void unregister(@NonNull Class<?> cls) {
        registry.remove(cls);
    }

    public <T> void register(@NonNull Class<T> cls, @NonNull T instance) {
        // Registering a class that is already present replaces the earlier instance.
        registry.put(cls, instance);
    }

    @Nullable
    public <T> T get(@NonNull Class<T> cls) {
        // Lookup uses the exact Class key, so an object registered under an interface is not found
        // by asking for its implementation class.
        Object instance = registry.get(cls);
        if (instance == null) {
            return null;
        }

        if (!cls.isInstance(instance)) {
            // type is mismatch, remove this service
            registry.remove(cls);
            return null;
        }

        return cls.cast(instance);
    }
}
