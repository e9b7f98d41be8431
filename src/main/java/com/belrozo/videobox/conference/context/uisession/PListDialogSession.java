/*
 * Listens for two conference UI commands on behalf of a participant-list activity and forwards
 * them to its PListFragment as posted events. The session registers its command types with the UI
 * registry when attached and unregisters them when the activity detaches. In between,
 * handleUICommand checks that the current activity is a PListActivity and posts one event action
 * for each recognised case to the activity's event task manager. It then still returns the base
 * class's result.
 */
package com.belrozo.videobox.conference.context.uisession;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.config.ConfigUtils;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.PListFragment;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfSessionEnv;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UISessionRegistry;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Routes participant-list commands to the participant list (the new panel or the old list, depending on
 * ConfigUtils.useNewPList(); both are PListFragment).
 */
public class PListDialogSession extends BaseDialogSession {
    private static final String TAG = "ZMPListDialogSession";

    public PListDialogSession(UISessionRegistry uiRegistry,
                              ConfSessionEnv mEnv) {
        super(uiRegistry, mEnv);

        // Added to the inherited uiCmdTypes set, which is the set that register and unregister
        // below receive.
        uiCmdTypes.add(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    @Override
    public void onSessionAttached(ZMActivity activity,
                                  ZmContextGroupSessionType sessionType) {
        super.onSessionAttached(activity, sessionType);
        if (uiRegistry != null) {
            // This registration is undone in onActivityDetached, so the two hooks have to stay
            // paired.
            uiRegistry.register(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("addConfUICommands");
        }
    }

    @Override
    public void onActivityDetached(ZMActivity activity) {
        // Calls super first, then removes the same command types that onSessionAttached
        // registered.
        super.onActivityDetached(activity);
        if (uiRegistry != null) {
            uiRegistry.unregister(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("removeConfUICommands");
        }
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> command) {
        ZMLog.d(TAG, "handleUICommand cmd=%s mActivity="+ activity, command.toString());
        // Commands that arrive while no participant-list activity is attached are declined without
        // reaching the base class.
        if (!(activity instanceof PListActivity)) {
            return false;
        }
        ZmConfUICmdType type = command.getInfo().getType();
        T data = command.getData();
        if (type == ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED) {
            // Any other payload type is ignored, but the command still goes on to the base class
            // below.
            if (data instanceof Long) {
                final long promoId = (Long) data;
                // The event name and the EventAction name are the same string, as in the other two
                // postings.
                activity.getNonNullEventTaskManagerOrThrowException()
                        .postEvent("sinkPromotePanelistDeclined",
                                new EventAction("sinkPromotePanelistDeclined") {
                                    @Override
                                    public void run(IUIElement listener) {
                                        // The action receives its target as an IUIElement, so the
                                        // type is checked again before casting.
                                        if (listener instanceof PListActivity) {
                                            PListActivity plistView = (PListActivity) listener;
                                            // Both branches find the same PListFragment and make
                                            // the same call; a missing fragment is skipped without
                                            // notice.
                                            if (ConfigUtils.useNewPList()) {
                                                PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                if (fragment != null) {
                                                    fragment.onPromotePanelistDeclined(promoId);
                                                }
                                            } else {
                                                PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                if (fragment != null) {
                                                    fragment.onPromotePanelistDeclined(promoId);
                                                }

                                            }
                                        }
                                    }
                                });
            }
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            // The actions cast data again because it is captured as T; this instanceof check
            // guarantees those casts succeed.
            if (data instanceof ConfStatusEvent) {
                // Status codes other than the two handled below post nothing.
                int statusCode = ((ConfStatusEvent) data).getStatusCode();
                // 123: promote panelist result
                if (statusCode == 123) {
                    activity.getNonNullEventTaskManagerOrThrowException()
                            .postEvent("sinkPromotePanelistResult",
                                    new EventAction("sinkPromotePanelistResult") {
                                        @Override
                                        public void run(IUIElement listener) {
                                            if (listener instanceof PListActivity) {
                                                PListActivity plistView = (PListActivity) listener;
                                                if (ConfigUtils.useNewPList()) {
                                                    PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                    if (fragment != null) {
                                                        fragment.onConfStatusChanged((ConfStatusEvent) data, true);
                                                    }
                                                } else {
                                                    PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                    if (fragment != null) {
                                                        fragment.onConfStatusChanged((ConfStatusEvent) data, true);
                                                    }
                                                }
                                            }
                                        }
                                    });
                // 124: de-promote panelist
                } else if (statusCode == 124) {
                    activity.getNonNullEventTaskManagerOrThrowException()
                            .postEvent("sinkDePromotePanelist",
                                    new EventAction("sinkDePromotePanelist") {
                                        @Override
                                        public void run(IUIElement listener) {
                                            if (listener instanceof PListActivity) {
                                                PListActivity plistView = (PListActivity) listener;
                                                // Unlike the other events, this one passes true to
                                                // onConfStatusChanged for the new list and false for
                                                // the old one.
                                                if (ConfigUtils.useNewPList()) {
                                                    PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                    if (fragment != null) {
                                                        fragment.onConfStatusChanged((ConfStatusEvent) data, true);
                                                    }
                                                } else {
                                                    PListFragment fragment = PListFragment.find(plistView.getSupportFragmentManager());
                                                    if (fragment != null) {
                                                        fragment.onConfStatusChanged((ConfStatusEvent) data, false);
                                                    }
                                                }
                                            }
                                        }
                                    });
                }
            }
        }
        // Reached for every command type once the activity check passes, so posting an event does
        // not stop the base class from handling the same command.
        return super.handleUICommand(command);
    }

}
