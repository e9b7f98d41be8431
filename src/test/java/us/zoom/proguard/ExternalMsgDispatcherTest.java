package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;

public class ExternalMsgDispatcherTest {

    interface BoService extends IZmModuleService {
    }

    @Test
    public void aMessageReachesOnlyTheServiceOfTheModuleItAddresses() {
        List<Object> received = new ArrayList<>();
        BoService bo = new BoService() {
            @Override
            public String getModuleName() {
                return ZmModules.MODULE_BO.toString();
            }

            @Override
            public IModule createModule(ZmMainboardType type) {
                return null;
            }

            @Override
            public <T> void onMessageReceived(BridgeMessage<T> message) {
                received.add(message.getData());
            }
        };
        ExternalMsgDispatcher dispatcher = ExternalMsgDispatcher.getInstance();
        dispatcher.registerService(BoService.class, bo);
        assertSame(bo, dispatcher.getService(BoService.class));
        assertNull(dispatcher.getService(IZmModuleService.class));

        assertTrue(dispatcher.dispatch(new BridgeMessage<>(ZmModules.MODULE_BO.ordinal(), 3, "room title")));
        assertFalse(dispatcher.sendMessage(new BridgeMessage<>(ZmModules.MODULE_ANNOTER.ordinal(), 0, "ignored")));
        assertFalse(dispatcher.sendMessage(new BridgeMessage<>(99, 0, "no such module")));
        assertEquals(List.of("room title"), received);
    }
}
