/*
 * Connects the annotation engine to the whiteboard UI as a view model. The getter methods hand out
 * live-data channels from mLiveDataImpl, each keyed by a ZmAnnoLiveDataType value, for the UI to
 * observe. The onAsync and onUser callbacks update local user state and then post a value into the
 * matching channel. Outgoing requests go through the controller manager of
 * ZmAnnotationMgr.getInstance(), and each such method returns without doing anything when that
 * instance is null. Three collections carry state between the callbacks and the getters, and
 * release() empties them.
 */
package com.belrozo.annotate.viewmodel;

import android.util.Pair;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.AsyncRespondUserAvatarEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;
import com.belrozo.annotate.share.selectcontact.ZmWhiteboardContactUser;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmAnnoViewModel extends ZmBaseViewModel implements ZmAnnotationInstance.IAnnoModule {

    private static final String TAG = "ZmAnnoViewModel";

    /**
     * Holds every channel this class exposes and is protected, so subclasses share the same store.
     * Each getter below passes one key. AnnoBeginEdit, AnnoColorPicked, AnnoDismissAllTip,
     * AnnoRepaint and AnnoTextBoxEndEditing go through getOrCreateOldWhiteboardLiveData, and all
     * other keys go through getOrCreateNewWhiteboardLiveData.
     */
    protected ZmAnnoLiveDataImpl mLiveDataImpl = new ZmAnnoLiveDataImpl();

    /**
     * Stored only for callers through the getter and setter. It stays null until setPageIndictor
     * runs, and release() does not reset it.
     */
    private Pair<Integer, Integer> mPageIndictor;

    /**
     * Rebuilt from each query-users response. The posted Pair holds this same list object, not a
     * copy, so observers see any later clear or refill of it.
     */
    private final List<ZmWhiteboardContactUser> mContactList = new ArrayList<>();

    /**
     * Ids from the most recent DAS user-list response, kept in response order. Duplicate ids are
     * kept as they arrive.
     */
    private final List<String> mDASUserIds = new ArrayList<>();

    /**
     * Share-user state for the DCS list. Its onUserJoined, onUserLeft and onUserRoleChanged
     * methods return a boolean, and this class posts a notification only when that result is true.
     */
    private final ZmAnnoUserData mAnnoUserData = new ZmAnnoUserData();

    public MutableLiveData2<Pair<Integer, Integer>> getAnnoBeginEdit() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoBeginEdit);
    }

    public MutableLiveData2<Integer> getAnnoColorPicked (){
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoColorPicked);
    }

    public MutableLiveData2<Void> getAnnoDismissAllTip() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoDismissAllTip);
    }

    public MutableLiveData2<Pair<Integer, Integer>> getAnnoNewCreateNote() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewCreateNote);
    }

    public MutableLiveData2<Pair<Integer, Integer>> getAnnoNewCreateTextbox() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewCreateTextbox);
    }

    public MutableLiveData2<Void> getAnnoNewCurrentUserUpdate() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate);
    }

    public MutableLiveData2<Pair<Boolean, Integer>> getAnnoNewDoLoading() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewDoLoading);
    }

    public MutableLiveData2<Pair<Boolean, Boolean>> getAnnoNewFinishTextNoteEdit() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit);
    }

    public MutableLiveData2<Void> getAnnoNewHideAllMenuBar() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewHideContextMenu);
    }

    public MutableLiveData2<Integer> getAnnoNewHideWnd() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewHideWnd);
    }

    public MutableLiveData2<String> getAnnoNewOnDocTitleUpdated() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnDocTitleUpdated);
    }

    public MutableLiveData2<Integer> getAnnoNewOnRespondDeleteWhiteboard() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnAsyncRespondDeleteWhiteboard);
    }

    public MutableLiveData2<Pair<Integer, List<AnnotationProtos.CloudWBUser>>> getAnnoNewOnResponseChangeDASUserRole() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnAsyncResponseChangeDASUserRole);
    }

    public MutableLiveData2<Integer> getAnnoNewOnResponseSharing() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
            ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharing);
    }

    public MutableLiveData2<AsyncRespondShareLinkEvent> getAnnoNewOnResponseSharingLink() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
            ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharingLink);
    }

    public MutableLiveData2<AsyncRespondUserAvatarEvent> getAnnoNewOnResponseUserAvatar() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserAvatar);
    }

    public MutableLiveData2<Integer> getAnnoNewOnResponseUserRemove() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserRemove);
    }

    public MutableLiveData2<Boolean> getAnnoNewSetExportDisable() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewSetExportDisable);
    }

    public MutableLiveData2<Boolean> getAnnoNewSetProfileAvatarVisible() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible);
    }

    public MutableLiveData2<Boolean> getAnnoNewSetShareSheetVisible() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
            ZmAnnoLiveDataType.AnnoNewSetShareSheetVisible);
    }

    public MutableLiveData2<LineEvent> getAnnoNewShowMenuLine() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuLine);
    }

    public MutableLiveData2<MultiEvent> getAnnoNewShowMenuMulti() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuMulti);
    }

    public MutableLiveData2<NoteEvent> getAnnoNewShowMenuNote() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuNote);
    }

    public MutableLiveData2<ScribbleEvent> getAnnoNewShowMenuScribble() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuScribble);
    }

    public MutableLiveData2<ShapeEvent> getAnnoNewShowMenuShape() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuShape);
    }

    public MutableLiveData2<TextEvent> getAnnoNewShowMenuText() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuText);
    }

    public MutableLiveData2<Integer> getAnnoNewShowWnd() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowWnd);
    }

    public MutableLiveData2<Void> getAnnoNewTextBoxEndEditing() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing);
    }

    public MutableLiveData2<Integer> getAnnoNewUpdateColor() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateColor);
    }

    public MutableLiveData2<Long> getAnnoNewUpdateCurrentPage() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage);
    }

    public MutableLiveData2<AnnoToolType> getAnnoNewUpdateCurrentTool() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool);
    }

    public MutableLiveData2<Integer> getAnnoNewUpdateCurrentToolWidth() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth);
    }

    public MutableLiveData2<ArrayList<AnnoNewPageInfo>> getAnnoNewUpdatePageList() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdatePageList);
    }

    public MutableLiveData2<Integer> getAnnoNewUpdatePenWidth() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdatePenWidth);
    }

    public MutableLiveData2<Integer> getAnnoNewUpdateScaleFactor() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor);
    }

    public MutableLiveData2<Pair<Boolean, Boolean>> getAnnoNewUpdateUndoRedoStatus() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus);
    }

    public MutableLiveData2<Void> getAnnoRepaint() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoRepaint);
    }

    public MutableLiveData2<Void> getAnnoTextBoxEndEditing() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoTextBoxEndEditing);
    }

    /**
     * Returns the single instance that the callbacks below mutate, so readers see the state of the
     * latest change.
     */
    public ZmAnnoUserData getAnnoUserData() {
        return mAnnoUserData;
    }

    /**
     * Returns the live list, not a copy. onAsyncRespondDASUserList clears and refills it, and
     * release() empties it.
     */
    public List<String> getDASUserIds() {
        return mDASUserIds;
    }

    public ZmAnnoLiveDataImpl getLiveDataImpl() {
        return mLiveDataImpl;
    }

    public Pair<Integer, Integer> getPageIndictor() {
        return mPageIndictor;
    }

    public void makePermanent() {
        ZMLog.d(TAG, "makePermanent: ");
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        // Forwards to the controller manager and does nothing else here. No channel is posted.
        annotationInstance.getAnnoUIControllerMgr().makePermanent();
    }

    public void onAsyncRespondDASUserList(int resultCode, List<AnnotationProtos.AnnoUserInfo> userlist, String errorMsg) {
        // The list is cleared before the null check, so a null userlist leaves it empty rather
        // than holding ids from an earlier response. The event is posted either way, whatever
        // resultCode says.
        mDASUserIds.clear();
        if(userlist != null) {
            for (AnnotationProtos.AnnoUserInfo user : userlist) {
                mDASUserIds.add(user.getId());
            }
        }

        MutableLiveData2<Object> data = mLiveDataImpl
                .getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseDASUserList);
        if (data != null) {
            // The event carries the raw userlist, which may be null, together with the result code
            // and error text. Observers therefore decide on success from the event itself, not
            // from mDASUserIds.
            data.setValue(new AsyncRespondDASUserListEvent(resultCode, userlist, errorMsg));
        }
    }

    public void onAsyncRespondQueryUsers(String reason, List<AnnotationProtos.CloudWBContact> userList) {
        // A null list returns before clearing. The previous contacts stay in place and no event is
        // posted.
        if (userList == null) {
            return;
        }

        mContactList.clear();

        for (AnnotationProtos.CloudWBContact
                item : userList) {
            // A null entry ends the whole method. Contacts added before it stay in mContactList
            // and nothing is posted, so [a, null, b] leaves only a in the list with no
            // notification.
            if (item == null) {
                return;
            }
            mContactList.add(
                    new ZmWhiteboardContactUser(
                            item.getId(),
                            item.getDisplayName(),
                            item.getEmail(),
                            item.getMemberCount(),
                            item.getType()));
        }

        MutableLiveData2<Object> data = mLiveDataImpl
                .getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnAsyncResoonseQueryUsers);
        if (data != null) {
            // The reason string is passed through untouched beside the shared contact list.
            data.setValue(new Pair<>(reason, mContactList));
        }
    }

    public void onAsyncRespondUserAvatar(int errCode, String userID, String localPath) {
        // True is posted to the avatar-changed channel only when mAnnoUserData holds a user. The
        // channel carries just that flag, not errCode, userID or localPath.
        if(!mAnnoUserData.hasUser()) return;
        MutableLiveData2<Object> data = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
        if (data != null) {
            data.setValue(true);
        }
    }

    public void onUserJoined(int userId) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        // The user's info is looked up by id through the controller manager. A missing instance or
        // missing info means the join is dropped without any notification.
        AnnotationProtos.AnnoUserInfo info = annotationInstance.getAnnoUIControllerMgr().getDCSUser(userId);
        if(info == null) return;
        ZmWhiteboardShareUserItem item = new ZmWhiteboardShareUserItem(info);
        // The list-changed signal fires only when mAnnoUserData reports that the item changed its
        // data, so a repeated join that it rejects posts nothing.
        if(mAnnoUserData.onUserJoined(item)){
            updateShareUserList();
        }
    }

    public void onUserLeft(int userId) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        AnnotationProtos.AnnoUserInfo info = annotationInstance.getAnnoUIControllerMgr().getDCSUser(userId);
        if(info == null){
            // user info is gone already; on ZR clients remove the user by index
            AnnoDataMgr mAnnoDataMgr = AnnoUtil.getAnnoDataMgr();
            // On non-ZR clients, a user whose info is already gone is ignored. Neither the data
            // nor any channel changes.
            if(mAnnoDataMgr != null && mAnnoDataMgr.isZRClient()){
                if(mAnnoUserData.onUserLeft(userId)) updateShareUserList();
            }
            return;
        }
        ZmWhiteboardShareUserItem item = new ZmWhiteboardShareUserItem(info);
        // Normal path: the user is removed by an item rebuilt from the looked-up info. As with
        // joins, the signal goes out only when mAnnoUserData reports a change.
        if(mAnnoUserData.onUserLeft(item)) updateShareUserList();
    }

    public void onUserRoleChanged(int userId) {
        // The value logged as userIndex is the same userId used for the lookup below.
        ZMLog.d(TAG, "onUserRoleChanged called with: userIndex = [" + userId + "]");
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        AnnotationProtos.AnnoUserInfo info = annotationInstance.getAnnoUIControllerMgr().getDCSUser(userId);
        if(info == null) return;
        ZmWhiteboardShareUserItem item = new ZmWhiteboardShareUserItem(info);
        // Role changes post to the avatar-changed channel, not the list-changed one. That channel
        // receives true only when mAnnoUserData reports that the role change altered its data.
        if(mAnnoUserData.onUserRoleChanged(item)){
            MutableLiveData2<Object> data = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                    ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
            if (data != null) {
                data.setValue(true);
            }
        }
    }

    public void fetchDCSList(boolean requestAvatarPath) {
        ZMLog.d(TAG, "fetchDCSList: requestAvatarPath=" + requestAvatarPath);

        // Only tablets keep the DCS user list. On other devices nothing is fetched, mAnnoUserData
        // is left as it was, and no signal is posted.
        if(!AnnoUtil.isTablet(ZmBaseApplication.getInstance())){
            ZMLog.d(TAG, "fetchDCSList: not tablet, do not need to fetch users info");
            return;
        }

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        // requestAvatarPath is passed straight through to getDCSUserAll. A null result returns
        // early and keeps the previous list in mAnnoUserData.
        List<AnnotationProtos.AnnoUserInfo> annoUserInfoList = annotationInstance.getAnnoUIControllerMgr().getDCSUserAll(requestAvatarPath);
        if(annoUserInfoList == null){
            ZMLog.d(TAG, "fetchDCSList: annoUserInfoList is null");
            return;
        }
        // The whole list is replaced and then the signal is posted every time. This differs from
        // the join and leave paths, which signal only when mAnnoUserData reports a change.
        mAnnoUserData.setAnnoUserInfoList(annoUserInfoList);

        updateShareUserList();
    }

    private void updateShareUserList() {
        // True is only a change marker. Observers are expected to read the actual users from
        // getAnnoUserData(), since no list travels in the channel.
        MutableLiveData2<Object> data = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged);
        if (data != null) {
            data.setValue(true);
        }
    }

    public void asyncRequestDASUserList() {
        ZMLog.d(TAG, "requestList: ");
        // The request is not sent when AnnoUtil.canViewCollaborators() is false. In that case
        // mDASUserIds keeps whatever it held before.
        if (!AnnoUtil.canViewCollaborators()) {
            return;
        }

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        annotationInstance.getAnnoUIControllerMgr().asyncRequestDASUserList();
    }

    public void setPageIndictor(Pair<Integer, Integer> pageIndictor) {
        // Replaces the stored pair as given, with no range check. Passing null is accepted and
        // returns the field to its initial state.
        this.mPageIndictor = pageIndictor;
    }

    @Override
    public void release() {
        // Empties the three collections only. mPageIndictor and the channels inside mLiveDataImpl
        // are left as they are, so observers keep their last posted values.
        this.mAnnoUserData.clear();
        this.mContactList.clear();
        this.mDASUserIds.clear();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Forwards the chosen users unchanged. Nothing is posted here, and no local state changes.
     */
    public void requestShare(List<AnnotationProtos.CloudWBUser> userList) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        annotationInstance.getAnnoUIControllerMgr().asyncRequestSharing(userList);
    }

    public void requestShareLink(int scope, int role) {
        // scope and role are logged through the format-string overload of ZMLog.d and then
        // forwarded as given, with no validation of either value.
        ZMLog.d(TAG, "requestShareLink: scope=%s role=%s", scope, role);
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if(annotationInstance == null) return;
        annotationInstance.getAnnoUIControllerMgr().asyncRequestShareLink(scope, role);
    }
}
