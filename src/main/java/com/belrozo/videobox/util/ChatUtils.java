/*
 * Static helpers answer questions about chat sessions and the files attached to a message, open a
 * chat screen through a fragment-result routing request, and log message deletions. Each check
 * reads the messenger and file content manager from PTApp.getInstance(), or the buddy sync cache,
 * on every call, and keeps no state of its own. Most checks return false rather than throw when
 * the messenger, file manager, message or session id is missing. areAllFilesReady passes
 * isFileAvailable's answer for each file into IMUtils.isFileReady. isCanChat combines
 * canChatWithJid with isDeactivatedOrTerminatedSession.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.ChatsFragment;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.Iterator;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.services.ServiceLocator;
import us.zoom.libtools.utils.FileUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class ChatUtils {
  private static final String LOG_TAG = "ZmChatUtils";

  /**
   * True only for a one-to-one session whose contact, looked up in the buddy sync cache with the
   * session id used as a jid, has account status 1 or 2. An empty id, a missing messenger, an
   * unknown session or a group session all give false.
   */
  public static boolean isBuddyOnline(String sessionId) {
    if (StringUtils.isEmptyOrNull(sessionId)) {
      return false;
    } else {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return false;
      } else {
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
          return false;
        } else if (!sessionById.isGroup()) {
          IMAddrBookItem buddyByJid = ZMBuddySyncInstance.getInsatance().getBuddyByJid(sessionId);
          return buddyByJid != null && (buddyByJid.getAccountStatus() == 1 || buddyByJid.getAccountStatus() == 2);
        } else {
          return false;
        }
      }
    }
  }

  /**
   * Walks every file id of the message and asks IMUtils.isFileReady about it, passing this class's
   * isFileAvailable result for that index; the first file that is not ready ends the walk with
   * false. A null message or null list gives false, but an empty list gives true because the loop
   * never runs.
   */
  public static boolean areAllFilesReady(FragmentActivity fragmentActivity, MMMessageItem messageItem) {
    if (messageItem != null && messageItem.fileIds != null) {
      // The manager is only checked for null here and is not passed on to the per-file check.
      MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (zoomFileContentMgr == null) {
        return false;
      } else {
        Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

        while (iterator.hasNext()) {
          ZoomMessage.FileID fileId = iterator.next();
          if (
              !IMUtils.isFileReady(
                  fragmentActivity,
                  messageItem.sessionId,
                  messageItem.messageId,
                  fileId.fileIndex,
                  fileId.fileWebID,
                  isFileAvailable(messageItem, fileId.fileIndex)
              )
          ) {
            return false;
          }
        }

        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Maps the message type to a label, plus an extension for file messages, then logs one delete
   * event. Types 0/1 and 34/35 map to text, 4/5 to image, 10/11 to file, 27/28 to gif and 32/33 to
   * giphy; any other type logs an empty label and extension.
   */
  public static void trackDeleteMessage(MMMessageItem messageItem, boolean serverDelete) {
    if (messageItem != null) {
      int messageType = messageItem.messageType;
      String type = "";
      String extType;
      if (messageType != 0 && messageType != 1) {
        if (messageType != 4 && messageType != 5) {
          if (messageType == 10 || messageType == 11) {
            String fileExt = FileUtil.getFileExtension(messageItem.fileName);
            if (!StringUtils.isEmptyOrNull(fileExt)) {
              // Removes every literal dot, so an extension that comes back as ".pdf" is logged as
              // "pdf".
              extType = fileExt.replaceAll("[.]", "");
            } else {
              extType = "";
            }

            type = "file";
          } else if (messageType != 27 && messageType != 28) {
            switch (messageType) {
              case 32:
              case 33:
                type = "giphy";
                extType = "";
                break;
              case 34:
              case 35:
                type = "text";
                extType = "";
                break;
              default:
                extType = "";
            }
          } else {
            type = "gif";
            extType = "";
          }
        } else {
          type = "image";
          extType = "";
        }
      } else {
        type = "text";
        extType = "";
      }

      ZoomLogEventTracking.eventTrackDeleteMessage(serverDelete, type, extType);
    }
  }

  /**
   * Requires the file id list and the message, XMPP and session ids to be non-null before handing
   * them to IMUtils.canDownloadFiles; if any one is null it returns false without making the call.
   */
  public static boolean canDownloadMessageFiles(
      FragmentActivity activity,
      MMMessageItem messageItem
  ) {
    if (
        messageItem != null
            && messageItem.fileIds != null
            && messageItem.messageId != null
            && messageItem.messageXMPPId != null
            && messageItem.sessionId != null
    ) {
      return IMUtils.canDownloadFiles(
          activity,
          messageItem.sessionId,
          messageItem.messageId,
          messageItem.messageXMPPId,
          messageItem.fileIds
      );
    } else {
      return false;
    }
  }

  /**
   * Only the message itself is null-checked here; its ids and file list go to IMUtils.canSaveFiles
   * as they are, nulls included.
   */
  public static boolean canSaveMessageFiles(MMMessageItem messageItem) {
    return messageItem != null
        && IMUtils.canSaveFiles(messageItem.sessionId, messageItem.messageId, messageItem.fileIds);
  }

  /**
   * True only when the messenger exists, has no buddy in my contacts, has no groups and the
   * address-book cache is empty. With no messenger it reports false, meaning not empty.
   */
  public static boolean isContactListEmpty() {
    ABContactsCache contactsCache = ABContactsCache.getInstance();
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    return zoomMessenger != null
        && !zoomMessenger.hasBuddyInMyContact()
        && zoomMessenger.getGroupCount() == 0
        && CollectionUtil.isEmpty(contactsCache.getAllCacheContacts());
  }

  /**
   * A file is unavailable unless the session id is non-empty, file info and transfer info exist
   * for this index, and the file has a non-empty name.
   */
  public static boolean isFileAvailable(MMMessageItem messageItem, long fileIndex) {
    if (messageItem == null) {
      return false;
    } else {
      ZoomMessage.FileInfo fileInfo = messageItem.getFileInfo(fileIndex);
      ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(fileIndex);
      if (!StringUtils.isEmptyOrNull(messageItem.sessionId)
          && fileInfo != null && fileTransferInfo != null) {
        if (StringUtils.isEmptyOrNull(fileInfo.name)) {
          return false;
        } else {
          // Worked cases: state 7 returns true straight away, and isFileRestricted is never called
          // because of short-circuiting; state 13 returns true if the file is not restricted and
          // false if it is. The restriction check uses the message-level fileWebId, not an id per
          // file index.
          int state = fileTransferInfo.state;
          // Transfer states 13 and 4 make the file unavailable only when the check below also holds
          return state != 13 && state != 4
              || !IMUtils.isFileRestricted(
              messageItem.sessionId,
              messageItem.messageId,
              fileIndex,
              messageItem.fileWebId
          );
        }
      } else {
        return false;
      }
    }
  }

  /**
   * Empty jids and extended email jids are refused, and every jid is refused when the messenger is
   * missing. A jid with no buddy record is allowed, so only a known buddy can block chat, through
   * isContactCanChat.
   */
  public static boolean canChatWithJid(String jid) {
    if (StringUtils.isEmptyOrNull(jid)) {
      return false;
    } else if (IMAddrBookItem.isExtendEmailJid(jid)) {
      return false;
    } else {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return false;
      } else {
        ZoomBuddy buddyWithJID = zoomMessenger.getBuddyWithJID(jid);
        return buddyWithJID == null || buddyWithJID.isContactCanChat();
      }
    }
  }

  /**
   * A null message, file list or session id gives false before IMUtils.canSendFiles is asked; the
   * message id is passed without a check.
   */
  public static boolean hasSendableFiles(MMMessageItem messageItem) {
    return messageItem != null
        && messageItem.fileIds != null
        && messageItem.sessionId != null
        && IMUtils.canSendFiles(
        messageItem.sessionId,
        messageItem.messageId,
        messageItem.fileIds
    );
  }

  /**
   * Returns true when no local copy is missing. Otherwise it returns false and shows an alert
   * naming the first missing file. A null context, message or file list, or a missing file content
   * manager, returns false with no dialog.
   */
  public static boolean checkFilesExist(FragmentActivity context, MMMessageItem messageItem) {
    if (context != null && messageItem != null && messageItem.fileIds != null) {
      boolean result = true;
      String fileName = "";
      MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (zoomFileContentMgr == null) {
        return false;
      } else {
        Iterator<ZoomMessage.FileID> fileIterator = messageItem.fileIds.iterator();

        // Stops at the first file whose local copy is missing
        fileLoop:
        while(true) {
          while(true) {
            MMZoomFile zoomFile;
            // File ids that resolve to no MMZoomFile are skipped, so an unresolved file never
            // counts as missing.
            do {
              if (!fileIterator.hasNext()) {
                break fileLoop;
              }

              ZoomMessage.FileID fileID = fileIterator.next();
              zoomFile = IMUtils.getZoomFile(zoomFileContentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
            } while(zoomFile == null);

            String localPath = zoomFile.getLocalPath();
            // An empty local path is not treated as missing; only a non-empty path with no file on
            // disk fails the check.
            if (!StringUtils.isEmptyOrNull(localPath) && !new File(localPath).exists()) {
              result = false;
              fileName = zoomFile.getFileName();
              break fileLoop;
            }
          }
        }

        if (!result) {
          // A finishing activity cannot host the dialog, so the false result is returned without
          // showing anything.
          if (context.isFinishing()) {
            return false;
          }

          // Uses the same title and message strings as showFileNotExistDialog, with the missing
          // file's name filled into the message.
          Dialog dialog = (new ZoomAlertDialog.Builder(context)).setTitle((CharSequence)context.getString(R.string.zm_msg_cannot_send_file_137127)).setMessage(context.getString(R.string.zm_msg_file_format_not_exist_msg_137127, fileName)).setPositiveButton(R.string.zm_btn_ok, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
          })).create();

          try {
            dialog.show();
          } catch (WindowManager.BadTokenException badTokenException) {
            ZMLog.e("ZmChatUtils", (Throwable)badTokenException, "showAlertDialog");
            ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (reporter != null) {
              reporter.reportException(Thread.currentThread(), badTokenException, "ZmChatUtilsshowAlertDialog");
            }
          }
        }

        return result;
      }
    } else {
      return false;
    }
  }

  /**
   * The activity is cast to ZMActivity, so passing any other Activity throws ClassCastException
   * before any dialog is built.
   */
  public static void showFileNotExistDialog(Activity activity, String fileName) {
    DialogUtils.showAlertDialog((ZMActivity)activity, activity.getString(R.string.zm_msg_cannot_send_file_137127), activity.getString(R.string.zm_msg_file_format_not_exist_msg_137127, fileName), R.string.zm_btn_ok, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    }));
  }

  /**
   * Opens nothing itself. It posts the routing bundle as a fragment result under the tablet chats
   * route key, for the listener registered on that key. A null manager or empty jid posts nothing.
   */
  public static void showBuddyChatFragment(FragmentManager fragmentManager, String jid, IMAddrBookItem contact) {
    if (fragmentManager != null && !StringUtils.isEmptyOrNull(jid)) {
      Bundle args = new Bundle();
      args.putBoolean("isGroup", false);
      args.putString("buddyId", jid);
      // The contact may be null and is still stored under the key.
      args.putSerializable("contact", contact);
      args.putString("route_classname", ChatsFragment.class.getName());
      args.putString("route_action", "fragment_route_open");
      args.putBoolean("fragment_route_args_returnable", true);
      args.putBoolean("fragment_route_args_clear_all_stack", true);
      fragmentManager.setFragmentResult("tablet_chats_fragment_route", args);
    }
  }

  /**
   * Sends the same routing request as showBuddyChatFragment, but marked as a group and keyed by
   * groupId, with no contact.
   */
  public static void showGroupChatFragment(FragmentManager fragmentManager, String groupId) {
    if (fragmentManager != null && !StringUtils.isEmptyOrNull(groupId)) {
      Bundle args = new Bundle();
      args.putBoolean("isGroup", true);
      args.putString("groupId", groupId);
      args.putString("route_classname", ChatsFragment.class.getName());
      args.putString("route_action", "fragment_route_open");
      args.putBoolean("fragment_route_args_returnable", true);
      args.putBoolean("fragment_route_args_clear_all_stack", true);
      fragmentManager.setFragmentResult("tablet_chats_fragment_route", args);
    }
  }

  /** Whether I can write in the chat: a group of mine, or a contact who may be chatted with. */
  public static boolean isCanChat(String sessionId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null || StringUtils.isEmptyOrNull(sessionId)) {
      return false;
    }
    // A known group id returns true at once, skipping the contact checks. Any other id is treated
    // as a buddy jid, so an id the messenger does not know passes canChatWithJid and then depends
    // only on the deactivation check.
    if (zoomMessenger.getGroupById(sessionId) != null) {
      return true;
    }
    return canChatWithJid(sessionId) && !isDeactivatedOrTerminatedSession(sessionId);
  }

  /** A one-to-one chat whose contact's account was deactivated or ended. */
  public static boolean isDeactivatedOrTerminatedSession(String sessionId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    // Group ids always give false. For other ids, the messenger's terminated-member check, or a
    // cached account status of exactly 1, gives true.
    if (zoomMessenger == null || StringUtils.isEmptyOrNull(sessionId)
        || zoomMessenger.getGroupById(sessionId) != null) {
      return false;
    }
    IMAddrBookItem buddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(sessionId);
    return zoomMessenger.isTerminatedMember(sessionId) || (buddy != null && buddy.getAccountStatus() == 1);
  }

  /** Whether the message's files may be downloaded (the chat's and the files' own rules). */
  public static boolean checkFileIsSupportDownload(FragmentActivity activity, MMMessageItem messageItem) {
    // Delegates unchanged, so canDownloadMessageFiles's non-null requirements on the ids and file
    // list apply here too.
    return canDownloadMessageFiles(activity, messageItem);
  }
}
