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
        int getEndpos();

        String getFileId();

        ByteString getFileIdBytes();

        String getFilePath();

        ByteString getFilePathBytes();

        long getFileSize();

        zImageSize getImageSize();

        FileIntegrationInfo getInfo();

        long getLenInSeconds();

        String getReserve1();

        ByteString getReserve1Bytes();

        String getReserve2();

        ByteString getReserve2Bytes();

        int getStartpos();

        long getType();

        long getVersion();

        boolean hasEndpos();

        boolean hasFileId();

        boolean hasFilePath();

        boolean hasFileSize();

        boolean hasImageSize();

        boolean hasInfo();

        boolean hasLenInSeconds();

        boolean hasReserve1();

        boolean hasReserve2();

        boolean hasStartpos();

        boolean hasType();

        boolean hasVersion();
    }

    public static final class FontStyleItem extends GeneratedMessageLite<FontStyleItem, Builder> implements FontStyleItemOrBuilder {
        public static final int ENDPOS_FIELD_NUMBER = 3;
        public static final int FILE_ID_FIELD_NUMBER = 4;
        public static final int FILE_PATH_FIELD_NUMBER = 5;
        public static final int FILE_SIZE_FIELD_NUMBER = 7;
        public static final int IMAGE_SIZE_FIELD_NUMBER = 8;
        public static final int INFO_FIELD_NUMBER = 9;
        public static final int LENINSECONDS_FIELD_NUMBER = 6;
        private static final FontStyleItem DEFAULT_INSTANCE = new FontStyleItem();
        private static volatile Parser<FontStyleItem> PARSER = null;
        public static final int RESERVE1_FIELD_NUMBER = 11;
        public static final int RESERVE2_FIELD_NUMBER = 12;
        public static final int STARTPOS_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 10;
        private int bitField0_;
        private int endpos_;
        private String fileId_ = "";
        private String filePath_ = "";
        private long fileSize_;
        private zImageSize imageSize_;
        private FileIntegrationInfo info_;
        private long lenInSeconds_;
        private String reserve1_ = "";
        private String reserve2_ = "";
        private int startpos_;
        private long type_;
        private long version_;

        static {
            GeneratedMessageLite.registerDefaultInstance(FontStyleItem.class, DEFAULT_INSTANCE);
        }

        private FontStyleItem() {
        }

        private void clearEndpos() {
            this.bitField0_ &= -5;
            this.endpos_ = 0;
        }

        private void clearFileId() {
            this.bitField0_ &= -9;
            this.fileId_ = getDefaultInstance().getFileId();
        }

        private void clearFilePath() {
            this.bitField0_ &= -17;
            this.filePath_ = getDefaultInstance().getFilePath();
        }

        private void clearFileSize() {
            this.bitField0_ &= -65;
            this.fileSize_ = 0;
        }

        private void clearImageSize() {
            this.imageSize_ = null;
            this.bitField0_ &= -129;
        }

        private void clearInfo() {
            this.info_ = null;
            this.bitField0_ &= -257;
        }

        private void clearLenInSeconds() {
            this.bitField0_ &= -33;
            this.lenInSeconds_ = 0;
        }

        private void clearReserve1() {
            this.bitField0_ &= -1025;
            this.reserve1_ = getDefaultInstance().getReserve1();
        }

        private void clearReserve2() {
            this.bitField0_ &= -2049;
            this.reserve2_ = getDefaultInstance().getReserve2();
        }

        private void clearStartpos() {
            this.bitField0_ &= -3;
            this.startpos_ = 0;
        }

        private void clearType() {
            this.bitField0_ &= -2;
            this.type_ = 0;
        }

        private void clearVersion() {
            this.bitField0_ &= -513;
            this.version_ = 0;
        }

        public static FontStyleItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeImageSize(zImageSize value) {
            value.getClass();
            if (this.imageSize_ == null || this.imageSize_ == zImageSize.getDefaultInstance()) {
                this.imageSize_ = value;
            } else {
                this.imageSize_ = ((zImageSize.Builder) zImageSize.newBuilder(this.imageSize_).mergeFrom(value)).buildPartial();
            }
            this.bitField0_ |= 128;
        }

        private void mergeInfo(FileIntegrationInfo value) {
            value.getClass();
            if (this.info_ == null || this.info_ == FileIntegrationInfo.getDefaultInstance()) {
                this.info_ = value;
            } else {
                this.info_ = ((FileIntegrationInfo.Builder) FileIntegrationInfo.newBuilder(this.info_).mergeFrom(value)).buildPartial();
            }
            this.bitField0_ |= 256;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FontStyleItem prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
        }

        public static FontStyleItem parseDelimitedFrom(InputStream input) throws IOException {
            return (FontStyleItem) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FontStyleItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FontStyleItem) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FontStyleItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FontStyleItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FontStyleItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FontStyleItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FontStyleItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FontStyleItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FontStyleItem parseFrom(InputStream input) throws IOException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FontStyleItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FontStyleItem parseFrom(CodedInputStream input) throws IOException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FontStyleItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FontStyleItem) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<FontStyleItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setEndpos(int value) {
            this.bitField0_ |= 4;
            this.endpos_ = value;
        }

        private void setFileId(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.fileId_ = value;
        }

        private void setFileIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileId_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        private void setFilePath(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.filePath_ = value;
        }

        private void setFilePathBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.filePath_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void setFileSize(long value) {
            this.bitField0_ |= 64;
            this.fileSize_ = value;
        }

        private void setImageSize(zImageSize value) {
            value.getClass();
            this.imageSize_ = value;
            this.bitField0_ |= 128;
        }

        private void setInfo(FileIntegrationInfo value) {
            value.getClass();
            this.info_ = value;
            this.bitField0_ |= 256;
        }

        private void setLenInSeconds(long value) {
            this.bitField0_ |= 32;
            this.lenInSeconds_ = value;
        }

        private void setReserve1(String value) {
            value.getClass();
            this.bitField0_ |= 1024;
            this.reserve1_ = value;
        }

        private void setReserve1Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.reserve1_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        private void setReserve2(String value) {
            value.getClass();
            this.bitField0_ |= 2048;
            this.reserve2_ = value;
        }

        private void setReserve2Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.reserve2_ = value.toStringUtf8();
            this.bitField0_ |= 2048;
        }

        private void setStartpos(int value) {
            this.bitField0_ |= 2;
            this.startpos_ = value;
        }

        private void setType(long value) {
            this.bitField0_ |= 1;
            this.type_ = value;
        }

        private void setVersion(long value) {
            this.bitField0_ |= 512;
            this.version_ = value;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FontStyleItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "type_", "startpos_", "endpos_", "fileId_", "filePath_", "lenInSeconds_", "fileSize_", "imageSize_", "info_", "version_", "reserve1_", "reserve2_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\u0001\u0001\f\f\0\0\0\u0001\u1003\0\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1002\u0005\u0007\u1003\u0006\b\u1009\u0007\t\u1009\b\n\u1003\t\u000b\u1208\n\f\u1208\u000b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FontStyleItem> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized (FontStyleItem.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                DefaultInstanceBasedParser<FontStyleItem> defaultInstanceBasedParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                tmpPARSER = defaultInstanceBasedParser;
                                PARSER = defaultInstanceBasedParser;
                            }
                        }
                    }
                    return tmpPARSER;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public int getEndpos() {
            return this.endpos_;
        }

        public String getFileId() {
            return this.fileId_;
        }

        public ByteString getFileIdBytes() {
            return ByteString.copyFromUtf8(this.fileId_);
        }

        public String getFilePath() {
            return this.filePath_;
        }

        public ByteString getFilePathBytes() {
            return ByteString.copyFromUtf8(this.filePath_);
        }

        public long getFileSize() {
            return this.fileSize_;
        }

        public zImageSize getImageSize() {
            return this.imageSize_ == null ? zImageSize.getDefaultInstance() : this.imageSize_;
        }

        public FileIntegrationInfo getInfo() {
            return this.info_ == null ? FileIntegrationInfo.getDefaultInstance() : this.info_;
        }

        public long getLenInSeconds() {
            return this.lenInSeconds_;
        }

        public String getReserve1() {
            return this.reserve1_;
        }

        public ByteString getReserve1Bytes() {
            return ByteString.copyFromUtf8(this.reserve1_);
        }

        public String getReserve2() {
            return this.reserve2_;
        }

        public ByteString getReserve2Bytes() {
            return ByteString.copyFromUtf8(this.reserve2_);
        }

        public int getStartpos() {
            return this.startpos_;
        }

        public long getType() {
            return this.type_;
        }

        public long getVersion() {
            return this.version_;
        }

        public boolean hasEndpos() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasFileId() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasFilePath() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasFileSize() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasImageSize() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasInfo() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasLenInSeconds() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasReserve1() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasReserve2() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasStartpos() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 512) != 0;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FontStyleItem, Builder> implements FontStyleItemOrBuilder {
            private Builder() {
                super(FontStyleItem.DEFAULT_INSTANCE);
            }

            public Builder clearEndpos() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearEndpos();
                return this;
            }

            public Builder clearFileId() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearFileId();
                return this;
            }

            public Builder clearFilePath() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearFilePath();
                return this;
            }

            public Builder clearFileSize() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearFileSize();
                return this;
            }

            public Builder clearImageSize() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearImageSize();
                return this;
            }

            public Builder clearInfo() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearInfo();
                return this;
            }

            public Builder clearLenInSeconds() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearLenInSeconds();
                return this;
            }

            public Builder clearReserve1() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearReserve1();
                return this;
            }

            public Builder clearReserve2() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearReserve2();
                return this;
            }

            public Builder clearStartpos() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearStartpos();
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearType();
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                ((FontStyleItem) this.instance).clearVersion();
                return this;
            }

            public int getEndpos() {
                return ((FontStyleItem) this.instance).getEndpos();
            }

            public String getFileId() {
                return ((FontStyleItem) this.instance).getFileId();
            }

            public ByteString getFileIdBytes() {
                return ((FontStyleItem) this.instance).getFileIdBytes();
            }

            public String getFilePath() {
                return ((FontStyleItem) this.instance).getFilePath();
            }

            public ByteString getFilePathBytes() {
                return ((FontStyleItem) this.instance).getFilePathBytes();
            }

            public long getFileSize() {
                return ((FontStyleItem) this.instance).getFileSize();
            }

            public zImageSize getImageSize() {
                return ((FontStyleItem) this.instance).getImageSize();
            }

            public FileIntegrationInfo getInfo() {
                return ((FontStyleItem) this.instance).getInfo();
            }

            public long getLenInSeconds() {
                return ((FontStyleItem) this.instance).getLenInSeconds();
            }

            public String getReserve1() {
                return ((FontStyleItem) this.instance).getReserve1();
            }

            public ByteString getReserve1Bytes() {
                return ((FontStyleItem) this.instance).getReserve1Bytes();
            }

            public String getReserve2() {
                return ((FontStyleItem) this.instance).getReserve2();
            }

            public ByteString getReserve2Bytes() {
                return ((FontStyleItem) this.instance).getReserve2Bytes();
            }

            public int getStartpos() {
                return ((FontStyleItem) this.instance).getStartpos();
            }

            public long getType() {
                return ((FontStyleItem) this.instance).getType();
            }

            public long getVersion() {
                return ((FontStyleItem) this.instance).getVersion();
            }

            public boolean hasEndpos() {
                return ((FontStyleItem) this.instance).hasEndpos();
            }

            public boolean hasFileId() {
                return ((FontStyleItem) this.instance).hasFileId();
            }

            public boolean hasFilePath() {
                return ((FontStyleItem) this.instance).hasFilePath();
            }

            public boolean hasFileSize() {
                return ((FontStyleItem) this.instance).hasFileSize();
            }

            public boolean hasImageSize() {
                return ((FontStyleItem) this.instance).hasImageSize();
            }

            public boolean hasInfo() {
                return ((FontStyleItem) this.instance).hasInfo();
            }

            public boolean hasLenInSeconds() {
                return ((FontStyleItem) this.instance).hasLenInSeconds();
            }

            public boolean hasReserve1() {
                return ((FontStyleItem) this.instance).hasReserve1();
            }

            public boolean hasReserve2() {
                return ((FontStyleItem) this.instance).hasReserve2();
            }

            public boolean hasStartpos() {
                return ((FontStyleItem) this.instance).hasStartpos();
            }

            public boolean hasType() {
                return ((FontStyleItem) this.instance).hasType();
            }

            public boolean hasVersion() {
                return ((FontStyleItem) this.instance).hasVersion();
            }

            public Builder mergeImageSize(zImageSize value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).mergeImageSize(value);
                return this;
            }

            public Builder mergeInfo(FileIntegrationInfo value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).mergeInfo(value);
                return this;
            }

            public Builder setEndpos(int value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setEndpos(value);
                return this;
            }

            public Builder setFileId(String value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setFileId(value);
                return this;
            }

            public Builder setFileIdBytes(ByteString value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setFileIdBytes(value);
                return this;
            }

            public Builder setFilePath(String value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setFilePath(value);
                return this;
            }

            public Builder setFilePathBytes(ByteString value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setFilePathBytes(value);
                return this;
            }

            public Builder setFileSize(long value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setFileSize(value);
                return this;
            }

            public Builder setImageSize(zImageSize value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setImageSize(value);
                return this;
            }

            public Builder setImageSize(zImageSize.Builder builderForValue) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setImageSize((zImageSize) builderForValue.build());
                return this;
            }

            public Builder setInfo(FileIntegrationInfo value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setInfo(value);
                return this;
            }

            public Builder setInfo(FileIntegrationInfo.Builder builderForValue) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setInfo((FileIntegrationInfo) builderForValue.build());
                return this;
            }

            public Builder setLenInSeconds(long value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setLenInSeconds(value);
                return this;
            }

            public Builder setReserve1(String value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setReserve1(value);
                return this;
            }

            public Builder setReserve1Bytes(ByteString value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setReserve1Bytes(value);
                return this;
            }

            public Builder setReserve2(String value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setReserve2(value);
                return this;
            }

            public Builder setReserve2Bytes(ByteString value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setReserve2Bytes(value);
                return this;
            }

            public Builder setStartpos(int value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setStartpos(value);
                return this;
            }

            public Builder setType(long value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setType(value);
                return this;
            }

            public Builder setVersion(long value) {
                copyOnWrite();
                ((FontStyleItem) this.instance).setVersion(value);
                return this;
            }
        }
    }

}
