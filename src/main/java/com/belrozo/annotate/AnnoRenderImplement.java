/*
 * Each instance serves one layer and stores pages in a LinkedHashMap keyed by page id, ordered by
 * each page's first clear. currentPage is routing state: a clear sets it and every later draw
 * message reads it. getPageItems hands out copies. The clear timer runs on the main looper and
 * wipes the whole map.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the annotation renderer (no renderer here): keeps what the engine's render sink sends, page by
 * page. A clear (message 2) names the page that the next draw messages (line 4, ellipse 5, rectangle 6, path 7,
 * text 8, annotator name 9, image 10) go to; each kept item is the message id with its packed arguments. It draws
 * nothing, so the transform, bitmaps, picked count and end of draw (1) change nothing it keeps; the feedback layer
 * forgets its items when its clear timer runs out.
 */
public class AnnoRenderImplement {
    private static final int MSG_CLEAR = 2;
    private static final int MSG_CLEAR_RECT = 3;
    private static final int MSG_PAGE_UNCHANGED = 14;

    private final AnnoLayerType layerType;
    private final Map<Long, List<Message>> pages = new LinkedHashMap<>();
    private final Handler feedbackHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so draw messages that arrive before any clear are kept under page 0.
     */
    private long currentPage;

    public AnnoRenderImplement(AnnoLayerType type) {
        layerType = type;
    }

    public boolean isFeedbackLayer() {
        return layerType == AnnoLayerType.ANNO_LAYER_TYPE_FEEDBACK;
    }

    public void sendEventSinkMessage(@NonNull Message msg) {
        Bundle data = msg.getData();
        // A clear switches the current page; area clears (3) and unchanged notices (14) are
        // dropped, and every other message is stored.
        if (msg.what == MSG_CLEAR) {
            currentPage = data.getLong(AnnoUtil.KEY_PAGE_ID);
            // A second clear of the same page replaces its list and drops what was drawn before,
            // while the page keeps its place in the map's order.
            pages.put(currentPage, new ArrayList<>());
        } else if (msg.what != MSG_CLEAR_RECT && msg.what != MSG_PAGE_UNCHANGED) {
            List<Message> items = pages.get(currentPage);
            if (items == null) {
                items = new ArrayList<>();
                pages.put(currentPage, items);
            }
            // Message.obtain(msg) keeps a copy, because the sender's message may be recycled once
            // this call returns.
            items.add(Message.obtain(msg));
        }
    }

    /** What the page holds, in drawing order. */
    @NonNull
    public List<Message> getPageItems(long pageId) {
        List<Message> items = pages.get(pageId);
        // A fresh list either way, so callers can't alter what is kept; an unknown page gives an
        // empty list.
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void sendMessageToHandler(int msgId) {
    }

    public void createBitmap(long bitmap, int width, int height) {
    }

    public void deleteBitmap(long bitmap) {
    }

    public void setMatrix(float zoomFactor, int offsetX, int offsetY, float degree, int px, int py) {
    }

    public void updatePickStatus(int count) {
    }

    /** The feedback layer forgets what it shows after the delay (in seconds). */
    public void startFeedbackClearTimer(int seconds) {
        // Cancels any pending clear, so only the newest timer runs; a 3 s timer restarted after 1
        // s fires 3 s after the restart, and 0 s clears on the next main-loop turn.
        feedbackHandler.removeCallbacksAndMessages(null);
        feedbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pages.clear();
            }
        }, seconds * 1000L);
    }
}
