/*
 * Base class for dialogs bound to one participant, identified by userId, that close themselves
 * when that participant changes or leaves. Its protected helpers compare ids through the
 * conference's UserMatcher for a given session, dismiss on a match, and in most cases report
 * whether they did. While the dialog is resumed, a listener also dismisses it on any
 * attention-status change for its user. The listener is added in onResume and removed in onPause,
 * so it is registered only between those two calls.
 */
package com.belrozo.videobox.conference.ui.dialog;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.List;

import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.UserMatcher;
import us.zoom.uicommon.fragment.BaseDialogFragment;

public abstract class UserBoundDialog extends BaseDialogFragment {
  protected static final String ARG_USER_ID = "userId";
  /**
   * Defaults to 0; dismissIfSameUser and the list helpers treat -1 as no user and skip matching,
   * while 0 is compared like any other id.
   */
  protected long userId = 0;

  private static final int DEFAULT_LIMIT = 100;

  /**
   * An attention change for the bound user dismisses the dialog whether the new status is true or
   * false.
   */
  private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
    @Override
    public void OnUserAttentionStatusChanged(int userId, boolean attention) {
      dismissIfUserLeft(userId);
    };
  };


  /**
   * If the changed user matches this device's own user in session index, the dialog closes;
   * otherwise it closes only when the change is for the bound user. A missing self user or matcher
   * leaves the dialog open.
   */
  protected void onUserChanged(int index, long userId) {
    CmmUser me = ConfInstManager.getInstance().getConfInst(index).getMyself();
    if (me == null) {
      return;
    }
    UserMatcher matcher = ConfInstManager.getInstance().getUserMatcher(index);
    if (matcher == null) {
      return;
    }

    if (matcher.isSameUser(index, me.getNodeId(), index, userId)) {
      dismissDialog();
    } else  if (matcher.isSameUser(index, this.userId, index, userId)) {
      //is not myself but this user
      dismissIf(true);
    }
  }

  protected boolean dismissIfSameUser(long userId) {
    // Compares both ids in session 1; the return value reports whether the dialog was dismissed.
    if (this.userId != -1 && ConfHelper.isSameUser(1,
        this.userId, 1, userId)) {
      dismiss();
      return true;
    }
    return false;
  }


  /**
   * Uses session 1's matcher and does not skip a userId of -1, unlike the list helpers.
   */
  private void dismissIfUserLeft(long nodeId) {
    final ConfInstManager confInstManager = ConfInstManager.getInstance();
    UserMatcher userMatcher = confInstManager.getUserMatcher(1);
    if (userMatcher != null && userMatcher.isSameUser(1, nodeId, 1, userId)) {
      dismissIf(false);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
  }

    public void dismissIf(boolean cond) {
    if (cond) {
      dismiss();
    }
  }

  public void dismissDialog() {
    dismiss();
  }

  protected boolean dismissIfInList(int sessionId, List<Long> nodeIds) {
    ConfInstManager confInstManager = ConfInstManager.getInstance();
    UserMatcher userMatcher = confInstManager.getUserMatcher(sessionId);
    // Compares the bound user in session 1 with each id from sessionId. For example, with ids [7,
    // 9], the first id the matcher pairs with userId dismisses the dialog and returns true, and
    // the rest are not checked. An empty list returns false.
    if (!(userId == -1) && userMatcher != null) {
      for (Long nodeId : nodeIds) {
        if (userMatcher.isSameUser(1, userId, sessionId, nodeId)) {
          dismiss();
          return true;
        }
      }
    }
    return false;
  }

  protected boolean dismissIfParticipantInList(int sessionId,
      List<PListUserEvent> nodeIds) {
    ConfInstManager confInstManager = ConfInstManager.getInstance();
    UserMatcher userMatcher = confInstManager.getUserMatcher(sessionId);
    if (!(userId == -1) && userMatcher != null) {
      for (PListUserEvent nodeId : nodeIds) {
        // Same matching as dismissIfInList, taking each event's user id.
        if (userMatcher.isSameUser(1, userId, sessionId, nodeId.getUserId())) {
          dismiss();
          return true;
        }
      }
    }
    return false;
  }
}
