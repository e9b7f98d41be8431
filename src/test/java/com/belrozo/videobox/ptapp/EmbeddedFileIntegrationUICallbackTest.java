/*
 * Serialises a direct-link result with the generated protobuf builders and hands the bytes to the
 * singleton callback. A registered listener records each result it receives as "request id, space,
 * link". The test expects one delivery even though the listener was added twice, and none for
 * bytes that don't parse or for null.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Third-party file storage: the storage results the client reports reach the chat screens once each. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedFileIntegrationUICallbackTest {

    /**
     * One entry per delivery, so a duplicate delivery would show up as a second entry.
     */
    private final List<String> links = new ArrayList<>();
    private final EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener listener =
        new EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            @Override
            public void onCreateDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult result) {
                links.add(result.getBaseResult().getReqId() + " " + result.getDirectLink());
            }
        };

    @After
    public void tearDown() {
        // The callback is a singleton that outlives the test, so the listener must be removed.
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener);
    }

    @Test
    public void directLinkResultReachesEachListenerOnceAndBadBytesReachNone() {
        EmbeddedFileIntegrationUICallback callback = EmbeddedFileIntegrationUICallback.getInstance();
        callback.addListener(listener);
        // Adding the same listener again must not double the delivery.
        callback.addListener(listener);

        byte[] result = PTAppProtos.FileStorageCreateDirectLinkResult.newBuilder()
            .setBaseResult(PTAppProtos.FileStorageBaseResult.newBuilder().setReqId("r1"))
            .setDirectLink(":RELATIVE_FILE_URL:/docs/plan.pdf")
            .build().toByteArray();
        callback.onCreateDirectLink(result);
        // Unparsable bytes and null must reach no listener and must not throw, or the test fails.
        callback.onCreateDirectLink(new byte[] {(byte) 0xff, 0x01});
        callback.onCreateDirectLink(null);

        assertEquals(List.of("r1 :RELATIVE_FILE_URL:/docs/plan.pdf"), links);
    }
}
