/*
 * Declares, as an IZmModuleService, the breakout-room actions a meeting activity calls; observe
 * and removeObserve take the context whose breakout-room events are followed.
 */
package us.zoom.module.api.bo;

import android.content.Context;

import us.zoom.proguard.IZmModuleService;

/**
 * Module service of the breakout rooms offered to the meeting screen: it follows a meeting activity's
 * breakout-room events, joins a room, asks the host for help, ends all rooms and closes their dialogs.
 */
public interface IZmBOService extends IZmModuleService {
    void observe(Context context);

    void removeObserve(Context context);

    boolean endAllBO();

    void onClickJoinBO();

    void requestForHelp();

    void closeAllBOUI();
}
