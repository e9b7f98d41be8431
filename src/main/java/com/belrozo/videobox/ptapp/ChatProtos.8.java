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

  public interface FileIntegrationShareInfoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasIntegrationFileID();
    String getIntegrationFileID();
    ByteString
        getIntegrationFileIDBytes();

    boolean hasPreviewUrl();
    String getPreviewUrl();
    ByteString
        getPreviewUrlBytes();

    boolean hasPreviewPath();
    String getPreviewPath();
    ByteString
        getPreviewPathBytes();

    boolean hasDownloadUrl();
    String getDownloadUrl();
    ByteString
        getDownloadUrlBytes();

    boolean hasThumbnailUrl();
    String getThumbnailUrl();
    ByteString
        getThumbnailUrlBytes();

    boolean hasFileName();
    String getFileName();
    ByteString
        getFileNameBytes();

    boolean hasFileSize();
    int getFileSize();

    boolean hasThirdFileStorage();
    boolean getThirdFileStorage();

    boolean hasThirdFileType();
    int getThirdFileType();

    boolean hasType();
    int getType();
  }

  public static final class FileIntegrationShareInfo extends
      GeneratedMessageLite<
          FileIntegrationShareInfo, FileIntegrationShareInfo.Builder> implements
      FileIntegrationShareInfoOrBuilder {
    private FileIntegrationShareInfo() {
      integrationFileID_ = "";
      previewUrl_ = "";
      previewPath_ = "";
      downloadUrl_ = "";
      thumbnailUrl_ = "";
      fileName_ = "";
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
    private String integrationFileID_;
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
    private String previewUrl_;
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

    public static final int PREVIEWPATH_FIELD_NUMBER = 4;
    private String previewPath_;
    @Override
    public boolean hasPreviewPath() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getPreviewPath() {
      return previewPath_;
    }
    @Override
    public ByteString
        getPreviewPathBytes() {
      return ByteString.copyFromUtf8(previewPath_);
    }
    private void setPreviewPath(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      previewPath_ = value;
    }
    private void clearPreviewPath() {
      bitField0_ = (bitField0_ & ~0x00000008);
      previewPath_ = getDefaultInstance().getPreviewPath();
    }
    private void setPreviewPathBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      previewPath_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int DOWNLOADURL_FIELD_NUMBER = 5;
    private String downloadUrl_;
    @Override
    public boolean hasDownloadUrl() {
      return ((bitField0_ & 0x00000010) != 0);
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
  bitField0_ |= 0x00000010;
      downloadUrl_ = value;
    }
    private void clearDownloadUrl() {
      bitField0_ = (bitField0_ & ~0x00000010);
      downloadUrl_ = getDefaultInstance().getDownloadUrl();
    }
    private void setDownloadUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      downloadUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int THUMBNAILURL_FIELD_NUMBER = 6;
    private String thumbnailUrl_;
    @Override
    public boolean hasThumbnailUrl() {
      return ((bitField0_ & 0x00000020) != 0);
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
  bitField0_ |= 0x00000020;
      thumbnailUrl_ = value;
    }
    private void clearThumbnailUrl() {
      bitField0_ = (bitField0_ & ~0x00000020);
      thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }
    private void setThumbnailUrlBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      thumbnailUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int FILE_NAME_FIELD_NUMBER = 7;
    private String fileName_;
    @Override
    public boolean hasFileName() {
      return ((bitField0_ & 0x00000040) != 0);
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
  bitField0_ |= 0x00000040;
      fileName_ = value;
    }
    private void clearFileName() {
      bitField0_ = (bitField0_ & ~0x00000040);
      fileName_ = getDefaultInstance().getFileName();
    }
    private void setFileNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      fileName_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int FILE_SIZE_FIELD_NUMBER = 8;
    private int fileSize_;
    @Override
    public boolean hasFileSize() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    @Override
    public int getFileSize() {
      return fileSize_;
    }
    private void setFileSize(int value) {
      bitField0_ |= 0x00000080;
      fileSize_ = value;
    }
    private void clearFileSize() {
      bitField0_ = (bitField0_ & ~0x00000080);
      fileSize_ = 0;
    }

    public static final int THIRD_FILE_STORAGE_FIELD_NUMBER = 9;
    private boolean thirdFileStorage_;
    @Override
    public boolean hasThirdFileStorage() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    @Override
    public boolean getThirdFileStorage() {
      return thirdFileStorage_;
    }
    private void setThirdFileStorage(boolean value) {
      bitField0_ |= 0x00000100;
      thirdFileStorage_ = value;
    }
    private void clearThirdFileStorage() {
      bitField0_ = (bitField0_ & ~0x00000100);
      thirdFileStorage_ = false;
    }

    public static final int THIRD_FILE_TYPE_FIELD_NUMBER = 10;
    private int thirdFileType_;
    @Override
    public boolean hasThirdFileType() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    @Override
    public int getThirdFileType() {
      return thirdFileType_;
    }
    private void setThirdFileType(int value) {
      bitField0_ |= 0x00000200;
      thirdFileType_ = value;
    }
    private void clearThirdFileType() {
      bitField0_ = (bitField0_ & ~0x00000200);
      thirdFileType_ = 0;
    }

    public static FileIntegrationShareInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileIntegrationShareInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileIntegrationShareInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileIntegrationShareInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileIntegrationShareInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FileIntegrationShareInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FileIntegrationShareInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationShareInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileIntegrationShareInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationShareInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FileIntegrationShareInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FileIntegrationShareInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FileIntegrationShareInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FileIntegrationShareInfo, Builder>
      implements
        FileIntegrationShareInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.ChatProtos.FileIntegrationShareInfo.newBuilder()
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
      public int getFileSize() {
        return instance.getFileSize();
      }
      public Builder setFileSize(int value) {
        copyOnWrite();
        instance.setFileSize(value);
        return this;
      }
      public Builder clearFileSize() {
        copyOnWrite();
        instance.clearFileSize();
        return this;
      }

      @Override
      public boolean hasThirdFileStorage() {
        return instance.hasThirdFileStorage();
      }
      @Override
      public boolean getThirdFileStorage() {
        return instance.getThirdFileStorage();
      }
      public Builder setThirdFileStorage(boolean value) {
        copyOnWrite();
        instance.setThirdFileStorage(value);
        return this;
      }
      public Builder clearThirdFileStorage() {
        copyOnWrite();
        instance.clearThirdFileStorage();
        return this;
      }

      @Override
      public boolean hasThirdFileType() {
        return instance.hasThirdFileType();
      }
      @Override
      public int getThirdFileType() {
        return instance.getThirdFileType();
      }
      public Builder setThirdFileType(int value) {
        copyOnWrite();
        instance.setThirdFileType(value);
        return this;
      }
      public Builder clearThirdFileType() {
        copyOnWrite();
        instance.clearThirdFileType();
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
          return new FileIntegrationShareInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names in declaration order, matched by the encoded layout string below
            Object[] objects = new Object[] {
              "bitField0_",
              "type_",
              "integrationFileID_",
              "previewUrl_",
              "previewPath_",
              "downloadUrl_",
              "thumbnailUrl_",
              "fileName_",
              "fileSize_",
              "thirdFileStorage_",
              "thirdFileType_",
            };
            String info =
                "\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1208\u0001\u0003" +
                "\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1004" +
                "\u0007\t\u1007\b\n\u1004\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<FileIntegrationShareInfo> parser = PARSER;
          if (parser == null) {
            synchronized (FileIntegrationShareInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FileIntegrationShareInfo>(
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


    private static final FileIntegrationShareInfo DEFAULT_INSTANCE;
    static {
      FileIntegrationShareInfo defaultInstance = new FileIntegrationShareInfo();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        FileIntegrationShareInfo.class, defaultInstance);
    }

    public static FileIntegrationShareInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FileIntegrationShareInfo> PARSER;

    public static Parser<FileIntegrationShareInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
