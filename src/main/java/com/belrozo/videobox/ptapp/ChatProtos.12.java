package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class ChatProtos {

  public interface FontStyleItemOrBuilder extends MessageLiteOrBuilder {
    boolean hasVersion();
    long getVersion();

    boolean hasType();
    long getType();

    boolean hasFileId();
    String getFileId();
    ByteString getFileIdBytes();

    boolean hasFileSize();
    long getFileSize();

    boolean hasLenInSeconds();
    long getLenInSeconds();

    boolean hasImageSize();
    zImageSize getImageSize();

    boolean hasStartpos();
    int getStartpos();

    boolean hasEndpos();
    int getEndpos();

    boolean hasReserve1();
    String getReserve1();
    ByteString getReserve1Bytes();

    boolean hasReserve2();
    String getReserve2();
    ByteString getReserve2Bytes();

    boolean hasFilePath();
    String getFilePath();
    ByteString getFilePathBytes();

    boolean hasInfo();
    FileIntegrationInfo getInfo();
  }

  public static final class FileIntegrationInfo extends
      GeneratedMessageLite<
          FileIntegrationInfo, FileIntegrationInfo.Builder> implements
      FileIntegrationInfoOrBuilder {
    private FileIntegrationInfo() {
    }
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    @Override
    public boolean hasType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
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


    public static final int INTEGRATION_FILE_ID_FIELD_NUMBER = 2;
    private String integrationFileID_ = "";
    @Override
    public boolean hasIntegrationFileID() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public String getIntegrationFileID() {
      return integrationFileID_;
    }
    @Override
    public ByteString
        getIntegrationFileIDBytes() {
      return ByteString.copyFromUtf8(integrationFileID_);
    }
    private void setIntegrationFileID(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      integrationFileID_ = value;
    }
    private void clearIntegrationFileID() {
      bitField0_ = (bitField0_ & ~0x00000002);
      integrationFileID_ = getDefaultInstance().getIntegrationFileID();
    }
    private void setIntegrationFileIDBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      integrationFileID_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PREVIEWURL_FIELD_NUMBER = 3;
    private String previewUrl_ = "";
    @Override
    public boolean hasPreviewUrl() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getPreviewUrl() {
      return previewUrl_;
    }
    @Override
    public ByteString
        getPreviewUrlBytes() {
      return ByteString.copyFromUtf8(previewUrl_);
    }
    private void setPreviewUrl(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      previewUrl_ = value;
    }
    private void clearPreviewUrl() {
      bitField0_ = (bitField0_ & ~0x00000004);
      previewUrl_ = getDefaultInstance().getPreviewUrl();
    }
    private void setPreviewUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      previewUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int DOWNLOADURL_FIELD_NUMBER = 4;
    private String downloadUrl_ = "";
    @Override
    public boolean hasDownloadUrl() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getDownloadUrl() {
      return downloadUrl_;
    }
    @Override
    public ByteString
        getDownloadUrlBytes() {
      return ByteString.copyFromUtf8(downloadUrl_);
    }
    private void setDownloadUrl(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      downloadUrl_ = value;
    }
    private void clearDownloadUrl() {
      bitField0_ = (bitField0_ & ~0x00000008);
      downloadUrl_ = getDefaultInstance().getDownloadUrl();
    }
    private void setDownloadUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      downloadUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int THUMBNAILURL_FIELD_NUMBER = 5;
    private String thumbnailUrl_ = "";
    @Override
    public boolean hasThumbnailUrl() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public String getThumbnailUrl() {
      return thumbnailUrl_;
    }
    @Override
    public ByteString
        getThumbnailUrlBytes() {
      return ByteString.copyFromUtf8(thumbnailUrl_);
    }
    private void setThumbnailUrl(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      thumbnailUrl_ = value;
    }
    private void clearThumbnailUrl() {
      bitField0_ = (bitField0_ & ~0x00000010);
      thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }
    private void setThumbnailUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      thumbnailUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int FILENAME_FIELD_NUMBER = 6;
    private String fileName_ = "";
    @Override
    public boolean hasFileName() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @Override
    public String getFileName() {
      return fileName_;
    }
    @Override
    public ByteString
        getFileNameBytes() {
      return ByteString.copyFromUtf8(fileName_);
    }
    private void setFileName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      fileName_ = value;
    }
    private void clearFileName() {
      bitField0_ = (bitField0_ & ~0x00000020);
      fileName_ = getDefaultInstance().getFileName();
    }
    private void setFileNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      fileName_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int FILESIZE_FIELD_NUMBER = 7;
    private long fileSize_;
    @Override
    public boolean hasFileSize() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    @Override
    public long getFileSize() {
      return fileSize_;
    }
    private void setFileSize(long value) {
      bitField0_ |= 0x00000040;
      fileSize_ = value;
    }
    private void clearFileSize() {
      bitField0_ = (bitField0_ & ~0x00000040);
      fileSize_ = 0L;
    }


    public static FileIntegrationInfo parseFrom(
        ByteString value)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, value);
    }
    public static FileIntegrationInfo parseFrom(
        ByteString value,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }
    public static FileIntegrationInfo parseFrom(byte[] value)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, value);
    }
    public static FileIntegrationInfo parseFrom(byte[] value,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }
    public static FileIntegrationInfo parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileIntegrationInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileIntegrationInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileIntegrationInfo parseFrom(ByteBuffer input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileIntegrationInfo parseFrom(
        ByteBuffer input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FileIntegrationInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FileIntegrationInfo, Builder> implements
        FileIntegrationInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasType() {
        return instance.hasType();
      }
      @Override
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

      @Override
      public boolean hasIntegrationFileID() {
        return instance.hasIntegrationFileID();
      }
      @Override
      public String getIntegrationFileID() {
        return instance.getIntegrationFileID();
      }
      @Override
      public ByteString
          getIntegrationFileIDBytes() {
        return instance.getIntegrationFileIDBytes();
      }
      public Builder setIntegrationFileID(
          String value) {
        copyOnWrite();
        instance.setIntegrationFileID(value);
        return this;
      }
      public Builder clearIntegrationFileID() {
        copyOnWrite();
        instance.clearIntegrationFileID();
        return this;
      }
      public Builder setIntegrationFileIDBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIntegrationFileIDBytes(value);
        return this;
      }

      @Override
      public boolean hasPreviewUrl() {
        return instance.hasPreviewUrl();
      }
      @Override
      public String getPreviewUrl() {
        return instance.getPreviewUrl();
      }
      @Override
      public ByteString
          getPreviewUrlBytes() {
        return instance.getPreviewUrlBytes();
      }
      public Builder setPreviewUrl(
          String value) {
        copyOnWrite();
        instance.setPreviewUrl(value);
        return this;
      }
      public Builder clearPreviewUrl() {
        copyOnWrite();
        instance.clearPreviewUrl();
        return this;
      }
      public Builder setPreviewUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPreviewUrlBytes(value);
        return this;
      }

      @Override
      public boolean hasDownloadUrl() {
        return instance.hasDownloadUrl();
      }
      @Override
      public String getDownloadUrl() {
        return instance.getDownloadUrl();
      }
      @Override
      public ByteString
          getDownloadUrlBytes() {
        return instance.getDownloadUrlBytes();
      }
      public Builder setDownloadUrl(
          String value) {
        copyOnWrite();
        instance.setDownloadUrl(value);
        return this;
      }
      public Builder clearDownloadUrl() {
        copyOnWrite();
        instance.clearDownloadUrl();
        return this;
      }
      public Builder setDownloadUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDownloadUrlBytes(value);
        return this;
      }

      @Override
      public boolean hasThumbnailUrl() {
        return instance.hasThumbnailUrl();
      }
      @Override
      public String getThumbnailUrl() {
        return instance.getThumbnailUrl();
      }
      @Override
      public ByteString
          getThumbnailUrlBytes() {
        return instance.getThumbnailUrlBytes();
      }
      public Builder setThumbnailUrl(
          String value) {
        copyOnWrite();
        instance.setThumbnailUrl(value);
        return this;
      }
      public Builder clearThumbnailUrl() {
        copyOnWrite();
        instance.clearThumbnailUrl();
        return this;
      }
      public Builder setThumbnailUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setThumbnailUrlBytes(value);
        return this;
      }

      @Override
      public boolean hasFileName() {
        return instance.hasFileName();
      }
      @Override
      public String getFileName() {
        return instance.getFileName();
      }
      @Override
      public ByteString
          getFileNameBytes() {
        return instance.getFileNameBytes();
      }
      public Builder setFileName(
          String value) {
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

      @Override
      public boolean hasFileSize() {
        return instance.hasFileSize();
      }
      @Override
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
    }

    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FileIntegrationInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // field names in schema order, followed by the encoded schema
            Object[] objects = new Object[] {
              "bitField0_",
              "type_",
              "integrationFileID_",
              "previewUrl_",
              "downloadUrl_",
              "thumbnailUrl_",
              "fileName_",
              "fileSize_",
            };
            String info =
                "\0\u0007\0\u0001\u0001\u0007\u0007\0\0\0\u0001\u1004\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1002\u0006";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<FileIntegrationInfo> parser = PARSER;
          if (parser == null) {
            synchronized (FileIntegrationInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FileIntegrationInfo>(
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
        default:
          throw new UnsupportedOperationException();
      }
    }

    private static final FileIntegrationInfo DEFAULT_INSTANCE = new FileIntegrationInfo();
    static {
      GeneratedMessageLite.registerDefaultInstance(
        FileIntegrationInfo.class, DEFAULT_INSTANCE);
    }

    public static FileIntegrationInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FileIntegrationInfo> PARSER;

    public static Parser<FileIntegrationInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface FileIntegrationInfoOrBuilder extends MessageLiteOrBuilder {
    boolean hasType();
    int getType();

    boolean hasIntegrationFileID();
    String getIntegrationFileID();
    ByteString getIntegrationFileIDBytes();

    boolean hasPreviewUrl();
    String getPreviewUrl();
    ByteString getPreviewUrlBytes();

    boolean hasDownloadUrl();
    String getDownloadUrl();
    ByteString getDownloadUrlBytes();

    boolean hasThumbnailUrl();
    String getThumbnailUrl();
    ByteString getThumbnailUrlBytes();

    boolean hasFileName();
    String getFileName();
    ByteString getFileNameBytes();

    boolean hasFileSize();
    long getFileSize();
  }
}
