/*
 * Hands both instance types and node ids unchanged to ConfHelper.isSameUser and returns its
 * answer, letting the check be held as an object.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.helper.ConfHelper;

/**
 * Tells whether two node ids of conference instances are the same person (a user keeps one identity
 * across the meeting and its breakout rooms).
 */
public class UserMatcher {
    public boolean isSameUser(int confInstType1, long nodeId1, int confInstType2, long nodeId2) {
        return ConfHelper.isSameUser(confInstType1, nodeId1, confInstType2, nodeId2);
    }
}
