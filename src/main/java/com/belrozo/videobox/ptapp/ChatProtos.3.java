package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Holder for the protobuf-lite message classes of the chat layer. Each message keeps its data on
 * an immutable instance and is changed only through its Builder.
 */
public final class ChatProtos {

  /**
   * Immutable chat message input. Field presence is tracked per bit in bitField0_, so an unset
   * field and a field set to its default value can be told apart.
   */
  public static final class MessageInput extends
      GeneratedMessageLite<
          MessageInput, MessageInput.Builder> implements
      MessageInputOrBuilder {
    /**
     * Presence bits for the optional fields. Each has...() method tests exactly one mask. The
     * masks do not follow the order the accessors are declared in: for example, hasLenInSeconds
     * uses 0x40 while hasLocalFilePath uses 0x20. Reusing or reordering a mask would make two
     * fields report each other's presence.
     */
    private int bitField0_;

    @Override
    public boolean hasMsgType() {
      // Bit 0 (0x00000001). A field reads as present only while this bit is set, even when its
      // stored value equals the default.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasSessionID() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public boolean hasIsE2EMessage() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public boolean hasLenInSeconds() {
      // Bit 6 (0x40) is checked here, ahead of bit 5 used by hasLocalFilePath. The mask matters,
      // not the position in this file.
      return ((bitField0_ & 0x00000040) != 0);
    }

    @Override
    public boolean hasLocalFilePath() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    @Override
    public boolean hasIsMyNote() {
      return ((bitField0_ & 0x00000800) != 0);
    }

    @Override
    public boolean hasIsE2EInvitation() {
      return ((bitField0_ & 0x00000100) != 0);
    }

    @Override
    public boolean hasIsPlayableVideo() {
      // The high bits are not in declaration order either. 0x00080000 is bit 19, while
      // hasPreviewPath below uses bit 18 and hasPreviewDimension uses bit 20.
      return ((bitField0_ & 0x00080000) != 0);
    }

    @Override
    public boolean hasPreviewPath() {
      return ((bitField0_ & 0x00040000) != 0);
    }

    @Override
    public boolean hasPreviewDimension() {
      return ((bitField0_ & 0x00100000) != 0);
    }

    @Override
    public boolean hasMsgSubType() {
      return ((bitField0_ & 0x00004000) != 0);
    }

    @Override
    public boolean hasIsDelWbFromMsg() {
      // Bit 22 (0x00400000) is the highest mask tested in this class, so every flag shown fits in
      // the single int bitField0_.
      return ((bitField0_ & 0x00400000) != 0);
    }

    @Override
    public boolean hasIsFirstE2EP2PMsg() {
      return ((bitField0_ & 0x00200000) != 0);
    }

    @Override
    public boolean hasFontStyte() {
      return ((bitField0_ & 0x00010000) != 0);
    }

    @Override
    public boolean hasFileShareInfo() {
      return ((bitField0_ & 0x00020000) != 0);
    }

    @Override
    public boolean hasFileIntegration() {
      return ((bitField0_ & 0x00001000) != 0);
    }

    @Override
    public boolean hasIsAtAllGroupMembers() {
      return ((bitField0_ & 0x00000200) != 0);
    }

    @Override
    public boolean hasGiphyID() {
      return ((bitField0_ & 0x00000400) != 0);
    }

    /**
     * Starts a builder that already holds the fields of prototype. Later setters change the
     * builder's own copy, not prototype itself.
     */
    public static MessageInput.Builder newBuilder(MessageInput prototype) {
      // The cast is needed because createBuilder on the default instance returns the generic
      // builder type.
      return (MessageInput.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Mutable front for MessageInput. Every setter, clear and merge calls copyOnWrite() first, so
     * a message that was already built and handed out is never changed by later builder calls.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          MessageInput, MessageInput.Builder> implements
        MessageInputOrBuilder {
      /**
       * Private, so builders are only obtained through factory methods such as newBuilder.
       */
      private Builder() {
        // The builder starts from the shared default instance. copyOnWrite() replaces it with a
        // private copy before the first change, so the default instance itself is never mutated.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasMsgType() {
        return instance.hasMsgType();
      }
      @Override
      public int getMsgType() {
        return instance.getMsgType();
      }
      public Builder setMsgType(int value) {
        // This call must come before the instance setter. Reversing the order would write into a
        // message that may already be shared.
        copyOnWrite();
        instance.setMsgType(value);
        return this;
      }
      public Builder clearMsgType() {
        copyOnWrite();
        instance.clearMsgType();
        return this;
      }

      @Override
      public boolean hasSessionID() {
        return instance.hasSessionID();
      }
      @Override
      public String getSessionID() {
        return instance.getSessionID();
      }
      @Override
      public ByteString
          getSessionIDBytes() {
        return instance.getSessionIDBytes();
      }
      /**
       * Takes a String and stores it on the copy made by copyOnWrite. What happens on null is
       * decided by the message's own setter.
       */
      public Builder setSessionID(
          String value) {
        copyOnWrite();
        instance.setSessionID(value);
        return this;
      }
      public Builder clearSessionID() {
        copyOnWrite();
        instance.clearSessionID();
        return this;
      }
      /**
       * Byte form of the setter. The given ByteString is stored as the field's raw value, with no
       * String conversion in this builder.
       */
      public Builder setSessionIDBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSessionIDBytes(value);
        return this;
      }

      @Override
      public boolean hasIsE2EMessage() {
        return instance.hasIsE2EMessage();
      }
      @Override
      public boolean getIsE2EMessage() {
        return instance.getIsE2EMessage();
      }
      public Builder setIsE2EMessage(boolean value) {
        copyOnWrite();
        instance.setIsE2EMessage(value);
        return this;
      }
      public Builder clearIsE2EMessage() {
        copyOnWrite();
        instance.clearIsE2EMessage();
        return this;
      }

      @Override
      public boolean hasBody() {
        return instance.hasBody();
      }
      @Override
      public String getBody() {
        return instance.getBody();
      }
      @Override
      public ByteString
          getBodyBytes() {
        return instance.getBodyBytes();
      }
      public Builder setBody(
          String value) {
        copyOnWrite();
        instance.setBody(value);
        return this;
      }
      public Builder clearBody() {
        copyOnWrite();
        instance.clearBody();
        return this;
      }
      public Builder setBodyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBodyBytes(value);
        return this;
      }

      @Override
      public boolean hasLenInSeconds() {
        return instance.hasLenInSeconds();
      }
      @Override
      public int getLenInSeconds() {
        return instance.getLenInSeconds();
      }
      public Builder setLenInSeconds(int value) {
        copyOnWrite();
        instance.setLenInSeconds(value);
        return this;
      }
      public Builder clearLenInSeconds() {
        copyOnWrite();
        instance.clearLenInSeconds();
        return this;
      }

      @Override
      public boolean hasLocalFilePath() {
        return instance.hasLocalFilePath();
      }
      @Override
      public String getLocalFilePath() {
        return instance.getLocalFilePath();
      }
      @Override
      public ByteString
          getLocalFilePathBytes() {
        return instance.getLocalFilePathBytes();
      }
      public Builder setLocalFilePath(
          String value) {
        copyOnWrite();
        instance.setLocalFilePath(value);
        return this;
      }
      public Builder clearLocalFilePath() {
        copyOnWrite();
        instance.clearLocalFilePath();
        return this;
      }
      public Builder setLocalFilePathBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLocalFilePathBytes(value);
        return this;
      }

      @Override
      public boolean hasIsMyNote() {
        return instance.hasIsMyNote();
      }
      @Override
      public boolean getIsMyNote() {
        return instance.getIsMyNote();
      }
      public Builder setIsMyNote(boolean value) {
        copyOnWrite();
        instance.setIsMyNote(value);
        return this;
      }
      public Builder clearIsMyNote() {
        copyOnWrite();
        instance.clearIsMyNote();
        return this;
      }

      @Override
      public boolean hasIsE2EInvitation() {
        return instance.hasIsE2EInvitation();
      }
      @Override
      public boolean getIsE2EInvitation() {
        return instance.getIsE2EInvitation();
      }
      public Builder setIsE2EInvitation(boolean value) {
        copyOnWrite();
        instance.setIsE2EInvitation(value);
        return this;
      }
      public Builder clearIsE2EInvitation() {
        copyOnWrite();
        instance.clearIsE2EInvitation();
        return this;
      }

      @Override
      public boolean hasE2EMessageFakeBody() {
        return instance.hasE2EMessageFakeBody();
      }
      @Override
      public String getE2EMessageFakeBody() {
        return instance.getE2EMessageFakeBody();
      }
      @Override
      public ByteString
          getE2EMessageFakeBodyBytes() {
        return instance.getE2EMessageFakeBodyBytes();
      }
      public Builder setE2EMessageFakeBody(
          String value) {
        copyOnWrite();
        instance.setE2EMessageFakeBody(value);
        return this;
      }
      public Builder clearE2EMessageFakeBody() {
        copyOnWrite();
        instance.clearE2EMessageFakeBody();
        return this;
      }
      public Builder setE2EMessageFakeBodyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setE2EMessageFakeBodyBytes(value);
        return this;
      }

