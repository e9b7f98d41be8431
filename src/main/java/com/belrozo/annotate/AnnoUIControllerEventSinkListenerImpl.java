/*
 * Receives callbacks from the annotation UI controller event sink and passes each one on to the UI
 * layer. Most callbacks fetch the current view model through AnnoUtil.getViewModel() and publish
 * their arguments on a dedicated observable holder. When a callback has more than one argument,
 * they are first wrapped in a Pair or an event object. Six callbacks instead hand their arguments
 * to a view model method, and three go to the annotation manager singleton rather than the view
 * model. The class keeps no state, so a callback that arrives while the view model, its holder or
 * the manager is null is dropped.
 */
package com.belrozo.annotate;

import android.util.Pair;

import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * Implements the listener interface nested in AnnoUIControllerEventSink; with no instance fields,
 * which instance receives a callback makes no difference to the result.
 */
public class AnnoUIControllerEventSinkListenerImpl implements AnnoUIControllerEventSink.IAnnoUIControllerEventSinkListener {
    /**
     * Log tag shared by the debug and info lines below.
     */
    private static final String TAG = "AnnoUIControllerEventSink";

    /**
     * Posts the loading flag and progress as one Pair, so both values arrive in a single update;
     * for example doLoading(true, 40) posts (true, 40).
     */
    @Override
    public void doLoading(boolean isLoading, int progress) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Pair<Boolean, Integer>> annoNewDoLoading = viewModel.getAnnoNewDoLoading();
            if (annoNewDoLoading != null) {
                annoNewDoLoading.setValue(new Pair<>(isLoading, progress));
            }
        }
    }

    /**
     * Sets null on a Void holder: the value carries nothing, and the update itself is the signal
     * to hide all menu bars.
     */
    @Override
    public void hideContextualMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Void> annoNewHideAllMenuBar = viewModel.getAnnoNewHideAllMenuBar();
            if (annoNewHideAllMenuBar != null) {
                annoNewHideAllMenuBar.setValue(null);
            }
        }
    }

    /**
     * Forwards msgId unchanged, so observers get the same id that the controller sent.
     */
    @Override
    public void hideWhiteboardWnd(int msgId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewHideWnd = viewModel.getAnnoNewHideWnd();
            if (annoNewHideWnd != null) {
                annoNewHideWnd.setValue(msgId);
            }
        }
    }

    /**
     * Pairs the result code with the users list so that they travel as one update; the list
     * reference is put into the Pair as received.
     */
    @Override
    public void onAsyncRespondChangingDASUserRole(int result, List<AnnotationProtos.CloudWBUser> changingDASUsers) {
        ZMLog.d(TAG, "onAsyncRespondChangingDASUserRole: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Pair<Integer, List<AnnotationProtos.CloudWBUser>>> annoNewOnResponseChangeDASUserRole = viewModel.getAnnoNewOnResponseChangeDASUserRole();
            if (annoNewOnResponseChangeDASUserRole != null) {
                annoNewOnResponseChangeDASUserRole.setValue(new Pair<>(result, changingDASUsers));
            }
        }
    }

    @Override
    public void onAsyncRespondDASUserList(int result, List<AnnotationProtos.AnnoUserInfo> userList, String uuid) {
        // Logs the list size, or an empty string when the list is null, so building the message
        // never dereferences a null list.
        ZMLog.d(TAG, "onAsyncRespondDASUserList: %1$s, accountName:%2$s", userList != null ? userList.size() : "", uuid);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Delegates to a view model method instead of a holder, passing the result code, list
            // and uuid straight through.
            viewModel.onAsyncRespondDASUserList(result, userList, uuid);
        }
    }

    @Override
    public void onAsyncRespondDASUserRemove(int result) {
        // Only this fixed text is logged; the result code itself is not written to the log.
        ZMLog.d(TAG, "onAsyncRespondDASUserRemove: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewOnResponseUserRemove = viewModel.getAnnoNewOnResponseUserRemove();
            if (annoNewOnResponseUserRemove != null) {
                annoNewOnResponseUserRemove.setValue(result);
            }
        }
    }

    @Override
    public void onAsyncRespondDeleteWhiteboard(int result) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewOnRespondDeleteWhiteboard = viewModel.getAnnoNewOnRespondDeleteWhiteboard();
            if (annoNewOnRespondDeleteWhiteboard != null) {
                annoNewOnRespondDeleteWhiteboard.setValue(result);
            }
        }
    }

    @Override
    public void onAsyncRespondQueryUsers(int result, String uuid, List<AnnotationProtos.CloudWBContact> users) {
        // Logs the size of users, or an empty string when it is null, followed by uuid.
        ZMLog.d(TAG, "onAsyncRespondQueryUsers: %1$s, filter:%2$s", users != null ? users.size() : "", uuid);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Only uuid and users reach the view model here; the result code is not passed on.
            viewModel.onAsyncRespondQueryUsers(uuid, users);
        }
    }

    @Override
    public void onAsyncRespondShareLink(int result, String link, int linkType, int accessLevel) {
        // Logs the link, link type and access level; the result code is not logged.
        ZMLog.d(TAG, "onAsyncRespondShareLink: %1$s, %2$d, %3$d", link, linkType, accessLevel);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<AsyncRespondShareLinkEvent> annoNewOnResponseSharingLink = viewModel.getAnnoNewOnResponseSharingLink();
            if (annoNewOnResponseSharingLink != null) {
                // Bundles the result, link, type and access level into one event so that observers
                // receive all four values together.
                annoNewOnResponseSharingLink.setValue(new AsyncRespondShareLinkEvent(result, link, linkType, accessLevel));
            }
        }
    }

    @Override
    public void onAsyncRespondSharing(int result) {
        ZMLog.d(TAG, "onAsyncRespondSharing: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewOnResponseSharing = viewModel.getAnnoNewOnResponseSharing();
            if (annoNewOnResponseSharing != null) {
                annoNewOnResponseSharing.setValue(result);
            }
        }
    }

    @Override
    public void onAsyncRespondUserAvatar(int result, String userId, String path) {
        ZMLog.d(TAG, "onAsyncRespondUserAvatar: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Delegates the avatar result, user id and path to the view model, which decides how
            // to apply them.
            viewModel.onAsyncRespondUserAvatar(result, userId, path);
        }
    }

    @Override
    public void onCurrentUserUpdate() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            // Uses the same Void-signal pattern as hideContextualMenu: setting null is the event.
            MutableLiveData2<Void> annoNewCurrentUserUpdate = viewModel.getAnnoNewCurrentUserUpdate();
            if (annoNewCurrentUserUpdate != null) {
                annoNewCurrentUserUpdate.setValue(null);
            }
        }
    }

    @Override
    public void onDocTitleUpdated(String title) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<String> annoNewOnDocTitleUpdated = viewModel.getAnnoNewOnDocTitleUpdated();
            if (annoNewOnDocTitleUpdated != null) {
                annoNewOnDocTitleUpdated.setValue(title);
            }
        }
    }

    /**
     * Logs the handle at info level, then hands it to the UI controller manager through
     * setUIControllerApi.
     */
    @Override
    public void onReady(long uiControllerHandle) {
        ZMLog.i(TAG, "mEventSinkListener onReady uiControllerHandle=%s", uiControllerHandle);
        // With no manager instance the method returns, and the handle from this call is not stored
        // anywhere.
        if (ZmAnnotationMgr.getInstance() == null) {
            return;
        }
        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().setUIControllerApi(uiControllerHandle);
    }

    /**
     * Like onUserLeft and onUserRoleChanged, this passes one int straight to a view model method
     * of the same name.
     */
    @Override
    public void onUserJoined(int userId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserJoined(userId);
        }
    }

    @Override
    public void onUserLeft(int userId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserLeft(userId);
        }
    }

    @Override
    public void onUserRoleChanged(int newRole) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserRoleChanged(newRole);
        }
    }

    /**
     * This and the two setters below each push one boolean onto their own holder.
     */
    @Override
    public void setExportDisable(boolean isDisable) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Boolean> annoNewSetExportDisable = viewModel.getAnnoNewSetExportDisable();
            if (annoNewSetExportDisable != null) {
                annoNewSetExportDisable.setValue(isDisable);
            }
        }
    }

    @Override
    public void setProfileAvatarVisible(boolean isVisible) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Boolean> annoNewSetProfileAvatarVisible = viewModel.getAnnoNewSetProfileAvatarVisible();
            if (annoNewSetProfileAvatarVisible != null) {
                annoNewSetProfileAvatarVisible.setValue(isVisible);
            }
        }
    }

    @Override
    public void setShareSheetVisible(boolean isVisible) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Boolean> annoNewSetShareSheetVisible = viewModel.getAnnoNewSetShareSheetVisible();
            if (annoNewSetShareSheetVisible != null) {
                annoNewSetShareSheetVisible.setValue(isVisible);
            }
        }
    }

    /**
     * Each showContextualMenu callback builds a new event from all of its arguments, in the order
     * received, for every call. Two menus shown in a row therefore post two distinct event
     * objects.
     */
    @Override
    public void showContextualMenuLine(float px, float py, float cx, float cy, int color, int lineWidth, int style,
                                       int startHeadType, int endHeadType, int dash) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<LineEvent> annoNewShowMenuLine = viewModel.getAnnoNewShowMenuLine();
            if (annoNewShowMenuLine != null) {
                annoNewShowMenuLine.setValue(new LineEvent(px, py, cx, cy, color, lineWidth, style, startHeadType, endHeadType, dash));
            }
        }
    }

    /**
     * canEdit and canSave arrive as booleans but canManage as an int; all three are copied into
     * the event as they are.
     */
    @Override
    public void showContextualMenuMulti(float px, float py, float cx, float cy, int widthLimit, boolean canEdit,
                                        boolean canSave, int color, int canManage) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<MultiEvent> annoNewShowMenuMulti = viewModel.getAnnoNewShowMenuMulti();
            if (annoNewShowMenuMulti != null) {
                annoNewShowMenuMulti.setValue(new MultiEvent(px, py, cx, cy, widthLimit, canEdit, canSave, color, canManage));
            }
        }
    }

    /**
     * Takes the same arguments as showContextualMenuText, but posts a NoteEvent on its own holder,
     * so observers can tell note menus from text menus by the holder that fires.
     */
    @Override
    public void showContextualMenuNote(float px, float py, float cx, float cy, int color, int textSize,
                                       int textAlign, boolean font_bold, boolean font_italic, boolean font_underline, String text) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<NoteEvent> annoNewShowMenuNote = viewModel.getAnnoNewShowMenuNote();
            if (annoNewShowMenuNote != null) {
                annoNewShowMenuNote.setValue(new NoteEvent(px, py, cx, cy, color, textSize, textAlign, font_bold, font_italic, font_underline, text));
            }
        }
    }

    /**
     * The scribble event carries only position, colour and line width, fewer values than the line
     * or shape events.
     */
    @Override
    public void showContextualMenuScribble(float px, float py, float cx, float cy, int color, int lineWidth) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<ScribbleEvent> annoNewShowMenuScribble = viewModel.getAnnoNewShowMenuScribble();
            if (annoNewShowMenuScribble != null) {
                annoNewShowMenuScribble.setValue(new ScribbleEvent(px, py, cx, cy, color, lineWidth));
            }
        }
    }

    /**
     * typeShape is passed through unchanged; its meaning is left to ShapeEvent and its observers.
     */
    @Override
    public void showContextualMenuShape(float px, float py, float cx, float cy, int typeShape, int color, int lineWidth) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<ShapeEvent> annoNewShowMenuShape = viewModel.getAnnoNewShowMenuShape();
            if (annoNewShowMenuShape != null) {
                annoNewShowMenuShape.setValue(new ShapeEvent(px, py, cx, cy, typeShape, color, lineWidth));
            }
        }
    }

    @Override
    public void showContextualMenuText(float px, float py, float cx, float cy, int color, int textSize, int textAlign,
                                       boolean font_bold, boolean font_italic, boolean font_underline, String text) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<TextEvent> annoNewShowMenuText = viewModel.getAnnoNewShowMenuText();
            if (annoNewShowMenuText != null) {
                annoNewShowMenuText.setValue(new TextEvent(px, py, cx, cy, color, textSize, textAlign, font_bold, font_italic, font_underline, text));
            }
        }
    }

    /**
     * Counterpart of hideWhiteboardWnd, posting the id on a separate holder.
     */
    @Override
    public void showWhiteboardWnd(int whiteboardMsgid) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewShowWnd = viewModel.getAnnoNewShowWnd();
            if (annoNewShowWnd != null) {
                annoNewShowWnd.setValue(whiteboardMsgid);
            }
        }
    }

    @Override
    public void updateColor(int color) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewUpdateColor = viewModel.getAnnoNewUpdateColor();
            if (annoNewUpdateColor != null) {
                annoNewUpdateColor.setValue(color);
            }
        }
    }

    /**
     * The long page id is stored as a boxed Long on the holder.
     */
    @Override
    public void updateCurrentPage(long pageId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Long> annoNewUpdateCurrentPage = viewModel.getAnnoNewUpdateCurrentPage();
            if (annoNewUpdateCurrentPage != null) {
                annoNewUpdateCurrentPage.setValue(pageId);
            }
        }
    }

    /**
     * The tool type is posted as the same enum reference that was received, null included.
     */
    @Override
    public void updateCurrentTool(AnnoToolType toolType) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<AnnoToolType> annoNewUpdateCurrentTool = viewModel.getAnnoNewUpdateCurrentTool();
            if (annoNewUpdateCurrentTool != null) {
                annoNewUpdateCurrentTool.setValue(toolType);
            }
        }
    }

    @Override
    public void updateCurrentToolWidth(int toolWidth) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewUpdateCurrentToolWidth = viewModel.getAnnoNewUpdateCurrentToolWidth();
            if (annoNewUpdateCurrentToolWidth != null) {
                annoNewUpdateCurrentToolWidth.setValue(toolWidth);
            }
        }
    }

    /**
     * Page ids skip the view model and go straight to the cloud whiteboard page manager; the array
     * is passed on as received.
     */
    @Override
    public void updatePageList(long[] pageIds) {
        if (ZmAnnotationMgr.getInstance() != null) {
            ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr().updatePageIdList(pageIds);
        }
    }

    @Override
    public void updatePenWidth(int penWidth) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewUpdatePenWidth = viewModel.getAnnoNewUpdatePenWidth();
            if (annoNewUpdatePenWidth != null) {
                annoNewUpdatePenWidth.setValue(penWidth);
            }
        }
    }

    @Override
    public void updateScaleFactor(int scaleFactor) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Integer> annoNewUpdateScaleFactor = viewModel.getAnnoNewUpdateScaleFactor();
            if (annoNewUpdateScaleFactor != null) {
                annoNewUpdateScaleFactor.setValue(scaleFactor);
            }
        }
    }

    /**
     * Pairs the two flags so they update together; for example (true, false) says undo is
     * available and redo is not.
     */
    @Override
    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Pair<Boolean, Boolean>> annoNewUpdateUndoRedoStatus = viewModel.getAnnoNewUpdateUndoRedoStatus();
            if (annoNewUpdateUndoRedoStatus != null) {
                annoNewUpdateUndoRedoStatus.setValue(new Pair<>(canUndo, canRedo));
            }
        }
    }

    /**
     * Updates the status of a single page through the page manager, while updatePageList replaces
     * the whole id list.
     */
    @Override
    public void updateWbPageStatus(long pageId, int status) {
        if (ZmAnnotationMgr.getInstance() != null) {
            ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr().updateSinglePageStatus(pageId, status);
        }
    }
}
