/*
 * The contract every participant-list scene implements for the list screen. An implementation owns
 * its section adapters and attaches them to a shared ConcatAdapter. It fills them from the full
 * user list, then applies single-user changes, search filtering and footer or header visibility as
 * the screen reports them.
 */
package us.zoom.proguard;

import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

import us.zoom.module.data.model.DataModelEvent;

/**
 * A participant-list scene (normal, end-to-end encrypted, webinar, backstage): the sections it puts in the
 * list and how it takes the meeting's user events.
 */
public interface PListSceneListener {
    void attachAdapters(ConcatAdapter listAdapter);

    /**
     * Rebuilds the sections from the full user list, keeping only users whose screen name contains
     * the keyword.
     */
    void onUserListChanged(CmmUserList userList, String keyword);

    boolean handleUserChange(CmmUser user, int itemAction);

    void updateVisibility();

    boolean handleUserEvent(int action, CmmUser user, int itemAction);

    void setFilter(String screenName);

    /**
     * The normal scene removes the row from its sections here and returns whether a row was
     * removed.
     */
    boolean isItemVisible(CmmUser user, long itemId);

    boolean isUserItemVisible(long userId);

    boolean isSilentUserVisible(CmmUser user, int itemAction);

    void refreshUserAdapter();

    void onModelChanged(DataModelEvent dataModelEvent);

    /**
     * needDummy is the caller's request; the scene may still keep the dummy row hidden.
     */
    void updateHeader(boolean needDummy);
}
