/*
 * Works between emoji characters and their short names for chat text, using every emoji of the
 * app's emoji set. getEmojiList finds the emojis and their positions in a text. tranToShortcutText
 * uses such a list to write short names in their place. getRealMsg goes the other way on a whole
 * string. Each call rebuilds the emoji list from the emoji manager.
 */
package com.belrozo.videobox.util;

import android.text.SpannableStringBuilder;

import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.ptapp.ChatProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;

/**
 * A chat message's emojis and their short names (":clap:"), from the app's emoji set: where each emoji stands
 * in a text, the text with short names in their place, and a message's short names turned back into emojis.
 */
public class EmojiHelper {
    private static final EmojiHelper instance = new EmojiHelper();

    public static EmojiHelper getInstance() {
        return instance;
    }

    /**
     * Gathers every category's emojis into a new list on each call, sorted by the length of their
     * output.
     */
    private List<CommonEmoji> emojis() {
        List<CommonEmoji> all = new ArrayList<>();
        for (EmojiCategory category : EmojiManager.getInstance().getEmojiHelper().getCategories()) {
            all.addAll(category.getEmojis());
        }
        // longer emojis first, so one that contains another is found whole
        Collections.sort(all, new Comparator<CommonEmoji>() {
            @Override
            public int compare(CommonEmoji a, CommonEmoji b) {
                // Descending by output length in chars. An emoji whose output is 4 chars comes
                // before one of 2.
                return b.getOutput().length() - a.getOutput().length();
            }
        });
        return all;
    }

    /** Each emoji of the text, in text order, with its start, end (exclusive), short name and the emoji itself. */
    public ChatProtos.EmojiList getEmojiList(CharSequence text) {
        ChatProtos.EmojiList.Builder builder = ChatProtos.EmojiList.newBuilder();
        if (text == null) {
            return builder.build();
        }
        String str = text.toString();
        List<ChatProtos.EmojiItem> items = new ArrayList<>();
        // Marks the text positions already covered by a found emoji, so a shorter emoji inside a
        // longer one is not listed again.
        boolean[] taken = new boolean[str.length()];
        for (CommonEmoji emoji : emojis()) {
            String output = emoji.getOutput();
            // Every occurrence is found, from the left; the next search starts at the end of this
            // one, so occurrences do not overlap.
            int from = str.indexOf(output);
            while (from >= 0) {
                int end = from + output.length();
                // Only the start position is checked. If a 2-char emoji was found at 3..5, a
                // 1-char emoji at 3 is skipped.
                if (!taken[from]) {
                    for (int i = from; i < end; i++) {
                        taken[i] = true;
                    }
                    items.add(ChatProtos.EmojiItem.newBuilder().setPositionStart(from).setPositionEnd(end)
                            .setShortcut(emoji.getShortName()).setRepstr(output).build());
                }
                from = str.indexOf(output, end);
            }
        }
        // Matches are collected longest-emoji first, so they are sorted back into text order by
        // start.
        Collections.sort(items, new Comparator<ChatProtos.EmojiItem>() {
            @Override
            public int compare(ChatProtos.EmojiItem a, ChatProtos.EmojiItem b) {
                return a.getPositionStart() - b.getPositionStart();
            }
        });
        for (ChatProtos.EmojiItem item : items) {
            builder.addEmojiItem(item);
        }
        return builder.build();
    }

    /** The text with each listed emoji replaced by its short name. */
    public CharSequence tranToShortcutText(CharSequence text, ChatProtos.EmojiList emojiList) {
        if (text == null || emojiList == null || emojiList.getEmojiItemCount() == 0) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Walks the list from the last item back. Replacing at the end first keeps earlier
        // positions valid when a short name differs in length from its emoji. With items at 1..3
        // and 5..7, replacing 5..7 first leaves 1..3 untouched. The list must therefore be in
        // ascending start order, as getEmojiList gives.
        for (int i = emojiList.getEmojiItemCount() - 1; i >= 0; i--) {
            ChatProtos.EmojiItem item = emojiList.getEmojiItem(i);
            // Items whose range falls outside the text, or is empty or reversed, are skipped
            // rather than throwing.
            if (item.getPositionStart() >= 0 && item.getPositionEnd() <= builder.length()
                    && item.getPositionStart() < item.getPositionEnd()) {
                builder.replace(item.getPositionStart(), item.getPositionEnd(), item.getShortcut());
            }
        }
        return builder;
    }

    /** The message with the short names of known emojis turned into the emojis. */
    public String getRealMsg(String msg) {
        // Short names contain a colon, so a message with none is returned as it is without
        // building the emoji list.
        if (msg == null || msg.indexOf(':') < 0) {
            return msg;
        }
        String real = msg;
        for (CommonEmoji emoji : emojis()) {
            // Replaces every occurrence, taking emojis in longest-output-first order. A null or
            // empty short name would break this call.
            real = real.replace(emoji.getShortName(), emoji.getOutput());
        }
        return real;
    }
}
