/*
 * Holds one process-wide instance with a map keyed by class. Modules register their services
 * there, other code looks them up by interface, and a message goes to every service whose reported
 * module name matches the one the message addresses. Registration and lookup lock the instance;
 * sendMessage holds the lock only while it collects the targets and delivers after releasing it.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;

/**
 * The registry of the module services and the router of the bridge messages between modules: a
 * message goes to the registered service whose name is the ZmModules constant the message
 * addresses.
 */
public class ExternalMsgDispatcher {
    private static final ExternalMsgDispatcher instance = new ExternalMsgDispatcher();

    /**
     * The map keeps insertion order, so matching services are called in the order they were first
     * registered. Replacing an entry keeps its original position.
     */
    private final Map<Class<?>, IZmModuleService> services = new LinkedHashMap<>();

    @NonNull
    public static ExternalMsgDispatcher getInstance() {
        return instance;
    }

    /** Registers the implementation of a module service interface; a later one replaces it. */
    public synchronized <T extends IZmModuleService> void registerService(@NonNull Class<T> api, @NonNull T service) {
        services.put(api, service);
    }

    @Nullable
    public synchronized <T> T getService(@NonNull Class<T> api) {
        Object service = services.get(api);
        // isInstance is false for null, so a class with nothing registered gives null instead of
        // an exception.
        return api.isInstance(service) ? api.cast(service) : null;
    }

    /** Delivers the message to the service of the module it addresses; false when there is none. */
    public <T> boolean sendMessage(@NonNull BridgeMessage<T> message) {
        // The module type is an index into ZmModules. For example, type 0 selects the first
        // constant and matches services whose getModuleName() equals that constant's toString().
        ZmModules[] modules = ZmModules.values();
        int type = message.getModuleType();
        // A negative or too large type is rejected before indexing, so it never raises
        // ArrayIndexOutOfBoundsException.
        if (type < 0 || type >= modules.length) {
            return false;
        }
        String name = modules[type].toString();
        List<IZmModuleService> targets = new ArrayList<>();
        // Targets are copied while the lock is held and called after it is released, so a service
        // that registers another service from onMessageReceived does not change the map while it
        // is being iterated.
        synchronized (this) {
            for (IZmModuleService service : services.values()) {
                if (name.equals(service.getModuleName())) {
                    targets.add(service);
                }
            }
        }
        // Every match receives the message. A service instance registered under two interfaces
        // appears twice in the map and so receives the message twice.
        for (IZmModuleService service : targets) {
            service.onMessageReceived(message);
        }
        return !targets.isEmpty();
    }

    public <T> boolean dispatch(@NonNull BridgeMessage<T> message) {
        return sendMessage(message);
    }
}
