package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class ChatProtos {

  public interface FileShareInfoPartOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasType();
    int getType();

    boolean hasFromJid();
    java.lang.String getFromJid();
    ByteString
        getFromJidBytes();

    boolean hasToJid();
    java.lang.String getToJid();
    ByteString
        getToJidBytes();

    boolean hasFileName();
    java.lang.String getFileName();
    ByteString
        getFileNameBytes();

    boolean hasFileSize();
    long getFileSize();

    boolean hasUrl();
    java.lang.String getUrl();
    ByteString
        getUrlBytes();

    boolean hasWebFileID();
    java.lang.String getWebFileID();
    ByteString
        getWebFileIDBytes();

    boolean hasOrigSession();
    java.lang.String getOrigSession();
    ByteString
        getOrigSessionBytes();

    boolean hasOrigMsg();
    java.lang.String getOrigMsg();
    ByteString
        getOrigMsgBytes();
  }

  public  static final class FileShareInfoPart extends
      GeneratedMessageLite<
          FileShareInfoPart, FileShareInfoPart.Builder> implements
          FileShareInfoPartOrBuilder {
    private FileShareInfoPart() {
      fromJid_ = "";
      toJid_ = "";
      fileName_ = "";
      url_ = "";
      webFileID_ = "";
      origSession_ = "";
      origMsg_ = "";
    }
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public boolean hasType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getType() {
      return type_;
    }
    private void setType(int value) {
      bitField0_ |= 0x00000001;
      type_ = value;
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      type_ = 0;
    }

    public static final int FROMJID_FIELD_NUMBER = 2;
    private java.lang.String fromJid_;
    public boolean hasFromJid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public java.lang.String getFromJid() {
      return fromJid_;
    }
    public ByteString
        getFromJidBytes() {
      return ByteString.copyFromUtf8(fromJid_);
    }
    private void setFromJid(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      fromJid_ = value;
    }
    private void clearFromJid() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fromJid_ = getDefaultInstance().getFromJid();
    }
    private void setFromJidBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      fromJid_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TOJID_FIELD_NUMBER = 3;
    private java.lang.String toJid_;
    public boolean hasToJid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public java.lang.String getToJid() {
      return toJid_;
    }
    public ByteString
        getToJidBytes() {
      return ByteString.copyFromUtf8(toJid_);
    }
    private void setToJid(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      toJid_ = value;
    }
    private void clearToJid() {
      bitField0_ = (bitField0_ & ~0x00000004);
      toJid_ = getDefaultInstance().getToJid();
    }
    private void setToJidBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      toJid_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int FILENAME_FIELD_NUMBER = 4;
    private java.lang.String fileName_;
    public boolean hasFileName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public java.lang.String getFileName() {
      return fileName_;
    }
    public ByteString
        getFileNameBytes() {
      return ByteString.copyFromUtf8(fileName_);
    }
    private void setFileName(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      fileName_ = value;
    }
    private void clearFileName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      fileName_ = getDefaultInstance().getFileName();
    }
    private void setFileNameBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      fileName_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int FILESIZE_FIELD_NUMBER = 5;
    private long fileSize_;
    public boolean hasFileSize() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public long getFileSize() {
      return fileSize_;
    }
    private void setFileSize(long value) {
      bitField0_ |= 0x00000010;
      fileSize_ = value;
    }
    private void clearFileSize() {
      bitField0_ = (bitField0_ & ~0x00000010);
      fileSize_ = 0L;
    }

    public static final int URL_FIELD_NUMBER = 6;
    private java.lang.String url_;
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public java.lang.String getUrl() {
      return url_;
    }
    public ByteString
        getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    private void setUrl(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      url_ = value;
    }
    private void clearUrl() {
      bitField0_ = (bitField0_ & ~0x00000020);
      url_ = getDefaultInstance().getUrl();
    }
    private void setUrlBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int WEBFILEID_FIELD_NUMBER = 7;
    private java.lang.String webFileID_;
    public boolean hasWebFileID() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public java.lang.String getWebFileID() {
      return webFileID_;
    }
    public ByteString
        getWebFileIDBytes() {
      return ByteString.copyFromUtf8(webFileID_);
    }
    private void setWebFileID(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      webFileID_ = value;
    }
    private void clearWebFileID() {
      bitField0_ = (bitField0_ & ~0x00000040);
      webFileID_ = getDefaultInstance().getWebFileID();
    }
    private void setWebFileIDBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      webFileID_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int ORIG_SESSION_FIELD_NUMBER = 8;
    private java.lang.String origSession_;
    public boolean hasOrigSession() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public java.lang.String getOrigSession() {
      return origSession_;
    }
    public ByteString
        getOrigSessionBytes() {
      return ByteString.copyFromUtf8(origSession_);
    }
    private void setOrigSession(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      origSession_ = value;
    }
    private void clearOrigSession() {
      bitField0_ = (bitField0_ & ~0x00000080);
      origSession_ = getDefaultInstance().getOrigSession();
    }
    private void setOrigSessionBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      origSession_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    public static final int ORIG_MSG_FIELD_NUMBER = 9;
    private java.lang.String origMsg_;
    public boolean hasOrigMsg() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public java.lang.String getOrigMsg() {
      return origMsg_;
    }
    public ByteString
        getOrigMsgBytes() {
      return ByteString.copyFromUtf8(origMsg_);
    }
    private void setOrigMsg(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000100;
      origMsg_ = value;
    }
    private void clearOrigMsg() {
      bitField0_ = (bitField0_ & ~0x00000100);
      origMsg_ = getDefaultInstance().getOrigMsg();
    }
    private void setOrigMsgBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      origMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    public static FileShareInfoPart parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileShareInfoPart parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileShareInfoPart parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileShareInfoPart parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileShareInfoPart parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileShareInfoPart parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileShareInfoPart parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FileShareInfoPart parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileShareInfoPart parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FileShareInfoPart parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileShareInfoPart parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FileShareInfoPart parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FileShareInfoPart prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FileShareInfoPart, Builder>
        implements
        FileShareInfoPartOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasType() {
        return instance.hasType();
      }
      public int getType() {
        return instance.getType();
      }
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      public boolean hasFromJid() {
        return instance.hasFromJid();
      }
      public java.lang.String getFromJid() {
        return instance.getFromJid();
      }
      public ByteString
          getFromJidBytes() {
        return instance.getFromJidBytes();
      }
      public Builder setFromJid(
          java.lang.String value) {
        copyOnWrite();
        instance.setFromJid(value);
        return this;
      }
      public Builder clearFromJid() {
        copyOnWrite();
        instance.clearFromJid();
        return this;
      }
      public Builder setFromJidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFromJidBytes(value);
        return this;
      }

      public boolean hasToJid() {
        return instance.hasToJid();
      }
      public java.lang.String getToJid() {
        return instance.getToJid();
      }
      public ByteString
          getToJidBytes() {
        return instance.getToJidBytes();
      }
      public Builder setToJid(
          java.lang.String value) {
        copyOnWrite();
        instance.setToJid(value);
        return this;
      }
      public Builder clearToJid() {
        copyOnWrite();
        instance.clearToJid();
        return this;
      }
      public Builder setToJidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setToJidBytes(value);
        return this;
      }

      public boolean hasFileName() {
        return instance.hasFileName();
      }
      public java.lang.String getFileName() {
        return instance.getFileName();
      }
      public ByteString
          getFileNameBytes() {
        return instance.getFileNameBytes();
      }
      public Builder setFileName(
          java.lang.String value) {
        copyOnWrite();
        instance.setFileName(value);
        return this;
      }
      public Builder clearFileName() {
        copyOnWrite();
        instance.clearFileName();
        return this;
      }
      public Builder setFileNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFileNameBytes(value);
        return this;
      }

      public boolean hasFileSize() {
        return instance.hasFileSize();
      }
      public long getFileSize() {
        return instance.getFileSize();
      }
      public Builder setFileSize(long value) {
        copyOnWrite();
        instance.setFileSize(value);
        return this;
      }
      public Builder clearFileSize() {
        copyOnWrite();
        instance.clearFileSize();
        return this;
      }

      public boolean hasUrl() {
        return instance.hasUrl();
      }
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      public ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      public Builder setUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      public boolean hasWebFileID() {
        return instance.hasWebFileID();
      }
      public java.lang.String getWebFileID() {
        return instance.getWebFileID();
      }
      public ByteString
          getWebFileIDBytes() {
        return instance.getWebFileIDBytes();
      }
      public Builder setWebFileID(
          java.lang.String value) {
        copyOnWrite();
        instance.setWebFileID(value);
        return this;
      }
      public Builder clearWebFileID() {
        copyOnWrite();
        instance.clearWebFileID();
        return this;
      }
      public Builder setWebFileIDBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWebFileIDBytes(value);
        return this;
      }

      public boolean hasOrigSession() {
        return instance.hasOrigSession();
      }
      public java.lang.String getOrigSession() {
        return instance.getOrigSession();
      }
      public ByteString
          getOrigSessionBytes() {
        return instance.getOrigSessionBytes();
      }
      public Builder setOrigSession(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrigSession(value);
        return this;
      }
      public Builder clearOrigSession() {
        copyOnWrite();
        instance.clearOrigSession();
        return this;
      }
      public Builder setOrigSessionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOrigSessionBytes(value);
        return this;
      }

      public boolean hasOrigMsg() {
        return instance.hasOrigMsg();
      }
      public java.lang.String getOrigMsg() {
        return instance.getOrigMsg();
      }
      public ByteString
          getOrigMsgBytes() {
        return instance.getOrigMsgBytes();
      }
      public Builder setOrigMsg(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrigMsg(value);
        return this;
      }
      public Builder clearOrigMsg() {
        copyOnWrite();
        instance.clearOrigMsg();
        return this;
      }
      public Builder setOrigMsgBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOrigMsgBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FileShareInfoPart();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          // Field names in schema order, paired with the encoded field layout below
          Object[] objects = {"bitField0_", "type_", "fromJid_", "toJid_", "fileName_", "fileSize_", "url_",
              "webFileID_", "origSession_", "origMsg_"};
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\t\0\u0001\u0001\t\t\0\0\0\u0001\u1004\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1003\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b",
              objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<FileShareInfoPart> parser = PARSER;
          if (parser == null) {    synchronized (FileShareInfoPart.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<FileShareInfoPart>(DEFAULT_INSTANCE);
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
        default:
          throw new UnsupportedOperationException();
      }
    }


    private static final FileShareInfoPart DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FileShareInfoPart();
      GeneratedMessageLite.registerDefaultInstance(
          FileShareInfoPart.class, DEFAULT_INSTANCE);
    }

    public static FileShareInfoPart getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FileShareInfoPart> PARSER;

    public static Parser<FileShareInfoPart> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
