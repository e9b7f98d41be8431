/*
 * Static helpers for chat deep links. They check whether the messenger's deep-link manager
 * recognises a URL, decide whether a message or group may get a link, build group link parameters
 * and tip items with an optional new-feature icon, and copy a generated link to the clipboard.
 * Each call fetches the messenger from PTApp, and the class keeps no state of its own. Copying is
 * asynchronous: a one-shot DeepLinkV2ManagerUI listener receives the outcome of makeLink.
 */
package com.belrozo.videobox.deeplink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.mm.MMChatsListView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import us.zoom.libtools.utils.DisplayUtils;
import us.zoom.libtools.utils.ZmStringUtils;
import us.zoom.proguard.DeepLinkParams;
import us.zoom.proguard.MenuIconItem;
import us.zoom.proguard.TipItem;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class DeepLinkUtils {
    /**
     * copyDeepLinkToClipboard uses string literals equal to MESSAGE_TAG and CHANNEL_TAG as its
     * clip labels.
     */
    public static final String MESSAGE_TAG = "DeepLink_Message";
    public static final String CHANNEL_TAG = "DeepLink_Channel";
    public static final String CHAT_TAG = "DeepLink_Chat";

    /**
     * The same string is both appended to the tip text and given to the icon item.
     */
    private static final String NEW_FEATURE_TAG = "[new-feature]";

    /**
     * Returns false when there is no messenger or deep-link manager, so an unavailable manager
     * looks the same as an unrecognised URL.
     */
    public static boolean isZoomDeepLink(@NonNull String url) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        DeepLinkV2Manager deepLinkV2Manager = zoomMessenger != null ?
                zoomMessenger.getDeepLinkManager() : null;
        if (deepLinkV2Manager == null) {
            return false;
        }

        return deepLinkV2Manager.isZoomLink(url);
    }

    @NonNull
    public static DeepLinkParams buildGroupDeepLinkParams(@NonNull MMZoomGroup group) {
        DeepLinkParams params = new DeepLinkParams();
        params.setSessionId(group.getGroupId());
        params.setGroup(true);
        return params;
    }

    @Nullable
    public static TipItem createNewFeatureTip(@StringRes int messageId,
                                       @NonNull Activity activity,
                                       @NonNull DeepLinkViewModel deepLinkViewModel) {
        String message = activity != null ? activity.getString(messageId) : null;
        if (message == null || deepLinkViewModel == null) {
            return null;
        }

        boolean hasNewFeature = deepLinkViewModel.isNewFeatureActive();
        if (!hasNewFeature) {
            return new TipItem(message, 3);
        } else {
            ArrayList<MenuIconItem> tags = new ArrayList<>();
            tags.add(new MenuIconItem(NEW_FEATURE_TAG, R.drawable.zm_ic_new_feature,
                    DisplayUtils.toPixels(activity, activity.getResources().getDimension(R.dimen.zm_new_feature_icon_witdh)),
                    DisplayUtils.toPixels(activity, activity.getResources().getDimension(R.dimen.zm_new_feature_icon_height))));
            String msg = String.format("%s %s", message, NEW_FEATURE_TAG);
            return new TipItem(msg, 3, tags);
        }
    }

    @Nullable
    public static MMChatsListView.ChatsListTip createChatsListTip(@StringRes int messageId,
                                                       @NonNull Activity activity,
                                                       @NonNull DeepLinkViewModel deepLinkViewModel) {
        String message = activity != null ? activity.getString(messageId) : null;
        if (message == null || deepLinkViewModel == null) {
            return null;
        }

        boolean hasNewFeature = deepLinkViewModel.isNewFeatureActive();
        if (!hasNewFeature) {
            return new MMChatsListView.ChatsListTip(message, 8);
        } else {
            ArrayList<MenuIconItem> tags = new ArrayList<>();
            tags.add(new MenuIconItem(NEW_FEATURE_TAG, R.drawable.zm_ic_new_feature,
                    DisplayUtils.toPixels(activity, activity.getResources().getDimension(R.dimen.zm_new_feature_icon_witdh)),
                    DisplayUtils.toPixels(activity, activity.getResources().getDimension(R.dimen.zm_new_feature_icon_height))));
            String msg = String.format("%s %s", message, NEW_FEATURE_TAG);
            return new MMChatsListView.ChatsListTip(msg, 8, tags);
        }
    }

    public static boolean canCreateDeepLink(@NonNull MMMessageItem messageItem,
                                            @NonNull String myJid,
                                            @NonNull String recipientJid,
                                            boolean isAutomatedMessage,
                                            boolean isEncrypt) {
        if (isAutomatedMessage) {
            return false;
        }

        if (!IMUtils.isDeepLinkEnabled()) {
            return false;
        }

        if (messageItem.isLinkUnsupported()) {
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        if (zoomMessenger.blockUserIsBlocked(recipientJid)) {
            return false;
        }

        // Links are refused when isEncrypt is true. The check goes by the flag exactly as the
        // caller passes it.
        if (isEncrypt) {
            return false;
        }

        DeepLinkV2Manager deepLinkV2Manager = zoomMessenger.getDeepLinkManager();
        if (deepLinkV2Manager == null) {
            return false;
        }

        // The final decision belongs to the manager and is keyed by session, message id and
        // server-side time.
        return deepLinkV2Manager.isLinkingEnable(messageItem.sessionId, messageItem.messageId, messageItem.serverSideTime);
    }

    /**
     * A group link needs the manager, when present, to allow linking for the session with an empty
     * message id and zero time, and it needs a non-E2E group. Params that are not for a group
     * return false.
     */
    public static boolean canShareGroupLink(@NonNull DeepLinkParams deepLinkParams) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        DeepLinkV2Manager deepLinkV2Manager = zoomMessenger.getDeepLinkManager();
        if (deepLinkV2Manager != null &&
                !deepLinkV2Manager.isLinkingEnable(deepLinkParams.getSessionId(), "", 0L)) {
            return false;
        }

        if (deepLinkParams.isGroup()) {
            ZoomGroup group = zoomMessenger.getGroupById(deepLinkParams.getSessionId());
            MMZoomGroup mmZoomGroup = group == null ? null : MMZoomGroup.initWithZoomGroup(group);
            // An id with no local group also returns false.
            return mmZoomGroup != null && !mmZoomGroup.isE2E();
        }
        return false;
    }

    /**
     * Asks the manager to make the link. When onMakeLinkCallback fires, the listener either copies
     * the link or shows a retry toast. Nothing happens when the manager is missing.
     */
    public static void copyDeepLinkToClipboard(@NonNull Context context, @NonNull String jid, @Nullable String messageId, long timestamp) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        DeepLinkV2Manager deepLinkV2Manager = zoomMessenger != null ?
                zoomMessenger.getDeepLinkManager() : null;
        if (deepLinkV2Manager == null) {
            return;
        }

        // The weak reference keeps the pending listener from holding the context alive. If the
        // context is collected, the callback returns silently.
        Reference<Context> contextRef = new WeakReference<>(context);

        DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener deepLinkV2ManagerUIListener =
                new DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
                    @Override
                    public void onMakeLinkCallback(String value,
                                                   String channelJid,
                                                   String deeplink,
                                                   int errorCode) {
                        // Removed before any other step, so the first callback to arrive ends the
                        // wait, whatever its values.
                        DeepLinkV2ManagerUI.getInstance().removeListener(this);
                        Context reference = contextRef.get();
                        if (reference == null) {
                            return;
                        }

                        if (errorCode != 0) {
                            ZmToast.show(reference, reference.getString(R.string.zm_msg_please_try_again_314715), 1);
                        } else {
                            try {
                                ClipboardManager clipboard = (ClipboardManager) reference.getSystemService(Context.CLIPBOARD_SERVICE);
                                // An empty channelJid labels the clip as a channel link, and any
                                // other value labels it as a message link.
                                clipboard.setPrimaryClip(ClipData.newRawUri(ZmStringUtils.isEmptyOrNull(channelJid) ? "DeepLink_Channel" : "DeepLink_Message", Uri.parse(deeplink)));
                                ZmToast.show(reference, reference.getString(R.string.zm_msg_link_copied_314715), 1);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
        // Registered before makeLink, so a callback raised during that call is still received.
        DeepLinkV2ManagerUI.getInstance().addListener(deepLinkV2ManagerUIListener);
        deepLinkV2Manager.makeLink(jid, messageId, timestamp);
    }
}
