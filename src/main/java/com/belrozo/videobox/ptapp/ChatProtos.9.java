package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class ChatProtos {
    public interface WhiteboardPreviewInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasSessionId();

        String getSessionId();

        ByteString getSessionIdBytes();

        boolean hasMessageId();

        String getMessageId();

        ByteString getMessageIdBytes();

        List<WBPreviewInfo> getWbPreviewInfosList();

        WBPreviewInfo getWbPreviewInfos(int i10);

        int getWbPreviewInfosCount();
    }

    public interface WBPreviewInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasTitle();

        String getTitle();

        ByteString getTitleBytes();

        boolean hasLink();

        String getLink();

        ByteString getLinkBytes();

        boolean hasHasAccess();

        boolean getHasAccess();

        boolean hasFileIndex();

        long getFileIndex();

        boolean hasFileId();

        String getFileId();

        ByteString getFileIdBytes();
    }

    public static final class WhiteboardPreviewInfo extends GeneratedMessageLite<WhiteboardPreviewInfo, WhiteboardPreviewInfo.Builder> implements WhiteboardPreviewInfoOrBuilder {
        private static final WhiteboardPreviewInfo DEFAULT_INSTANCE = new WhiteboardPreviewInfo();
        public static final int MESSAGE_ID_FIELD_NUMBER = 2;
        private static volatile Parser<WhiteboardPreviewInfo> PARSER = null;
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        public static final int WB_PREVIEW_INFOS_FIELD_NUMBER = 3;
        private int bitField0_;
        private String sessionId_ = "";
        private String messageId_ = "";
        private Internal.ProtobufList<WBPreviewInfo> wbPreviewInfos_ = GeneratedMessageLite.emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(WhiteboardPreviewInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<WhiteboardPreviewInfo, Builder> implements WhiteboardPreviewInfoOrBuilder {
            private Builder() {
                super(WhiteboardPreviewInfo.DEFAULT_INSTANCE);
            }

            public boolean hasSessionId() {
                return ((WhiteboardPreviewInfo) this.instance).hasSessionId();
            }

            public String getSessionId() {
                return ((WhiteboardPreviewInfo) this.instance).getSessionId();
            }

            public ByteString getSessionIdBytes() {
                return ((WhiteboardPreviewInfo) this.instance).getSessionIdBytes();
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setSessionId(value);
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setSessionIdBytes(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).clearSessionId();
                return this;
            }

            public boolean hasMessageId() {
                return ((WhiteboardPreviewInfo) this.instance).hasMessageId();
            }

            public String getMessageId() {
                return ((WhiteboardPreviewInfo) this.instance).getMessageId();
            }

            public ByteString getMessageIdBytes() {
                return ((WhiteboardPreviewInfo) this.instance).getMessageIdBytes();
            }

            public Builder setMessageId(String value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setMessageId(value);
                return this;
            }

            public Builder setMessageIdBytes(ByteString value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setMessageIdBytes(value);
                return this;
            }

            public Builder clearMessageId() {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).clearMessageId();
                return this;
            }

            public List<WBPreviewInfo> getWbPreviewInfosList() {
                return Collections.unmodifiableList(((WhiteboardPreviewInfo) this.instance).getWbPreviewInfosList());
            }

            public int getWbPreviewInfosCount() {
                return ((WhiteboardPreviewInfo) this.instance).getWbPreviewInfosCount();
            }

            public WBPreviewInfo getWbPreviewInfos(int index) {
                return ((WhiteboardPreviewInfo) this.instance).getWbPreviewInfos(index);
            }

            public Builder setWbPreviewInfos(int index, WBPreviewInfo value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setWbPreviewInfos(index, value);
                return this;
            }

            public Builder setWbPreviewInfos(int index, WBPreviewInfo.Builder builderForValue) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).setWbPreviewInfos(index, (WBPreviewInfo) builderForValue.build());
                return this;
            }

            public Builder addWbPreviewInfos(WBPreviewInfo value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).addWbPreviewInfos(value);
                return this;
            }

            public Builder addWbPreviewInfos(int index, WBPreviewInfo value) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).addWbPreviewInfos(index, value);
                return this;
            }

            public Builder addWbPreviewInfos(WBPreviewInfo.Builder builderForValue) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).addWbPreviewInfos((WBPreviewInfo) builderForValue.build());
                return this;
            }

            public Builder addWbPreviewInfos(int index, WBPreviewInfo.Builder builderForValue) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).addWbPreviewInfos(index, (WBPreviewInfo) builderForValue.build());
                return this;
            }

            public Builder addAllWbPreviewInfos(Iterable<? extends WBPreviewInfo> values) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).addAllWbPreviewInfos(values);
                return this;
            }

            public Builder clearWbPreviewInfos() {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).clearWbPreviewInfos();
                return this;
            }

            public Builder removeWbPreviewInfos(int index) {
                copyOnWrite();
                ((WhiteboardPreviewInfo) this.instance).removeWbPreviewInfos(index);
                return this;
            }
        }

        private WhiteboardPreviewInfo() {
        }

        public boolean hasSessionId() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(this.sessionId_);
        }

        private void setSessionId(String value) {
            if (value != null) {
                this.bitField0_ |= 1;
                this.sessionId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setSessionIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.sessionId_ = value.toStringUtf8();
                this.bitField0_ |= 1;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSessionId() {
            this.bitField0_ &= -2;
            this.sessionId_ = getDefaultInstance().getSessionId();
        }

        public boolean hasMessageId() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getMessageId() {
            return this.messageId_;
        }

        public ByteString getMessageIdBytes() {
            return ByteString.copyFromUtf8(this.messageId_);
        }

        private void setMessageId(String value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.messageId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setMessageIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.messageId_ = value.toStringUtf8();
                this.bitField0_ |= 2;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMessageId() {
            this.bitField0_ &= -3;
            this.messageId_ = getDefaultInstance().getMessageId();
        }

        public List<WBPreviewInfo> getWbPreviewInfosList() {
            return this.wbPreviewInfos_;
        }

        public List<? extends WBPreviewInfoOrBuilder> getWbPreviewInfosOrBuilderList() {
            return this.wbPreviewInfos_;
        }

        public int getWbPreviewInfosCount() {
            return this.wbPreviewInfos_.size();
        }

        public WBPreviewInfo getWbPreviewInfos(int index) {
            return (WBPreviewInfo) this.wbPreviewInfos_.get(index);
        }

        public WBPreviewInfoOrBuilder getWbPreviewInfosOrBuilder(int index) {
            return (WBPreviewInfoOrBuilder) this.wbPreviewInfos_.get(index);
        }

        private void ensureWbPreviewInfosIsMutable() {
            Internal.ProtobufList<WBPreviewInfo> tmp = this.wbPreviewInfos_;
            if (!tmp.isModifiable()) {
                this.wbPreviewInfos_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setWbPreviewInfos(int index, WBPreviewInfo value) {
            if (value != null) {
                ensureWbPreviewInfosIsMutable();
                this.wbPreviewInfos_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addWbPreviewInfos(WBPreviewInfo value) {
            if (value != null) {
                ensureWbPreviewInfosIsMutable();
                this.wbPreviewInfos_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addWbPreviewInfos(int index, WBPreviewInfo value) {
            if (value != null) {
                ensureWbPreviewInfosIsMutable();
                this.wbPreviewInfos_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllWbPreviewInfos(Iterable<? extends WBPreviewInfo> values) {
            ensureWbPreviewInfosIsMutable();
            AbstractMessageLite.addAll((Iterable) values, (List) this.wbPreviewInfos_);
        }

        private void clearWbPreviewInfos() {
            this.wbPreviewInfos_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeWbPreviewInfos(int index) {
            ensureWbPreviewInfosIsMutable();
            this.wbPreviewInfos_.remove(index);
        }

        public static WhiteboardPreviewInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WhiteboardPreviewInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WhiteboardPreviewInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WhiteboardPreviewInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WhiteboardPreviewInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WhiteboardPreviewInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WhiteboardPreviewInfo parseFrom(InputStream input) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WhiteboardPreviewInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WhiteboardPreviewInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static WhiteboardPreviewInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WhiteboardPreviewInfo parseFrom(CodedInputStream input) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WhiteboardPreviewInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WhiteboardPreviewInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder());
        }

        public static Builder newBuilder(WhiteboardPreviewInfo prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new WhiteboardPreviewInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\u0001\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u001b", new Object[]{"bitField0_", "sessionId_", "messageId_", "wbPreviewInfos_", WBPreviewInfo.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<WhiteboardPreviewInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (WhiteboardPreviewInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static WhiteboardPreviewInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<WhiteboardPreviewInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
