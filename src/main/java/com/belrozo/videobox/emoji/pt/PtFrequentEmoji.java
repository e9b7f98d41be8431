/*
 * Tracks frequently used emoji in the main app process under the fixed key
 * "FREQUENTLY_USED_EMOJI". It draws on all emoji categories, and isSelectable returns false for
 * every emoji. After each addition, the full list is written to preferences as JSON. A saved
 * addition is also broadcast to the conference process as event 22.
 */
package com.belrozo.videobox.emoji.pt;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.FrequentEmojiEvent;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.emoji.FrequentEmojiBase;

import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.ConfBroadcastEvent;

public class PtFrequentEmoji extends FrequentEmojiBase {
    @Override
    protected List<EmojiCategory> getCategories() {
        return EmojiManager.getInstance().getEmojiHelper().getCategories();
    }

    @Override
    protected boolean isSelectable(CommonEmoji emoji) {
        return false;
    }

    @Override
    protected String getPreferenceKey() {
        return "FREQUENTLY_USED_EMOJI";
    }

    @Override
    public void addFrequentUsedEmoji(String name, boolean save) {
        super.addFrequentUsedEmoji(name, save);
        // The list is saved after every addition, whatever the save flag, so the stored JSON
        // always matches the in-memory list.
        Gson gson = new Gson();
        PreferenceUtil.saveStringValue(getPreferenceKey(), gson.toJson(frequentUsedEmojis));
        if (save) {
            ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                    new ConfBroadcastEvent(22, new FrequentEmojiEvent(name)));
        }
    }
}
