package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class ChatProtos {

  public interface MessageInputOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasSessionID();
    String getSessionID();
    ByteString
        getSessionIDBytes();

    boolean hasBody();
    String getBody();
    ByteString
        getBodyBytes();

    java.util.List<String>
        getVecMessageAtListList();
    int getVecMessageAtListCount();
    String getVecMessageAtList(int index);
    ByteString
        getVecMessageAtListBytes(int index);

    boolean hasLenInSeconds();
    int getLenInSeconds();

    boolean hasMsgType();
    int getMsgType();

    boolean hasMsgSubType();
    int getMsgSubType();

    boolean hasLocalFilePath();
    String getLocalFilePath();
    ByteString
        getLocalFilePathBytes();

    boolean hasIsE2EInvitation();
    boolean getIsE2EInvitation();

    boolean hasIsE2EMessage();
    boolean getIsE2EMessage();

    boolean hasIsFirstE2EP2PMsg();
    boolean getIsFirstE2EP2PMsg();

    boolean hasE2EMessageFakeBody();
    String getE2EMessageFakeBody();
    ByteString
        getE2EMessageFakeBodyBytes();

    boolean hasIsDelWbFromMsg();
    boolean getIsDelWbFromMsg();

    boolean hasGiphyID();
    String getGiphyID();
    ByteString
        getGiphyIDBytes();

    boolean hasIsMyNote();
    boolean getIsMyNote();

    boolean hasIsPlayableVideo();
    boolean getIsPlayableVideo();

    boolean hasPreviewPath();
    String getPreviewPath();
    ByteString
        getPreviewPathBytes();

    boolean hasEmojiList();
    EmojiList getEmojiList();

    boolean hasFileShareInfo();
    FileShareInfoPart getFileShareInfo();

    boolean hasAtInfoList();
    AtInfoList getAtInfoList();

    boolean hasIsAtAllGroupMembers();
    boolean getIsAtAllGroupMembers();

    boolean hasCommentInfo();
    CommentInfo getCommentInfo();

    boolean hasFileIntegration();
    FileIntegrationShareInfo getFileIntegration();

    boolean hasPreviewDimension();
    PreviewDimension getPreviewDimension();

    boolean hasFontStyte();
    FontStyle getFontStyte();
  }

  public static final class CommentInfo extends
      GeneratedMessageLite<
          CommentInfo, CommentInfo.Builder> implements
      CommentInfoOrBuilder {

    private CommentInfo() {
      thrId_ = "";
      thrOwnerJid_ = "";
    }
    private int bitField0_;
    public static final int THR_ID_FIELD_NUMBER = 1;
    private String thrId_;
    public boolean hasThrId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public String getThrId() {
      return thrId_;
    }
    public ByteString
        getThrIdBytes() {
      return ByteString.copyFromUtf8(thrId_);
    }
    private void setThrId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      thrId_ = value;
    }
    private void clearThrId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      thrId_ = getDefaultInstance().getThrId();
    }
    private void setThrIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      thrId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int THR_TIME_FIELD_NUMBER = 2;
    private long thrTime_;
    public boolean hasThrTime() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public long getThrTime() {
      return thrTime_;
    }
    private void setThrTime(long value) {
      bitField0_ |= 0x00000002;
      thrTime_ = value;
    }
    private void clearThrTime() {
      bitField0_ = (bitField0_ & ~0x00000002);
      thrTime_ = 0L;
    }

    public static final int THR_OWNER_JID_FIELD_NUMBER = 3;
    private String thrOwnerJid_;
    public boolean hasThrOwnerJid() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public String getThrOwnerJid() {
      return thrOwnerJid_;
    }
    public ByteString
        getThrOwnerJidBytes() {
      return ByteString.copyFromUtf8(thrOwnerJid_);
    }
    private void setThrOwnerJid(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      thrOwnerJid_ = value;
    }
    private void clearThrOwnerJid() {
      bitField0_ = (bitField0_ & ~0x00000004);
      thrOwnerJid_ = getDefaultInstance().getThrOwnerJid();
    }
    private void setThrOwnerJidBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      thrOwnerJid_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int FOLLOWED_FIELD_NUMBER = 4;
    private boolean followed_;
    public boolean hasFollowed() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public boolean getFollowed() {
      return followed_;
    }
    private void setFollowed(boolean value) {
      bitField0_ |= 0x00000008;
      followed_ = value;
    }
    private void clearFollowed() {
      bitField0_ = (bitField0_ & ~0x00000008);
      followed_ = false;
    }

    public static CommentInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommentInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommentInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommentInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommentInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommentInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommentInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CommentInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommentInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CommentInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommentInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CommentInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CommentInfo.Builder newBuilder() {
      return (CommentInfo.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static CommentInfo.Builder newBuilder(CommentInfo prototype) {
      return (CommentInfo.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          CommentInfo, CommentInfo.Builder> implements
        CommentInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.ChatProtos.CommentInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasThrId() {
        return instance.hasThrId();
      }
      public String getThrId() {
        return instance.getThrId();
      }
      public ByteString
          getThrIdBytes() {
        return instance.getThrIdBytes();
      }
      public Builder setThrId(
          String value) {
        copyOnWrite();
        instance.setThrId(value);
        return this;
      }
      public Builder clearThrId() {
        copyOnWrite();
        instance.clearThrId();
        return this;
      }
      public Builder setThrIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setThrIdBytes(value);
        return this;
      }

      public boolean hasThrTime() {
        return instance.hasThrTime();
      }
      public long getThrTime() {
        return instance.getThrTime();
      }
      public Builder setThrTime(long value) {
        copyOnWrite();
        instance.setThrTime(value);
        return this;
      }
      public Builder clearThrTime() {
        copyOnWrite();
        instance.clearThrTime();
        return this;
      }

      public boolean hasThrOwnerJid() {
        return instance.hasThrOwnerJid();
      }
      public String getThrOwnerJid() {
        return instance.getThrOwnerJid();
      }
      public ByteString
          getThrOwnerJidBytes() {
        return instance.getThrOwnerJidBytes();
      }
      public Builder setThrOwnerJid(
          String value) {
        copyOnWrite();
        instance.setThrOwnerJid(value);
        return this;
      }
      public Builder clearThrOwnerJid() {
        copyOnWrite();
        instance.clearThrOwnerJid();
        return this;
      }
      public Builder setThrOwnerJidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setThrOwnerJidBytes(value);
        return this;
      }

      public boolean hasFollowed() {
        return instance.hasFollowed();
      }
      public boolean getFollowed() {
        return instance.getFollowed();
      }
      public Builder setFollowed(boolean value) {
        copyOnWrite();
        instance.setFollowed(value);
        return this;
      }
      public Builder clearFollowed() {
        copyOnWrite();
        instance.clearFollowed();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CommentInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "thrId_",
              "thrTime_",
              "thrOwnerJid_",
              "followed_",
            };
            String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0002\u1002\u0001\u0003\u1208\u0002\u0004\u1007\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CommentInfo> parser = PARSER;
          if (parser == null) {
            synchronized (CommentInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CommentInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }

      }
      throw new UnsupportedOperationException();
    }

    private static final CommentInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommentInfo();
      GeneratedMessageLite.registerDefaultInstance(
        CommentInfo.class, DEFAULT_INSTANCE);
    }

    public static CommentInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CommentInfo> PARSER;

    public static Parser<CommentInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommentInfoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasThrId();
    String getThrId();
    ByteString
        getThrIdBytes();

    boolean hasThrTime();
    long getThrTime();

    boolean hasThrOwnerJid();
    String getThrOwnerJid();
    ByteString
        getThrOwnerJidBytes();

    boolean hasFollowed();
    boolean getFollowed();
  }
}
