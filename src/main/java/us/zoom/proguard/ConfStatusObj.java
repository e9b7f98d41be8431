/*
 * Interface whose default isSameUser passes all four arguments unchanged to ConfHelper, so
 * implementers get the comparison without code of their own.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.helper.ConfHelper;

/** What a conference status tells about users: whether two ids (each in its conference instance) are one user. */
public interface ConfStatusObj {
    default boolean isSameUser(int confInstType1, long nodeId1, int confInstType2, long nodeId2) {
        return ConfHelper.isSameUser(confInstType1, nodeId1, confInstType2, nodeId2);
    }
}
