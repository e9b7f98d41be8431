/*
 * Adds no fields or behaviour; it only passes the document id and share sender up to
 * ActiveSourceData.
 */
package us.zoom.proguard;

/**
 * The active cloud document as the engine's event sink reports it: the same data as ActiveSourceData.
 */
public class CloudDocumentSourceItem extends ActiveSourceData {
    public CloudDocumentSourceItem(String docId, long shareSender) {
        super(docId, shareSender);
    }
}
