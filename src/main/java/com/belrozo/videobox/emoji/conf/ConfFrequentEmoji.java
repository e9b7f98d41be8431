/*
 * Tracks frequently used emoji inside a conference. It offers only the conference emoji categories
 * and rejects any emoji that the helper excludes in conferences. When an addition is saved, it
 * broadcasts the emoji name to the other process as event 21. The preference key it stores under
 * depends on the conference login type.
 */
package com.belrozo.videobox.emoji.conf;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.FrequentEmojiEvent;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.emoji.FrequentEmojiBase;

import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;
import us.zoom.proguard.ConfBroadcastEvent;

public class ConfFrequentEmoji extends FrequentEmojiBase {
    @Override
    protected List<EmojiCategory> getCategories() {
        return EmojiManager.getInstance().getEmojiHelper().getConfCategories();
    }

    @Override
    protected boolean isSelectable(CommonEmoji emoji) {
        return !EmojiManager.getInstance().getEmojiHelper().isExcludedInConf(emoji);
    }

    @Override
    public void addFrequentUsedEmoji(String name, boolean save) {
        super.addFrequentUsedEmoji(name, save);
        // Only saved additions are broadcast; unsaved ones stay local to this process.
        if (save) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(21, new FrequentEmojiEvent(name)));
        }
    }

    @Override
    protected String getPreferenceKey() {
        int loginType = ConfInstManager.getInstance().getConfInst().getPTLoginType();
        // Login type 102 keeps its own list under a separate key, so that history does not mix
        // with the shared key used by other login types.
        if (loginType == 102) {
            return "FREQUENTLY_USED_EMOJI_CONF";
        }
        return "FREQUENTLY_USED_EMOJI";
    }

}
