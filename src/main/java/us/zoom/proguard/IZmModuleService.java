/*
 * Implemented by each module. getModuleName identifies the module, createModule builds its IModule
 * for a ZmMainboardType, and onMessageReceived accepts bridge messages with any payload type.
 */
package us.zoom.proguard;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;

/**
 * The service a module offers the others: its name (a ZmModules constant), the module object it
 * creates for a mainboard, and the bridge messages addressed to it.
 */
public interface IZmModuleService {
    String getModuleName();

    IModule createModule(ZmMainboardType type);

    <T> void onMessageReceived(BridgeMessage<T> message);
}
