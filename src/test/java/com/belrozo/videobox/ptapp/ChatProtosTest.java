package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.ChatProtos.AtInfoItem;
import com.belrozo.videobox.ptapp.ChatProtos.AtInfoList;
import com.belrozo.videobox.ptapp.ChatProtos.CommentInfo;
import com.belrozo.videobox.ptapp.ChatProtos.EmojiItem;
import com.belrozo.videobox.ptapp.ChatProtos.EmojiList;
import com.belrozo.videobox.ptapp.ChatProtos.FileIntegrationShareInfo;
import com.belrozo.videobox.ptapp.ChatProtos.FileShareInfoPart;
import com.belrozo.videobox.ptapp.ChatProtos.FontStyle;
import com.belrozo.videobox.ptapp.ChatProtos.FontStyleItem;
import com.belrozo.videobox.ptapp.ChatProtos.MessageInput;
import com.belrozo.videobox.ptapp.ChatProtos.MessageInputOrBuilder;
import com.belrozo.videobox.ptapp.ChatProtos.PreviewDimension;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class ChatProtosTest {

    /** Names of the has...() methods of MessageInput that report a field as present. */
    private static Set<String> presentFields(MessageInput message) throws Exception {
        Set<String> present = new TreeSet<>();
        for (Method method : MessageInputOrBuilder.class.getMethods()) {
            if (method.getName().startsWith("has") && method.getParameterCount() == 0
                    && (Boolean) method.invoke(message)) {
                present.add(method.getName().substring(3));
            }
        }
        return present;
    }

    @Test
    public void messageInputSurvivesBytesRoundTrip() throws Exception {
        // The chat message a file share sends (ThirdStorageFileHelper), with every other field set too.
        MessageInput message = MessageInput.newBuilder()
                .setMsgType(15)
                .setMsgSubType(1)
                .setSessionID("session-1")
                .setBody("Mira este archivo")
                .setLocalFilePath("/sdcard/rutina.pdf")
                .setE2EMessageFakeBody("mensaje cifrado")
                .setFileIntegration(FileIntegrationShareInfo.newBuilder().setType(2).setFileName("rutina.pdf").setFileSize(2048))
                .setIsE2EMessage(true)
                .setIsE2EInvitation(true)
                .setIsFirstE2EP2PMsg(true)
                .setIsDelWbFromMsg(true)
                .setIsMyNote(true)
                .setIsPlayableVideo(true)
                .setIsAtAllGroupMembers(true)
                .setLenInSeconds(42)
                .setGiphyID("giphy-7")
                .setPreviewPath("/sdcard/preview.png")
                .setPreviewDimension(PreviewDimension.newBuilder().setX(640).setY(480))
                .addVecMessageAtList("ana@chat")
                .addVecMessageAtList("luis@chat")
                .setEmojiList(EmojiList.newBuilder().addEmojiItem(EmojiItem.newBuilder().setPositionStart(3).setPositionEnd(5).setShortcut(":)")))
                .setAtInfoList(AtInfoList.newBuilder().addAtInfoItem(AtInfoItem.newBuilder().setJid("ana@chat").setPositionStart(0).setPositionEnd(4)))
                .setCommentInfo(CommentInfo.newBuilder().setThrId("thread-9").setThrTime(1700000000000L))
                .setFontStyte(FontStyle.newBuilder().addItem(FontStyleItem.newBuilder().setType(4).setStartpos(1).setEndpos(6)))
                .setFileShareInfo(FileShareInfoPart.newBuilder().setFileName("rutina.pdf").setFileSize(2048))
                .build();

        MessageInput parsed = MessageInput.parseFrom(message.toByteArray());

        assertEquals(message, parsed);
        assertEquals(15, parsed.getMsgType());
        assertEquals("session-1", parsed.getSessionID());
        assertEquals("Mira este archivo", parsed.getBody());
        assertEquals(42, parsed.getLenInSeconds());
        assertEquals(Arrays.asList("ana@chat", "luis@chat"), parsed.getVecMessageAtListList());
        assertEquals("rutina.pdf", parsed.getFileIntegration().getFileName());
        assertEquals(2048, parsed.getFileIntegration().getFileSize());
        assertEquals(":)", parsed.getEmojiList().getEmojiItem(0).getShortcut());
        assertEquals("ana@chat", parsed.getAtInfoList().getAtInfoItem(0).getJid());
        assertEquals("thread-9", parsed.getCommentInfo().getThrId());
        assertEquals(6, parsed.getFontStyte().getItem(0).getEndpos());
        assertEquals(480, parsed.getPreviewDimension().getY());
        assertTrue(parsed.getIsAtAllGroupMembers());
        // every optional field was set, so every has...() reports it after parsing
        Set<String> all = new TreeSet<>();
        for (Method method : MessageInputOrBuilder.class.getMethods()) {
            if (method.getName().startsWith("has")) {
                all.add(method.getName().substring(3));
            }
        }
        assertEquals(all, presentFields(parsed));
    }

    @Test
    public void presenceIsKeptPerFieldEvenForDefaultValues() throws Exception {
        // Only these fields are set, two of them to their default values: each has...() must read its own bit.
        MessageInput message = MessageInput.newBuilder()
                .setLocalFilePath("/sdcard/audio.m4a")
                .setBody("")
                .setIsMyNote(false)
                .build();

        MessageInput parsed = MessageInput.parseFrom(message.toByteArray());

        assertEquals(new TreeSet<>(Arrays.asList("Body", "IsMyNote", "LocalFilePath")), presentFields(parsed));
        assertFalse(parsed.hasLenInSeconds());
        assertEquals("/sdcard/audio.m4a", parsed.getLocalFilePath());
    }
}
