/*
 * Answers a file search filter in one pass: it gathers the matching MMZoomFile objects from every
 * session the filter admits, sorts them and cuts out the page that the searchAfter offset selects.
 * It then posts that page, with the total count, to IMCallbackUI on the main looper. The request
 * id is returned before the answer is delivered. The next page's token is the end index as a
 * string, and it is empty on the last page.
 */
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the client engine's content search (no native engine or search server here): a file search
 * runs over the files the messenger's sessions hold and its page comes back through
 * IMCallbackUI.Indicate_SearchFileResponse, as the server's answer would. There are no folders (no
 * third-party storage), so a folder search finds nothing.
 */
public class SearchMgr {
    private final ZoomMessenger messenger;

    SearchMgr(ZoomMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Searches the files by the filter: the key word in the name, the session (or the one-to-one chat with
     * senderJid), the sender, the file type (2 pictures, 7 whiteboards, other values any file) and the share
     * time; sorted by name (3), newest first (6) or by where the key word stands in the name (2). The
     * searchAfter token is the offset of the page. The request id.
     */
    public String searchFilesContent(IMProtos.FileSearchFilter filter) {
        // Lowered once with Locale.ROOT, as every file name is, so name matching ignores case
        // whatever the device locale.
        String keyWord = filter.getKeyWord().toLowerCase(Locale.ROOT);
        List<MMZoomFile> found = new ArrayList<>();
        // Only resource type 0 gathers anything; any other type answers an empty page with total
        // 0.
        if (filter.getResourceType() == 0) {
            for (ZoomChatSession session : messenger.sessions()) {
                // With onlyP2P the sender jid is taken as the session id to admit; an empty value
                // admits every session.
                String sessionId = filter.getOnlyP2P() ? filter.getSenderJid() : filter.getSessionId();
                if (!sessionId.isEmpty() && !sessionId.equals(session.getSessionId())) {
                    continue;
                }
                if (filter.getIsStarred() && !messenger.isStarSession(session.getSessionId())) {
                    continue;
                }
                for (ZoomMessage message : session.getMessages()) {
                    for (MMZoomFile file : message.getAllMMZoomFiles()) {
                        if (matches(filter, keyWord, file)) {
                            found.add(file);
                        }
                    }
                }
            }
        }
        // Sort 3 orders by lowered name, and sort 2 by the first position of the key word in the
        // name, earlier first. Anything else, including sort 2 with an empty key word, orders by
        // share time, newest first. e.g. key word "ab" puts "abc" (0) before "xab" (1), and the
        // stable sort keeps gathering order on ties.
        if (filter.getSortType() == 3) {
            found.sort(Comparator.comparing(f -> f.getFileName().toLowerCase(Locale.ROOT)));
        } else if (filter.getSortType() == 2 && !keyWord.isEmpty()) {
            found.sort(Comparator.comparingInt(f -> f.getFileName().toLowerCase(Locale.ROOT).indexOf(keyWord)));
        } else {
            found.sort(Comparator.comparingLong((MMZoomFile f) -> f.getLastedShareTime()).reversed());
        }
        // The token is a plain decimal offset; e.g. with 25 matches and page size 10, token "10"
        // gives items 10 to 19 and next token "20", then token "20" gives 20 to 24 and an empty
        // token.
        int offset = filter.getSearchAfter().isEmpty() ? 0 : Integer.parseInt(filter.getSearchAfter());
        // A page size of 0 or less puts the whole rest into one page.
        int pageSize = filter.getPageSize() > 0 ? filter.getPageSize() : found.size();
        int end = Math.min(found.size(), offset + pageSize);
        IMProtos.FileFilterSearchResults.Builder results = IMProtos.FileFilterSearchResults.newBuilder()
                .setTotalSize(found.size()).setSearchAfter(end < found.size() ? String.valueOf(end) : "");
        for (int i = offset; i < end; i++) {
            results.addSearchResult(IMProtos.FileFilterSearchResult.newBuilder()
                    .setFileId(found.get(i).getWebID()).setFileName(found.get(i).getFileName()));
        }
        String reqId = UUID.randomUUID().toString();
        // Built before posting, so the posted lambda carries a finished result.
        IMProtos.FileFilterSearchResults response = results.build();
        new Handler(Looper.getMainLooper()).post(() ->
                IMCallbackUI.getInstance().Indicate_SearchFileResponse(reqId, 0, response));
        return reqId;
    }

    /**
     * Every test must pass: the key word in the lowered name, the sender equal to the file's owner
     * jid when sendbyId is set, a picture or whiteboard when that type is asked, and the share
     * time within start and end. Both time bounds are inclusive, and a bound of 0 or less leaves
     * that side open.
     */
    private static boolean matches(IMProtos.FileSearchFilter filter, String keyWord, MMZoomFile file) {
        if (!keyWord.isEmpty() && !file.getFileName().toLowerCase(Locale.ROOT).contains(keyWord)) {
            return false;
        }
        if (!filter.getSendbyId().isEmpty() && !filter.getSendbyId().equals(file.getOwnerJid())) {
            return false;
        }
        if (filter.getFileType() == 2 && !IMUtils.isImageFile(file.getFileType())) {
            return false;
        }
        if (filter.getFileType() == 7 && !file.isWhiteboardPreview()) {
            return false;
        }
        long time = file.getLastedShareTime();
        return (filter.getStartTime() <= 0 || time >= filter.getStartTime())
                && (filter.getEndTime() <= 0 || time <= filter.getEndTime());
    }
}
