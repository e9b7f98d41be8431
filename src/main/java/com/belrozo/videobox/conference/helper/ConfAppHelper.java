/*
 * Keeps one process-wide cache of app rows, built from the default meeting's app manager, and
 * hands filtered copies of it to callers. parseConfAppList rebuilds the cache from scratch, while
 * hasApps and getAppList fill it only when it is empty. Rows therefore live until the next
 * rebuild, along with any name, icon or loading state set on them. All three static methods lock
 * on the class, so a rebuild never interleaves with a read. The realTimeAccessOnly filter keeps a
 * row when any of its audio, video, chat or files flags is set.
 */
package com.belrozo.videobox.conference.helper;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the meeting as its panels list them: parsed from the engine's list into rows that keep
 * their icon and learn-more loading state; with realTimeAccessOnly, only the apps that reach the
 * meeting's audio, video, chat or files.
 */
public class ConfAppHelper {
    /**
     * Shared by all callers and guarded by the class lock of the synchronized static methods.
     * getAppList hands out these same row objects, so changes made on them show in later reads.
     */
    private static final List<AppListItem> appList = new ArrayList<>();

    /** One app row: the app, its icon, whether its learn-more link is loading, who uses it. */
    public static class AppListItem {
        /**
         * Not final because setAppName swaps in a rebuilt copy; the proto item itself is never
         * changed in place.
         */
        private ConfAppProtos.ConfAppItem app;
        /**
         * Starts as the item's icon path; setIcon replaces it here without touching the item.
         */
        private String icon;
        /**
         * Starts false; only setLoading changes it.
         */
        private boolean loading;

        public AppListItem(ConfAppProtos.ConfAppItem app) {
            this.app = app;
            this.icon = app.getIconPath();
        }

        public ConfAppProtos.ConfAppItem getApp() {
            return app;
        }

        public ConfAppProtos.ConfAppItem getAppItem() {
            return app;
        }

        public void setAppName(String name) {
            // The proto item is immutable, so the rename builds a new item from a builder copy.
            // Its id, flags and user names carry over unchanged.
            app = app.toBuilder().setName(name).build();
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public AvatarView.AvatarParamsBuilder getAvatarPath() {
            return getAvatar();
        }

        /** The app's avatar: its icon, else its name's initial. */
        public AvatarView.AvatarParamsBuilder getAvatar() {
            // Built fresh on each call from the current name and icon, so a later setAppName or
            // setIcon shows in the next avatar.
            return new AvatarView.AvatarParamsBuilder().setName(app.getName(), app.getId()).setPath(icon);
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean hasAudio() {
            return app.getHasAudio();
        }

        public boolean hasVideo() {
            return app.getHasVideo();
        }

        public boolean hasChat() {
            return app.getHasChat();
        }

        public boolean hasFiles() {
            return app.getHasFiles();
        }

        public boolean hasRealTimeAccess() {
            // An app with only its chat flag set counts as real-time. One with none of the four
            // flags is dropped by the realTimeAccessOnly filter.
            return hasAudio() || hasVideo() || hasChat() || hasFiles();
        }

        public List<AppUser> getAppUsers() {
            // Builds a new list of new AppUser objects on each call, one per user name, in the
            // item's order.
            List<AppUser> users = new ArrayList<>();
            for (String name : app.getUserNamesList()) {
                users.add(new AppUser(name));
            }
            return users;
        }

        public boolean canShowUsedBy() {
            return app.getUserNamesCount() > 0;
        }

        /** The names of the participants who use the app, comma separated. */
        public String getUsedByText() {
            // For the names A and B the text is "A, B".
            return String.join(", ", app.getUserNamesList());
        }
    }

    /** A participant who uses an app: the name, shown with its initials. */
    public static class AppUser {
        private final String name;

        public AppUser(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public AvatarView.AvatarParamsBuilder getAvatarPath() {
            // The name serves as both the name and the id of the avatar, since no separate user id
            // is known here.
            return new AvatarView.AvatarParamsBuilder().setName(name, name);
        }
    }

    /** Parses the engine's app list again; false when the meeting has no app manager. */
    public static synchronized boolean parseConfAppList(boolean realTimeAccessOnly) {
        CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
        if (confAppMgr == null) {
            return false;
        }
        // Cleared only after the manager is known to exist, so a missing manager leaves the
        // previous rows in place.
        appList.clear();
        for (ConfAppProtos.ConfAppItem app : confAppMgr.getConfAppList()) {
            AppListItem item = new AppListItem(app);
            appList.add(item);
        }
        return true;
    }

    /** Whether the meeting has such apps (parsing the manager's list when none are held yet). */
    public static synchronized boolean hasApps(boolean realTimeAccessOnly) {
        // An empty cache triggers a re-read on every call, so a meeting without apps asks the
        // manager each time.
        if (appList.isEmpty()) {
            parseConfAppList(false);
        }
        for (AppListItem item : appList) {
            if (!realTimeAccessOnly || item.hasRealTimeAccess()) {
                return true;
            }
        }
        return false;
    }

    /** The parsed rows (parsing the manager's list when none are held yet). */
    public static synchronized List<AppListItem> getAppList(CmmConfAppMgr confAppMgr, boolean realTimeAccessOnly) {
        // Same lazy fill as hasApps, but from the manager passed in. That manager is read only
        // when no rows are held, and it must then be non-null.
        if (appList.isEmpty()) {
            for (ConfAppProtos.ConfAppItem app : confAppMgr.getConfAppList()) {
                appList.add(new AppListItem(app));
            }
        }
        // A new list, so callers may trim or reorder it without changing the cache; the rows
        // inside it are shared.
        List<AppListItem> result = new ArrayList<>();
        for (AppListItem item : appList) {
            if (!realTimeAccessOnly || item.hasRealTimeAccess()) {
                result.add(item);
            }
        }
        return result;
    }
}
