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
    private ChatProtos() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class DraftItem extends GeneratedMessageLite<DraftItem, DraftItem.Builder> implements DraftItemOrBuilder {
        private static final DraftItem DEFAULT_INSTANCE;
        public static final int DRAFT_FIELD_NUMBER = 1;
        private static volatile Parser<DraftItem> PARSER = null;
        public static final int THR_FIELD_NUMBER = 3;
        private int bitField0_;
        private String draft_ = "";
        private String thr_ = "";
        public static final int TIME_FIELD_NUMBER = 2;
        private long time_;
        public static final int OFFSET_FIELD_NUMBER = 4;
        private FontStyle offset_;

        private DraftItem() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DraftItem, Builder> implements DraftItemOrBuilder {
            private Builder() {
                super(DraftItem.DEFAULT_INSTANCE);
            }

            public Builder setDraft(String value) {
                copyOnWrite();
                ((DraftItem) this.instance).setDraft(value);
                return this;
            }

            public Builder clearDraft() {
                copyOnWrite();
                ((DraftItem) this.instance).clearDraft();
                return this;
            }

            @Override
            public String getDraft() {
                return ((DraftItem) this.instance).getDraft();
            }

            @Override
            public ByteString getDraftBytes() {
                return ((DraftItem) this.instance).getDraftBytes();
            }

            @Override
            public boolean hasDraft() {
                return ((DraftItem) this.instance).hasDraft();
            }

            public Builder setDraftBytes(ByteString value) {
                copyOnWrite();
                ((DraftItem) this.instance).setDraftBytes(value);
                return this;
            }

            public Builder setThr(String value) {
                copyOnWrite();
                ((DraftItem) this.instance).setThr(value);
                return this;
            }

            public Builder clearThr() {
                copyOnWrite();
                ((DraftItem) this.instance).clearThr();
                return this;
            }

            @Override
            public String getThr() {
                return ((DraftItem) this.instance).getThr();
            }

            @Override
            public ByteString getThrBytes() {
                return ((DraftItem) this.instance).getThrBytes();
            }

            @Override
            public boolean hasThr() {
                return ((DraftItem) this.instance).hasThr();
            }

            public Builder setThrBytes(ByteString value) {
                copyOnWrite();
                ((DraftItem) this.instance).setThrBytes(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                ((DraftItem) this.instance).setTime(value);
                return this;
            }

            public Builder clearTime() {
                copyOnWrite();
                ((DraftItem) this.instance).clearTime();
                return this;
            }

            @Override
            public long getTime() {
                return ((DraftItem) this.instance).getTime();
            }

            @Override
            public boolean hasTime() {
                return ((DraftItem) this.instance).hasTime();
            }

            public Builder setOffset(FontStyle value) {
                copyOnWrite();
                ((DraftItem) this.instance).setOffset(value);
                return this;
            }

            public Builder setOffset(com.belrozo.videobox.ptapp.ChatProtos.FontStyle.Builder builderForValue) {
                copyOnWrite();
                ((DraftItem) this.instance).setOffset(builderForValue.build());
                return this;
            }

            public Builder mergeOffset(FontStyle value) {
                copyOnWrite();
                ((DraftItem) this.instance).mergeOffset(value);
                return this;
            }

            public Builder clearOffset() {
                copyOnWrite();
                ((DraftItem) this.instance).clearOffset();
                return this;
            }

            @Override
            public FontStyle getOffset() {
                return ((DraftItem) this.instance).getOffset();
            }

            @Override
            public boolean hasOffset() {
                return ((DraftItem) this.instance).hasOffset();
            }
        }

        private void setDraft(String value) {
            if (value != null) {
                this.bitField0_ |= 1;
                this.draft_ = value;
                return;
            }
            throw null;
        }

        private void clearDraft() {
            this.bitField0_ &= -2;
            this.draft_ = getDefaultInstance().getDraft();
        }

        @Override
        public String getDraft() {
            return this.draft_;
        }

        @Override
        public ByteString getDraftBytes() {
            return ByteString.copyFromUtf8(this.draft_);
        }

        private void setDraftBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.draft_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasDraft() {
            return (this.bitField0_ & 1) != 0;
        }

        private void setThr(String value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.thr_ = value;
                return;
            }
            throw null;
        }

        private void clearThr() {
            this.bitField0_ &= -5;
            this.thr_ = getDefaultInstance().getThr();
        }

        @Override
        public String getThr() {
            return this.thr_;
        }

        @Override
        public ByteString getThrBytes() {
            return ByteString.copyFromUtf8(this.thr_);
        }

        private void setThrBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.thr_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasThr() {
            return (this.bitField0_ & 4) != 0;
        }

        private void setTime(long value) {
            this.bitField0_ |= 2;
            this.time_ = value;
        }

        private void clearTime() {
            this.bitField0_ &= -3;
            this.time_ = 0;
        }

        @Override
        public long getTime() {
            return this.time_;
        }

        @Override
        public boolean hasTime() {
            return (this.bitField0_ & 2) != 0;
        }

        private void setOffset(FontStyle value) {
            if (value != null) {
                this.offset_ = value;
                this.bitField0_ |= 8;
                return;
            }
            throw null;
        }

        private void mergeOffset(FontStyle value) {
            if (value != null) {
                FontStyle fontStyle = this.offset_;
                if (fontStyle == null || fontStyle == FontStyle.getDefaultInstance()) {
                    this.offset_ = value;
                } else {
                    this.offset_ = FontStyle.newBuilder(this.offset_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 8;
                return;
            }
            throw null;
        }

        private void clearOffset() {
            this.offset_ = null;
            this.bitField0_ &= -9;
        }

        @Override
        public FontStyle getOffset() {
            FontStyle fontStyle = this.offset_;
            return fontStyle == null ? FontStyle.getDefaultInstance() : fontStyle;
        }

        @Override
        public boolean hasOffset() {
            return (this.bitField0_ & 8) != 0;
        }

        public static DraftItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DraftItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DraftItem parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItem parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItem parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DraftItem prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DraftItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\u0004\u0004\0\0\0\u0001\u1208\0\u0002\u1002\u0001\u0003\u1208\u0002\u0004\u1009\u0003", new Object[]{"bitField0_", "draft_", "time_", "thr_", "offset_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<DraftItem> parser = PARSER;
                    if (parser == null) {
                        synchronized (DraftItem.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DraftItem defaultInstance = new DraftItem();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(DraftItem.class, defaultInstance);
        }

        public static DraftItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DraftItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DraftItemOrBuilder extends MessageLiteOrBuilder {
        String getDraft();

        ByteString getDraftBytes();

        FontStyle getOffset();

        String getThr();

        ByteString getThrBytes();

        long getTime();

        boolean hasDraft();

        boolean hasOffset();

        boolean hasThr();

        boolean hasTime();
    }

    public static final class DraftItemList extends GeneratedMessageLite<DraftItemList, DraftItemList.Builder> implements DraftItemListOrBuilder {
        private static final DraftItemList DEFAULT_INSTANCE;
        public static final int DRAFTITEM_FIELD_NUMBER = 1;
        private static volatile Parser<DraftItemList> PARSER = null;
        private Internal.ProtobufList<DraftItem> draftItem_ = emptyProtobufList();

        private DraftItemList() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DraftItemList, Builder> implements DraftItemListOrBuilder {
            private Builder() {
                super(DraftItemList.DEFAULT_INSTANCE);
            }

            @Override
            public List<DraftItem> getDraftItemList() {
                return Collections.unmodifiableList(((DraftItemList) this.instance).getDraftItemList());
            }

            @Override
            public int getDraftItemCount() {
                return ((DraftItemList) this.instance).getDraftItemCount();
            }

            @Override
            public DraftItem getDraftItem(int index) {
                return ((DraftItemList) this.instance).getDraftItem(index);
            }

            public Builder setDraftItem(int index, DraftItem value) {
                copyOnWrite();
                ((DraftItemList) this.instance).setDraftItem(index, value);
                return this;
            }

            public Builder setDraftItem(int index, com.belrozo.videobox.ptapp.ChatProtos.DraftItem.Builder builderForValue) {
                copyOnWrite();
                ((DraftItemList) this.instance).setDraftItem(index, builderForValue.build());
                return this;
            }

            public Builder addDraftItem(DraftItem value) {
                copyOnWrite();
                ((DraftItemList) this.instance).addDraftItem(value);
                return this;
            }

            public Builder addDraftItem(int index, DraftItem value) {
                copyOnWrite();
                ((DraftItemList) this.instance).addDraftItem(index, value);
                return this;
            }

            public Builder addDraftItem(com.belrozo.videobox.ptapp.ChatProtos.DraftItem.Builder builderForValue) {
                copyOnWrite();
                ((DraftItemList) this.instance).addDraftItem(builderForValue.build());
                return this;
            }

            public Builder addDraftItem(int index, com.belrozo.videobox.ptapp.ChatProtos.DraftItem.Builder builderForValue) {
                copyOnWrite();
                ((DraftItemList) this.instance).addDraftItem(index, builderForValue.build());
                return this;
            }

            public Builder addAllDraftItem(Iterable<? extends DraftItem> values) {
                copyOnWrite();
                ((DraftItemList) this.instance).addAllDraftItem(values);
                return this;
            }

            public Builder removeDraftItem(int index) {
                copyOnWrite();
                ((DraftItemList) this.instance).removeDraftItem(index);
                return this;
            }

            public Builder clearDraftItem() {
                copyOnWrite();
                ((DraftItemList) this.instance).clearDraftItem();
                return this;
            }
        }

        private void setDraftItem(int index, DraftItem value) {
            if (value != null) {
                ensureDraftItemIsMutable();
                this.draftItem_.set(index, value);
                return;
            }
            throw null;
        }

        private void addDraftItem(DraftItem value) {
            if (value != null) {
                ensureDraftItemIsMutable();
                this.draftItem_.add(value);
                return;
            }
            throw null;
        }

        private void addDraftItem(int index, DraftItem value) {
            if (value != null) {
                ensureDraftItemIsMutable();
                this.draftItem_.add(index, value);
                return;
            }
            throw null;
        }

        private void addAllDraftItem(Iterable<? extends DraftItem> values) {
            ensureDraftItemIsMutable();
            AbstractMessageLite.addAll(values, this.draftItem_);
        }

        private void removeDraftItem(int index) {
            ensureDraftItemIsMutable();
            this.draftItem_.remove(index);
        }

        private void clearDraftItem() {
            this.draftItem_ = emptyProtobufList();
        }

        private void ensureDraftItemIsMutable() {
            if (!this.draftItem_.isModifiable()) {
                this.draftItem_ = GeneratedMessageLite.mutableCopy(this.draftItem_);
            }
        }

        @Override
        public List<DraftItem> getDraftItemList() {
            return this.draftItem_;
        }

        public List<? extends DraftItemOrBuilder> getDraftItemOrBuilderList() {
            return this.draftItem_;
        }

        @Override
        public int getDraftItemCount() {
            return this.draftItem_.size();
        }

        @Override
        public DraftItem getDraftItem(int index) {
            return this.draftItem_.get(index);
        }

        public DraftItemOrBuilder getDraftItemOrBuilder(int index) {
            return this.draftItem_.get(index);
        }

        public static DraftItemList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItemList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DraftItemList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItemList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DraftItemList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItemList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItemList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItemList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItemList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DraftItemList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DraftItemList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DraftItemList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DraftItemList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DraftItemList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"draftItem_", DraftItem.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<DraftItemList> parser = PARSER;
                    if (parser == null) {
                        synchronized (DraftItemList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DraftItemList defaultInstance = new DraftItemList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(DraftItemList.class, defaultInstance);
        }

        public static DraftItemList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DraftItemList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DraftItemListOrBuilder extends MessageLiteOrBuilder {
        DraftItem getDraftItem(int i);

        int getDraftItemCount();

        List<DraftItem> getDraftItemList();
    }

    public static final class MessageInput extends GeneratedMessageLite<MessageInput, MessageInput.Builder> implements MessageInputOrBuilder {
        public static final int ATINFOLIST_FIELD_NUMBER = 17;
        public static final int BODY_FIELD_NUMBER = 4;
        public static final int COMMENT_INFO_FIELD_NUMBER = 15;
        public static final int E2EMESSAGEFAKEBODY_FIELD_NUMBER = 9;
        private static final MessageInput DEFAULT_INSTANCE = new MessageInput();
        private static volatile Parser<MessageInput> PARSER;
        public static final int EMOJILIST_FIELD_NUMBER = 6;
        public static final int FILEINTEGRATION_FIELD_NUMBER = 14;
        public static final int FILESHAREINFO_FIELD_NUMBER = 19;
        public static final int FONTSTYTE_FIELD_NUMBER = 18;
        public static final int GIPHYID_FIELD_NUMBER = 12;
        public static final int ISATALLGROUPMEMBERS_FIELD_NUMBER = 11;
        public static final int ISDELWBFROMMSG_FIELD_NUMBER = 24;
        public static final int ISE2EINVITATION_FIELD_NUMBER = 10;
        public static final int ISE2EMESSAGE_FIELD_NUMBER = 3;
        public static final int ISFIRSTE2EP2PMSG_FIELD_NUMBER = 23;
        public static final int ISMYNOTE_FIELD_NUMBER = 13;
        public static final int ISPLAYABLEVIDEO_FIELD_NUMBER = 21;
        public static final int LENINSECONDS_FIELD_NUMBER = 8;
        public static final int LOCALFILEPATH_FIELD_NUMBER = 7;
        public static final int MSGSUBTYPE_FIELD_NUMBER = 16;
        public static final int MSGTYPE_FIELD_NUMBER = 1;
        public static final int PREVIEWDIMENSION_FIELD_NUMBER = 22;
        public static final int PREVIEWPATH_FIELD_NUMBER = 20;
        public static final int SESSIONID_FIELD_NUMBER = 2;
        public static final int VECMESSAGEATLIST_FIELD_NUMBER = 5;
        private AtInfoList atInfoList_;
        private int bitField0_;
        private CommentInfo commentInfo_;
        private EmojiList emojiList_;
    }
}
