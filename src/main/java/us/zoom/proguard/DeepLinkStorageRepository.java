/*
 * A key-value contract: a later getTimestamp with the same key is expected to return the Date
 * saved under that key.
 */
package us.zoom.proguard;

import java.util.Date;

/** Keeps the dates that gate the chat deep-link "new feature" hints. */
public interface DeepLinkStorageRepository {
    void saveTimestamp(String key, Date date);

    Date getTimestamp(String key);
}
