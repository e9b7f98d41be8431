/*
 * Keeps a most-recent-first list of emoji short names in the preferences, as a JSON array under
 * the subclass's key. The list is read once, on the first add or get, and then lives in memory.
 * getFrequentUsedEmojis maps each name to the subclass's categories and keeps only selectable
 * emojis.
 */
package com.belrozo.videobox.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;
import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The frequently used emojis (their short names), most recently used first, kept in the
 * preferences under the subclass's key.
 */
public abstract class FrequentEmojiBase {
    protected List<String> frequentUsedEmojis;

    protected abstract List<EmojiCategory> getCategories();

    protected abstract boolean isSelectable(CommonEmoji emoji);

    protected abstract String getPreferenceKey();

    /** Moves name to the front of the list (adding it when new); save also stores the list. */
    public void addFrequentUsedEmoji(String name, boolean save) {
        loadFrequentUsedEmojis();
        // Removing first keeps each name once: [":smile:", ":wave:"] plus ":wave:" gives
        // [":wave:", ":smile:"].
        frequentUsedEmojis.remove(name);
        frequentUsedEmojis.add(0, name);
        // Without save only the in-memory list changes; a later saving call writes the whole list.
        if (save) {
            PreferenceUtil.saveStringValue(getPreferenceKey(), new Gson().toJson(frequentUsedEmojis));
        }
    }

    /** The frequently used emojis of the categories that may be chosen, most recently used first. */
    public List<CommonEmoji> getFrequentUsedEmojis() {
        loadFrequentUsedEmojis();
        List<CommonEmoji> emojis = new ArrayList<>();
        for (String name : frequentUsedEmojis) {
            for (EmojiCategory category : getCategories()) {
                for (CommonEmoji emoji : category.getEmojis()) {
                    // Names with no matching emoji, or whose emoji isn't selectable, are skipped
                    // but stay stored; contains keeps an emoji listed in two categories from
                    // appearing twice.
                    if (emoji.getShortName().equals(name) && isSelectable(emoji) && !emojis.contains(emoji)) {
                        emojis.add(emoji);
                    }
                }
            }
        }
        return emojis;
    }

    private void loadFrequentUsedEmojis() {
        if (frequentUsedEmojis == null) {
            String json = PreferenceUtil.readStringValue(getPreferenceKey(), null);
            List<String> saved = json == null ? null
                    : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
            // Nothing stored, or JSON that parses to null, starts an empty list.
            frequentUsedEmojis = saved == null ? new ArrayList<String>() : saved;
        }
    }
}