      @Override
      public boolean hasIsPlayableVideo() {
        return instance.hasIsPlayableVideo();
      }
      @Override
      public boolean getIsPlayableVideo() {
        return instance.getIsPlayableVideo();
      }
      public Builder setIsPlayableVideo(boolean value) {
        copyOnWrite();
        instance.setIsPlayableVideo(value);
        return this;
      }
      public Builder clearIsPlayableVideo() {
        copyOnWrite();
        instance.clearIsPlayableVideo();
        return this;
      }

      @Override
      public boolean hasPreviewPath() {
        return instance.hasPreviewPath();
      }
      @Override
      public String getPreviewPath() {
        return instance.getPreviewPath();
      }
      @Override
      public ByteString
          getPreviewPathBytes() {
        return instance.getPreviewPathBytes();
      }
      public Builder setPreviewPath(
          String value) {
        copyOnWrite();
        instance.setPreviewPath(value);
        return this;
      }
      public Builder clearPreviewPath() {
        copyOnWrite();
        instance.clearPreviewPath();
        return this;
      }
      public Builder setPreviewPathBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPreviewPathBytes(value);
        return this;
      }

      @Override
      public boolean hasPreviewDimension() {
        return instance.hasPreviewDimension();
      }
      @Override
      public PreviewDimension getPreviewDimension() {
        return instance.getPreviewDimension();
      }
      /**
       * Replaces the whole nested message. mergePreviewDimension below instead combines the given
       * value with any value already present.
       */
      public Builder setPreviewDimension(PreviewDimension value) {
        copyOnWrite();
        instance.setPreviewDimension(value);
        return this;
        }
      public Builder setPreviewDimension(
          PreviewDimension.Builder builderForValue) {
        copyOnWrite();
        instance.setPreviewDimension(builderForValue.build());
        return this;
      }
      /**
       * Merge, unlike set, keeps fields of the current nested value that value leaves unset.
       */
      public Builder mergePreviewDimension(PreviewDimension value) {
        copyOnWrite();
        instance.mergePreviewDimension(value);
        return this;
      }
      /**
       * copyOnWrite() shares this line with the opening brace but still runs before the clear,
       * keeping the same rule as the other setters.
       */
      public Builder clearPreviewDimension() { copyOnWrite();
        instance.clearPreviewDimension();
        return this;
      }

      @Override
      public boolean hasMsgSubType() {
        return instance.hasMsgSubType();
      }
      @Override
      public int getMsgSubType() {
        return instance.getMsgSubType();
      }
      public Builder setMsgSubType(int value) {
        copyOnWrite();
        instance.setMsgSubType(value);
        return this;
      }
      public Builder clearMsgSubType() {
        copyOnWrite();
        instance.clearMsgSubType();
        return this;
      }

      @Override
      public boolean hasAtInfoList() {
        return instance.hasAtInfoList();
      }
      @Override
      public AtInfoList getAtInfoList() {
        return instance.getAtInfoList();
      }
      public Builder setAtInfoList(AtInfoList value) {
        copyOnWrite();
        instance.setAtInfoList(value);
        return this;
        }
      /**
       * Same snapshot rule as setPreviewDimension(Builder). The AtInfoList is built once here and
       * is not linked to the builder afterwards.
       */
      public Builder setAtInfoList(
          AtInfoList.Builder builderForValue) {
        copyOnWrite();
        instance.setAtInfoList(builderForValue.build());
        return this;
      }
      public Builder mergeAtInfoList(AtInfoList value) {
        copyOnWrite();
        instance.mergeAtInfoList(value);
        return this;
      }
      public Builder clearAtInfoList() { copyOnWrite();
        instance.clearAtInfoList();
        return this;
      }

      @Override
      public boolean hasIsDelWbFromMsg() {
        return instance.hasIsDelWbFromMsg();
      }
      @Override
      public boolean getIsDelWbFromMsg() {
        return instance.getIsDelWbFromMsg();
      }
      public Builder setIsDelWbFromMsg(boolean value) {
        copyOnWrite();
        instance.setIsDelWbFromMsg(value);
        return this;
      }
      public Builder clearIsDelWbFromMsg() {
        copyOnWrite();
        instance.clearIsDelWbFromMsg();
        return this;
      }


      @Override
      public boolean hasIsFirstE2EP2PMsg() {
        return instance.hasIsFirstE2EP2PMsg();
      }
      @Override
      public boolean getIsFirstE2EP2PMsg() {
        return instance.getIsFirstE2EP2PMsg();
      }
      public Builder setIsFirstE2EP2PMsg(boolean value) {
        copyOnWrite();
        instance.setIsFirstE2EP2PMsg(value);
        return this;
      }
      public Builder clearIsFirstE2EP2PMsg() {
        copyOnWrite();
        instance.clearIsFirstE2EP2PMsg();
        return this;
      }

      @Override
      public boolean hasEmojiList() {
        return instance.hasEmojiList();
      }
      @Override
      public EmojiList getEmojiList() {
        return instance.getEmojiList();
      }
      public Builder setEmojiList(EmojiList value) {
        copyOnWrite();
        instance.setEmojiList(value);
        return this;
        }
      public Builder setEmojiList(
          EmojiList.Builder builderForValue) {
        copyOnWrite();
        instance.setEmojiList(builderForValue.build());
        return this;
      }
      public Builder mergeEmojiList(EmojiList value) {
        copyOnWrite();
        instance.mergeEmojiList(value);
        return this;
      }
      public Builder clearEmojiList() { copyOnWrite();
        instance.clearEmojiList();
        return this;
      }


      @Override
      public boolean hasFontStyte() {
        return instance.hasFontStyte();
      }
      @Override
      public FontStyle getFontStyte() {
        return instance.getFontStyte();
      }
      public Builder setFontStyte(FontStyle value) {
        copyOnWrite();
        instance.setFontStyte(value);
        return this;
        }
      public Builder setFontStyte(
          FontStyle.Builder builderForValue) {
        copyOnWrite();
        instance.setFontStyte(builderForValue.build());
        return this;
      }
      public Builder mergeFontStyte(FontStyle value) {
        copyOnWrite();
        instance.mergeFontStyte(value);
        return this;
      }
      public Builder clearFontStyte() { copyOnWrite();
        instance.clearFontStyte();
        return this;
      }


      @Override
      public boolean hasFileShareInfo() {
        return instance.hasFileShareInfo();
      }
      @Override
      public FileShareInfoPart getFileShareInfo() {
        return instance.getFileShareInfo();
      }
      public Builder setFileShareInfo(FileShareInfoPart value) {
        copyOnWrite();
        instance.setFileShareInfo(value);
        return this;
        }
      public Builder setFileShareInfo(
          FileShareInfoPart.Builder builderForValue) {
        copyOnWrite();
        instance.setFileShareInfo(builderForValue.build());
        return this;
      }
      public Builder mergeFileShareInfo(FileShareInfoPart value) {
        copyOnWrite();
        instance.mergeFileShareInfo(value);
        return this;
      }
      public Builder clearFileShareInfo() { copyOnWrite();
        instance.clearFileShareInfo();
        return this;
      }


      @Override
      public boolean hasFileIntegration() {
        return instance.hasFileIntegration();
      }
      @Override
      public FileIntegrationShareInfo getFileIntegration() {
        return instance.getFileIntegration();
      }
      public Builder setFileIntegration(FileIntegrationShareInfo value) {
        copyOnWrite();
        instance.setFileIntegration(value);
        return this;
        }
      public Builder setFileIntegration(
          FileIntegrationShareInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setFileIntegration(builderForValue.build());
        return this;
      }
      public Builder mergeFileIntegration(FileIntegrationShareInfo value) {
        copyOnWrite();
        instance.mergeFileIntegration(value);
        return this;
      }
      public Builder clearFileIntegration() { copyOnWrite();
        instance.clearFileIntegration();
        return this;
      }


      @Override
      public boolean hasIsAtAllGroupMembers() {
        return instance.hasIsAtAllGroupMembers();
      }
      @Override
      public boolean getIsAtAllGroupMembers() {
        return instance.getIsAtAllGroupMembers();
      }
      public Builder setIsAtAllGroupMembers(boolean value) {
        copyOnWrite();
        instance.setIsAtAllGroupMembers(value);
        return this;
      }
      public Builder clearIsAtAllGroupMembers() {
        copyOnWrite();
        instance.clearIsAtAllGroupMembers();
        return this;
      }

      /**
       * Repeated string field. The returned view cannot be changed, so callers must use the add,
       * set and clear methods, which go through copyOnWrite.
       */
      @Override
      public List<String>
          getVecMessageAtListList() {
        // Wrapping stops callers from editing the list of the current instance directly, which
        // would bypass copyOnWrite and could change a message that was already built.
        return Collections.unmodifiableList(
            instance.getVecMessageAtListList());
      }
      @Override
      public int getVecMessageAtListCount() {
        return instance.getVecMessageAtListCount();
      }
      /**
       * index must be within 0 to getVecMessageAtListCount() - 1. Range checking is left to the
       * underlying list.
       */
      @Override
      public String getVecMessageAtList(int index) {
        return instance.getVecMessageAtList(index);
      }
      @Override
      public ByteString
          getVecMessageAtListBytes(int index) {
        return instance.getVecMessageAtListBytes(index);
      }
      /**
       * Replaces an existing element and never grows the list. Use addVecMessageAtList to append.
       */
      public Builder setVecMessageAtList(
          int index, String value) {
        copyOnWrite();
        instance.setVecMessageAtList(index, value);
        return this;
      }
      public Builder addVecMessageAtList(
          String value) {
        copyOnWrite();
        instance.addVecMessageAtList(value);
        return this;
      }
      /**
       * Appends every element of values in iteration order. Elements already in the list are kept,
       * and duplicates are not removed.
       */
      public Builder addAllVecMessageAtList(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllVecMessageAtList(values);
        return this;
      }
      /**
       * Empties the list only. Fields outside the list keep their values.
       */
      public Builder clearVecMessageAtList() {
        copyOnWrite();
        instance.clearVecMessageAtList();
        return this;
      }
      public Builder addVecMessageAtListBytes(
          ByteString value) {
        copyOnWrite();
        instance.addVecMessageAtListBytes(value);
        return this;
      }


      @Override
      public boolean hasGiphyID() {
        return instance.hasGiphyID();
      }
      @Override
      public String getGiphyID() {
        return instance.getGiphyID();
      }
      @Override
      public ByteString
          getGiphyIDBytes() {
        return instance.getGiphyIDBytes();
      }
      public Builder setGiphyID(
          String value) {
        copyOnWrite();
        instance.setGiphyID(value);
        return this;
      }
      public Builder clearGiphyID() {
        copyOnWrite();
        instance.clearGiphyID();
        return this;
      }
      public Builder setGiphyIDBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGiphyIDBytes(value);
        return this;
      }

      @Override
      public boolean hasCommentInfo() {
        return instance.hasCommentInfo();
      }
      @Override
      public CommentInfo getCommentInfo() {
        return instance.getCommentInfo();
      }
      /**
       * Sets the nested comment message and replaces any previous one. mergeCommentInfo combines
       * it with the current value instead.
       */
      public Builder setCommentInfo(CommentInfo value) {
        copyOnWrite();
        instance.setCommentInfo(value);
        return this;
        }
      public Builder setCommentInfo(
          CommentInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setCommentInfo(builderForValue.build());
        return this;
      }
      public Builder mergeCommentInfo(CommentInfo value) {
        copyOnWrite();
        instance.mergeCommentInfo(value);
        return this;
      }
      public Builder clearCommentInfo() { copyOnWrite();
        instance.clearCommentInfo();
        return this;
      }
    }


    /**
     * Shared empty message used as the parse template and as the builder's starting state. It is
     * static final, so it must stay unmodified: every builder and parser reads from it.
     */
    private static final MessageInput DEFAULT_INSTANCE = new MessageInput();


    /**
     * All parseFrom overloads delegate to GeneratedMessageLite using the default instance as the
     * schema template. Malformed input raises InvalidProtocolBufferException, and no partial
     * message is returned.
     */
    public static MessageInput parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses without an extension registry, so any extension fields in data are kept as unknown
     * fields rather than typed.
     */
    public static MessageInput parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageInput parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * An empty array is valid input and yields a message with no presence bits set.
     */
    public static MessageInput parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageInput parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message. For several messages on one stream, use
     * parseDelimitedFrom instead.
     */
    public static MessageInput parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageInput parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Works from an already positioned CodedInputStream, so the caller controls where reading
     * starts.
     */
    public static MessageInput parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageInput parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes and reads only that many bytes,
     * which lets several messages share one stream. If the stream is already at its end, the
     * protobuf-lite runtime returns null rather than throwing.
     */
    public static MessageInput parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

  }
}
