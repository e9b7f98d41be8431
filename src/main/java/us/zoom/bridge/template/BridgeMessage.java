/*
 * Immutable envelope: all three values are final, set only in the constructor and read back
 * through getters, with the payload typed by the generic parameter.
 */
package us.zoom.bridge.template;

/**
 * A message between the SDK's modules: the target module (a ZmModules ordinal), the command
 * within that module, and its data.
 */
public class BridgeMessage<T> {
    private final int moduleType;
    private final int commandType;
    private final T data;

    public BridgeMessage(int moduleType, int commandType, T data) {
        this.moduleType = moduleType;
        this.commandType = commandType;
        this.data = data;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getCommandType() {
        return commandType;
    }

    public T getData() {
        return data;
    }
}
