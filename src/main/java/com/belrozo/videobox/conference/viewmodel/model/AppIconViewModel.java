/*
 * Records the ConfAppInfo payload of each icon-updated or learn-more-link UI command that reaches
 * handleUICommand, keeping one list for each kind. The sheets read those lists through the
 * getters. init asks the app manager of the default conference instance for the app list.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import com.belrozo.videobox.conference.helper.ConfAppHelper;

import com.belrozo.videobox.confapp.CmmConfAppMgr;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ConfAppInfo;
import us.zoom.proguard.UICommand;

/**
 * The meeting apps' answers the app sheets have not shown yet: icons that came, and learn-more links asked
 * for. The engine's commands are queued here and still reach the sheets' LiveData.
 */
public class AppIconViewModel extends BaseConfModel {
    private final List<ConfAppInfo> iconUpdatedApps = new ArrayList<>();
    private final List<ConfAppInfo> learnMoreApps = new ArrayList<>();

    public AppIconViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "AppIconViewModel";
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        // Payloads that are not ConfAppInfo, and commands of other types, are ignored. The same
        // app is added again on every repeat command, nothing here removes entries, and the method
        // always returns false.
        if (data instanceof ConfAppInfo) {
            if (cmd.getCmdInfo().getType() == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED) {
                iconUpdatedApps.add((ConfAppInfo) data);
            } else if (cmd.getCmdInfo().getType() == ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
                learnMoreApps.add((ConfAppInfo) data);
            }
        }
        return false;
    }

    public List<ConfAppInfo> getIconUpdatedApps() {
        // Returns the list itself, not a copy, so a caller that clears it also clears it here;
        // getUpdatedAppInfos returns this same list.
        return iconUpdatedApps;
    }

    public List<ConfAppInfo> getLearnMoreApps() {
        return learnMoreApps;
    }

    /** The app list is asked from the engine again (the answer comes as ON_REQUEST_CONF_APP_LIST). */
    public void init() {
        CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
        if (confAppMgr != null) {
            confAppMgr.requestConfAppList();
        }
    }

    public boolean hasApps() {
        return ConfAppHelper.hasApps(true);
    }

    /** A reminder of the archiving through the apps sheet: none is kept here, so the caller reminds. */
    public boolean showArchiveReminder(int titleRes, int timeoutMs) {
        return false;
    }

    public List<ConfAppInfo> getUpdatedAppInfos() {
        return iconUpdatedApps;
    }
}
