package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Holder for the protobuf-lite message classes of the chat layer. Each message keeps its data on
 * an immutable instance and is changed only through its Builder.
 */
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
        DraftItem getDraftItem(int index);

        int getDraftItemCount();

        List<DraftItem> getDraftItemList();
    }

  /**
   * Immutable chat message input. Field presence is tracked per bit in bitField0_, so an unset
   * field and a field set to its default value can be told apart.
   */
  public static final class MessageInput extends
      GeneratedMessageLite<
          MessageInput, MessageInput.Builder> implements
      MessageInputOrBuilder {
        public static final int ATINFOLIST_FIELD_NUMBER = 17;
        public static final int BODY_FIELD_NUMBER = 4;
        public static final int COMMENT_INFO_FIELD_NUMBER = 15;
        public static final int E2EMESSAGEFAKEBODY_FIELD_NUMBER = 9;


    /**
     * Shared empty message used as the parse template and as the builder's starting state. It is
     * static final, so it must stay unmodified: every builder and parser reads from it.
     */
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
    /**
     * Presence bits for the optional fields. Each has...() method tests exactly one mask. The
     * masks do not follow the order the accessors are declared in: for example, hasLenInSeconds
     * uses 0x40 while hasLocalFilePath uses 0x20. Reusing or reordering a mask would make two
     * fields report each other's presence.
     */
    private int bitField0_;
        private CommentInfo commentInfo_;
        private EmojiList emojiList_;
        private int msgType_;
        private String sessionID_ = "";
        private boolean isE2EMessage_;
        private String body_ = "";
        private Internal.ProtobufList<String> vecMessageAtList_ = emptyProtobufList();
        private String localFilePath_ = "";
        private int lenInSeconds_;
        private String e2EMessageFakeBody_ = "";
        private boolean isE2EInvitation_;
        private boolean isAtAllGroupMembers_;
        private String giphyID_ = "";
        private boolean isMyNote_;
        private FileIntegrationShareInfo fileIntegration_;
        private int msgSubType_;
        private FontStyle fontStyte_;
        private FileShareInfoPart fileShareInfo_;
        private String previewPath_ = "";
        private boolean isPlayableVideo_;
        private PreviewDimension previewDimension_;
        private boolean isFirstE2EP2PMsg_;
        private boolean isDelWbFromMsg_;

        static {
            GeneratedMessageLite.registerDefaultInstance(MessageInput.class, DEFAULT_INSTANCE);
        }

        private MessageInput() {
        }

        private void addAllVecMessageAtList(Iterable<String> iterable) {
            ensureVecMessageAtListIsMutable();
            AbstractMessageLite.addAll(iterable, this.vecMessageAtList_);
        }

        private void addVecMessageAtList(String string) {
            if (string == null) {
                throw new NullPointerException();
            }
            ensureVecMessageAtListIsMutable();
            this.vecMessageAtList_.add(string);
        }

        private void addVecMessageAtListBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            ensureVecMessageAtListIsMutable();
            this.vecMessageAtList_.add(byteString.toStringUtf8());
        }

        private void clearAtInfoList() {
            this.atInfoList_ = null;
            this.bitField0_ &= -32769;
        }

        private void clearBody() {
            this.bitField0_ &= -9;
            this.body_ = getDefaultInstance().getBody();
        }

        private void clearCommentInfo() {
            this.commentInfo_ = null;
            this.bitField0_ &= -8193;
        }

        private void clearE2EMessageFakeBody() {
            this.bitField0_ &= -129;
            this.e2EMessageFakeBody_ = getDefaultInstance().getE2EMessageFakeBody();
        }

        private void clearEmojiList() {
            this.emojiList_ = null;
            this.bitField0_ &= -17;
        }

        private void clearFileIntegration() {
            this.fileIntegration_ = null;
            this.bitField0_ &= -4097;
        }

        private void clearFileShareInfo() {
            this.fileShareInfo_ = null;
            this.bitField0_ &= -131073;
        }

        private void clearFontStyte() {
            this.fontStyte_ = null;
            this.bitField0_ &= -65537;
        }

        private void clearGiphyID() {
            this.bitField0_ &= -1025;
            this.giphyID_ = getDefaultInstance().getGiphyID();
        }

        private void clearIsAtAllGroupMembers() {
            this.bitField0_ &= -513;
            this.isAtAllGroupMembers_ = false;
        }

        private void clearIsDelWbFromMsg() {
            this.bitField0_ &= -4194305;
            this.isDelWbFromMsg_ = false;
        }

        private void clearIsE2EInvitation() {
            this.bitField0_ &= -257;
            this.isE2EInvitation_ = false;
        }

        private void clearIsE2EMessage() {
            this.bitField0_ &= -5;
            this.isE2EMessage_ = false;
        }

        private void clearIsFirstE2EP2PMsg() {
            this.bitField0_ &= -2097153;
            this.isFirstE2EP2PMsg_ = false;
        }

        private void clearIsMyNote() {
            this.bitField0_ &= -2049;
            this.isMyNote_ = false;
        }

        private void clearIsPlayableVideo() {
            this.bitField0_ &= -524289;
            this.isPlayableVideo_ = false;
        }

        private void clearLenInSeconds() {
            this.bitField0_ &= -65;
            this.lenInSeconds_ = 0;
        }

        private void clearLocalFilePath() {
            this.bitField0_ &= -33;
            this.localFilePath_ = getDefaultInstance().getLocalFilePath();
        }

        private void clearMsgSubType() {
            this.bitField0_ &= -16385;
            this.msgSubType_ = 0;
        }

        private void clearMsgType() {
            this.bitField0_ &= -2;
            this.msgType_ = 0;
        }

        private void clearPreviewDimension() {
            this.previewDimension_ = null;
            this.bitField0_ &= -1048577;
        }

        private void clearPreviewPath() {
            this.bitField0_ &= -262145;
            this.previewPath_ = getDefaultInstance().getPreviewPath();
        }

        private void clearSessionID() {
            this.bitField0_ &= -3;
            this.sessionID_ = getDefaultInstance().getSessionID();
        }

        private void clearVecMessageAtList() {
            this.vecMessageAtList_ = emptyProtobufList();
        }

        private void ensureVecMessageAtListIsMutable() {
            Internal.ProtobufList<String> protobufList = this.vecMessageAtList_;
            if (!protobufList.isModifiable()) {
                this.vecMessageAtList_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        public static MessageInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeAtInfoList(AtInfoList atInfoList) {
            if (atInfoList != null) {
                AtInfoList currentAtInfoList = this.atInfoList_;
                if (currentAtInfoList == null || currentAtInfoList == AtInfoList.getDefaultInstance()) {
                    this.atInfoList_ = atInfoList;
                } else {
                    this.atInfoList_ = AtInfoList.newBuilder(this.atInfoList_).mergeFrom(atInfoList).buildPartial();
                }
                this.bitField0_ |= 32768;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeCommentInfo(CommentInfo commentInfo) {
            if (commentInfo != null) {
                CommentInfo currentCommentInfo = this.commentInfo_;
                if (currentCommentInfo == null || currentCommentInfo == CommentInfo.getDefaultInstance()) {
                    this.commentInfo_ = commentInfo;
                } else {
                    this.commentInfo_ = CommentInfo.newBuilder(this.commentInfo_).mergeFrom(commentInfo).buildPartial();
                }
                this.bitField0_ |= 8192;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeEmojiList(EmojiList emojiList) {
            if (emojiList != null) {
                EmojiList currentEmojiList = this.emojiList_;
                if (currentEmojiList == null || currentEmojiList == EmojiList.getDefaultInstance()) {
                    this.emojiList_ = emojiList;
                } else {
                    this.emojiList_ = EmojiList.newBuilder(this.emojiList_).mergeFrom(emojiList).buildPartial();
                }
                this.bitField0_ |= 16;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeFileIntegration(FileIntegrationShareInfo fileIntegrationShareInfo) {
            if (fileIntegrationShareInfo != null) {
                FileIntegrationShareInfo currentFileIntegration = this.fileIntegration_;
                if (currentFileIntegration == null
                        || currentFileIntegration == FileIntegrationShareInfo.getDefaultInstance()) {
                    this.fileIntegration_ = fileIntegrationShareInfo;
                } else {
                    this.fileIntegration_ = FileIntegrationShareInfo.newBuilder(this.fileIntegration_)
                            .mergeFrom(fileIntegrationShareInfo).buildPartial();
                }
                this.bitField0_ |= 4096;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeFileShareInfo(FileShareInfoPart fileShareInfoPart) {
            if (fileShareInfoPart != null) {
                FileShareInfoPart currentFileShareInfo = this.fileShareInfo_;
                if (currentFileShareInfo == null
                        || currentFileShareInfo == FileShareInfoPart.getDefaultInstance()) {
                    this.fileShareInfo_ = fileShareInfoPart;
                } else {
                    this.fileShareInfo_ = FileShareInfoPart.newBuilder(this.fileShareInfo_)
                            .mergeFrom(fileShareInfoPart).buildPartial();
                }
                this.bitField0_ |= 131072;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeFontStyte(FontStyle fontStyle) {
            if (fontStyle != null) {
                FontStyle currentFontStyle = this.fontStyte_;
                if (currentFontStyle == null || currentFontStyle == FontStyle.getDefaultInstance()) {
                    this.fontStyte_ = fontStyle;
                } else {
                    this.fontStyte_ = FontStyle.newBuilder(this.fontStyte_).mergeFrom(fontStyle).buildPartial();
                }
                this.bitField0_ |= 65536;
                return;
            }
            throw new NullPointerException();
        }

        private void mergePreviewDimension(PreviewDimension previewDimension) {
            if (previewDimension != null) {
                PreviewDimension currentPreviewDimension = this.previewDimension_;
                if (currentPreviewDimension == null || currentPreviewDimension == PreviewDimension.getDefaultInstance()) {
                    this.previewDimension_ = previewDimension;
                } else {
                    this.previewDimension_ = PreviewDimension.newBuilder(this.previewDimension_)
                            .mergeFrom(previewDimension).buildPartial();
                }
                this.bitField0_ |= 1048576;
                return;
            }
            throw new NullPointerException();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageInput parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (MessageInput) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MessageInput parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (MessageInput) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<MessageInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAtInfoList(AtInfoList atInfoList) {
            if (atInfoList != null) {
                this.atInfoList_ = atInfoList;
                this.bitField0_ |= 32768;
                return;
            }
            throw new NullPointerException();
        }

        private void setBody(String string) {
            if (string != null) {
                this.bitField0_ |= 8;
                this.body_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setBodyBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.body_ = byteString.toStringUtf8();
            this.bitField0_ |= 8;
        }

        private void setCommentInfo(CommentInfo commentInfo) {
            if (commentInfo != null) {
                this.commentInfo_ = commentInfo;
                this.bitField0_ |= 8192;
                return;
            }
            throw new NullPointerException();
        }

        private void setE2EMessageFakeBody(String string) {
            if (string != null) {
                this.bitField0_ |= 128;
                this.e2EMessageFakeBody_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setE2EMessageFakeBodyBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.e2EMessageFakeBody_ = byteString.toStringUtf8();
            this.bitField0_ |= 128;
        }

        private void setEmojiList(EmojiList emojiList) {
            if (emojiList != null) {
                this.emojiList_ = emojiList;
                this.bitField0_ |= 16;
                return;
            }
            throw new NullPointerException();
        }

        private void setFileIntegration(FileIntegrationShareInfo fileIntegrationShareInfo) {
            if (fileIntegrationShareInfo != null) {
                this.fileIntegration_ = fileIntegrationShareInfo;
                this.bitField0_ |= 4096;
                return;
            }
            throw new NullPointerException();
        }

        private void setFileShareInfo(FileShareInfoPart fileShareInfoPart) {
            if (fileShareInfoPart != null) {
                this.fileShareInfo_ = fileShareInfoPart;
                this.bitField0_ |= 131072;
                return;
            }
            throw new NullPointerException();
        }

        private void setFontStyte(FontStyle fontStyle) {
            if (fontStyle != null) {
                this.fontStyte_ = fontStyle;
                this.bitField0_ |= 65536;
                return;
            }
            throw new NullPointerException();
        }

        private void setGiphyID(String string) {
            if (string != null) {
                this.bitField0_ |= 1024;
                this.giphyID_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setGiphyIDBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.giphyID_ = byteString.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        private void setIsAtAllGroupMembers(boolean value) {
            this.bitField0_ |= 512;
            this.isAtAllGroupMembers_ = value;
        }

        private void setIsDelWbFromMsg(boolean value) {
            this.bitField0_ |= 4194304;
            this.isDelWbFromMsg_ = value;
        }

        private void setIsE2EInvitation(boolean value) {
            this.bitField0_ |= 256;
            this.isE2EInvitation_ = value;
        }

        private void setIsE2EMessage(boolean value) {
            this.bitField0_ |= 4;
            this.isE2EMessage_ = value;
        }

        private void setIsFirstE2EP2PMsg(boolean value) {
            this.bitField0_ |= 2097152;
            this.isFirstE2EP2PMsg_ = value;
        }

        private void setIsMyNote(boolean value) {
            this.bitField0_ |= 2048;
            this.isMyNote_ = value;
        }

        private void setIsPlayableVideo(boolean value) {
            this.bitField0_ |= 524288;
            this.isPlayableVideo_ = value;
        }

        private void setLenInSeconds(int value) {
            this.bitField0_ |= 64;
            this.lenInSeconds_ = value;
        }

        private void setLocalFilePath(String string) {
            if (string != null) {
                this.bitField0_ |= 32;
                this.localFilePath_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setLocalFilePathBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.localFilePath_ = byteString.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void setMsgSubType(int value) {
            this.bitField0_ |= 16384;
            this.msgSubType_ = value;
        }

        private void setMsgType(int value) {
            this.bitField0_ |= 1;
            this.msgType_ = value;
        }

        private void setPreviewDimension(PreviewDimension previewDimension) {
            if (previewDimension != null) {
                this.previewDimension_ = previewDimension;
                this.bitField0_ |= 1048576;
                return;
            }
            throw new NullPointerException();
        }

        private void setPreviewPath(String string) {
            if (string != null) {
                this.bitField0_ |= 262144;
                this.previewPath_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setPreviewPathBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.previewPath_ = byteString.toStringUtf8();
            this.bitField0_ |= 262144;
        }

        private void setSessionID(String string) {
            if (string != null) {
                this.bitField0_ |= 2;
                this.sessionID_ = string;
                return;
            }
            throw new NullPointerException();
        }

        private void setSessionIDBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.sessionID_ = byteString.toStringUtf8();
            this.bitField0_ |= 2;
        }

        private void setVecMessageAtList(int i, String string) {
            if (string != null) {
                ensureVecMessageAtListIsMutable();
                this.vecMessageAtList_.set(i, string);
                return;
            }
            throw new NullPointerException();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MessageInput();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0018\u0000\u0001\u0001\u0018\u0018\u0000\u0001\u0000\u0001\u1004\u0000\u0002\u1208\u0001\u0003\u1007\u0002\u0004\u1208\u0003\u0005\u021a\u0006\u1009\u0004\u0007\u1208\u0005\b\u1004\u0006\t\u1208\u0007\n"
                                    + "\u1007\b\u000b\u1007\t\f\u1208\n\r\u1007\u000b\u000e\u1009\f\u000f\u1009\r\u0010\u1004\u000e\u0011\u1009\u000f\u0012\u1009\u0010\u0013\u1009\u0011\u0014\u1208\u0012\u0015\u1007\u0013\u0016"
                                    + "\u1009\u0014\u0017\u1007\u0015\u0018\u1007\u0016",
                            new Object[]{
                                    "bitField0_",
                                    "msgType_",
                                    "sessionID_",
                                    "isE2EMessage_",
                                    "body_",
                                    "vecMessageAtList_",
                                    "emojiList_",
                                    "localFilePath_",
                                    "lenInSeconds_",
                                    "e2EMessageFakeBody_",
                                    "isE2EInvitation_",
                                    "isAtAllGroupMembers_",
                                    "giphyID_",
                                    "isMyNote_",
                                    "fileIntegration_",
                                    "commentInfo_",
                                    "msgSubType_",
                                    "atInfoList_",
                                    "fontStyte_",
                                    "fileShareInfo_",
                                    "previewPath_",
                                    "isPlayableVideo_",
                                    "previewDimension_",
                                    "isFirstE2EP2PMsg_",
                                    "isDelWbFromMsg_"
                            });
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MessageInput> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageInput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        @Override
        public AtInfoList getAtInfoList() {
            AtInfoList atInfoList = this.atInfoList_;
            return atInfoList == null ? AtInfoList.getDefaultInstance() : atInfoList;
        }

        @Override
        public String getBody() {
            return this.body_;
        }

        @Override
        public ByteString getBodyBytes() {
            return ByteString.copyFromUtf8(this.body_);
        }

        @Override
        public CommentInfo getCommentInfo() {
            CommentInfo commentInfo = this.commentInfo_;
            return commentInfo == null ? CommentInfo.getDefaultInstance() : commentInfo;
        }

        @Override
        public String getE2EMessageFakeBody() {
            return this.e2EMessageFakeBody_;
        }

        @Override
        public ByteString getE2EMessageFakeBodyBytes() {
            return ByteString.copyFromUtf8(this.e2EMessageFakeBody_);
        }

        @Override
        public EmojiList getEmojiList() {
            EmojiList emojiList = this.emojiList_;
            return emojiList == null ? EmojiList.getDefaultInstance() : emojiList;
        }

        @Override
        public FileIntegrationShareInfo getFileIntegration() {
            FileIntegrationShareInfo fileIntegrationShareInfo = this.fileIntegration_;
            return fileIntegrationShareInfo == null ? FileIntegrationShareInfo.getDefaultInstance() : fileIntegrationShareInfo;
        }

        @Override
        public FileShareInfoPart getFileShareInfo() {
            FileShareInfoPart fileShareInfoPart = this.fileShareInfo_;
            return fileShareInfoPart == null ? FileShareInfoPart.getDefaultInstance() : fileShareInfoPart;
        }

        @Override
        public FontStyle getFontStyte() {
            FontStyle fontStyle = this.fontStyte_;
            return fontStyle == null ? FontStyle.getDefaultInstance() : fontStyle;
        }

        @Override
        public String getGiphyID() {
            return this.giphyID_;
        }

        @Override
        public ByteString getGiphyIDBytes() {
            return ByteString.copyFromUtf8(this.giphyID_);
        }

        @Override
        public boolean getIsAtAllGroupMembers() {
            return this.isAtAllGroupMembers_;
        }

        @Override
        public boolean getIsDelWbFromMsg() {
            return this.isDelWbFromMsg_;
        }

        @Override
        public boolean getIsE2EInvitation() {
            return this.isE2EInvitation_;
        }

        @Override
        public boolean getIsE2EMessage() {
            return this.isE2EMessage_;
        }

        @Override
        public boolean getIsFirstE2EP2PMsg() {
            return this.isFirstE2EP2PMsg_;
        }

        @Override
        public boolean getIsMyNote() {
            return this.isMyNote_;
        }

        @Override
        public boolean getIsPlayableVideo() {
            return this.isPlayableVideo_;
        }

        @Override
        public int getLenInSeconds() {
            return this.lenInSeconds_;
        }

        @Override
        public String getLocalFilePath() {
            return this.localFilePath_;
        }

        @Override
        public ByteString getLocalFilePathBytes() {
            return ByteString.copyFromUtf8(this.localFilePath_);
        }

        @Override
        public int getMsgSubType() {
            return this.msgSubType_;
        }

        @Override
        public int getMsgType() {
            return this.msgType_;
        }

        @Override
        public PreviewDimension getPreviewDimension() {
            PreviewDimension previewDimension = this.previewDimension_;
            return previewDimension == null ? PreviewDimension.getDefaultInstance() : previewDimension;
        }

        @Override
        public String getPreviewPath() {
            return this.previewPath_;
        }

        @Override
        public ByteString getPreviewPathBytes() {
            return ByteString.copyFromUtf8(this.previewPath_);
        }

        @Override
        public String getSessionID() {
            return this.sessionID_;
        }

        @Override
        public ByteString getSessionIDBytes() {
            return ByteString.copyFromUtf8(this.sessionID_);
        }

        @Override
        public String getVecMessageAtList(int index) {
            return this.vecMessageAtList_.get(index);
        }

        @Override
        public ByteString getVecMessageAtListBytes(int index) {
            return ByteString.copyFromUtf8(this.vecMessageAtList_.get(index));
        }

        @Override
        public int getVecMessageAtListCount() {
            return this.vecMessageAtList_.size();
        }

        @Override
        public List<String> getVecMessageAtListList() {
            return this.vecMessageAtList_;
        }

        @Override
        public boolean hasAtInfoList() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public boolean hasBody() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public boolean hasCommentInfo() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public boolean hasE2EMessageFakeBody() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public boolean hasEmojiList() {
            return (this.bitField0_ & 16) != 0;
        }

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

    List<String>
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
    @Override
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

    public static final class EmojiList extends GeneratedMessageLite<EmojiList, EmojiList.Builder> implements EmojiListOrBuilder {
        private static final EmojiList DEFAULT_INSTANCE;
        public static final int EMOJIITEM_FIELD_NUMBER = 1;
        private static volatile Parser<EmojiList> PARSER;
        private Internal.ProtobufList<EmojiItem> emojiItem_ = GeneratedMessageLite.emptyProtobufList();

        private EmojiList() {
        }

        @Override
        public List<EmojiItem> getEmojiItemList() {
            return this.emojiItem_;
        }

        public List<? extends EmojiItemOrBuilder> getEmojiItemOrBuilderList() {
            return this.emojiItem_;
        }

        @Override
        public int getEmojiItemCount() {
            return this.emojiItem_.size();
        }

        @Override
        public EmojiItem getEmojiItem(int index) {
            return this.emojiItem_.get(index);
        }

        public EmojiItemOrBuilder getEmojiItemOrBuilder(int index) {
            return this.emojiItem_.get(index);
        }

        private void ensureEmojiItemIsMutable() {
            Internal.ProtobufList<EmojiItem> tmp = this.emojiItem_;
            if (!tmp.isModifiable()) {
                this.emojiItem_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setEmojiItem(int index, EmojiItem value) {
            value.getClass();
            ensureEmojiItemIsMutable();
            this.emojiItem_.set(index, value);
        }

        private void addEmojiItem(EmojiItem value) {
            value.getClass();
            ensureEmojiItemIsMutable();
            this.emojiItem_.add(value);
        }

        private void addEmojiItem(int index, EmojiItem value) {
            value.getClass();
            ensureEmojiItemIsMutable();
            this.emojiItem_.add(index, value);
        }

        private void addAllEmojiItem(Iterable<? extends EmojiItem> values) {
            ensureEmojiItemIsMutable();
            AbstractMessageLite.addAll(values, this.emojiItem_);
        }

        private void clearEmojiItem() {
            this.emojiItem_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeEmojiItem(int index) {
            ensureEmojiItemIsMutable();
            this.emojiItem_.remove(index);
        }

        public static EmojiList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmojiList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmojiList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EmojiList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EmojiList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"emojiItem_", EmojiItem.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EmojiList> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (EmojiList.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            EmojiList defaultInstance = new EmojiList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(EmojiList.class, defaultInstance);
        }

        public static EmojiList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EmojiList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EmojiList, Builder> implements EmojiListOrBuilder {
            @Override
            public List<EmojiItem> getEmojiItemList() {
                return Collections.unmodifiableList(((EmojiList) this.instance).getEmojiItemList());
            }

            @Override
            public int getEmojiItemCount() {
                return ((EmojiList) this.instance).getEmojiItemCount();
            }

            @Override
            public EmojiItem getEmojiItem(int index) {
                return ((EmojiList) this.instance).getEmojiItem(index);
            }

            public Builder setEmojiItem(int index, EmojiItem value) {
                copyOnWrite();
                ((EmojiList) this.instance).setEmojiItem(index, value);
                return this;
            }

            public Builder setEmojiItem(int index, EmojiItem.Builder builderForValue) {
                copyOnWrite();
                ((EmojiList) this.instance).setEmojiItem(index, builderForValue.build());
                return this;
            }

            public Builder addEmojiItem(EmojiItem value) {
                copyOnWrite();
                ((EmojiList) this.instance).addEmojiItem(value);
                return this;
            }

            public Builder addEmojiItem(int index, EmojiItem value) {
                copyOnWrite();
                ((EmojiList) this.instance).addEmojiItem(index, value);
                return this;
            }

            public Builder addEmojiItem(EmojiItem.Builder builderForValue) {
                copyOnWrite();
                ((EmojiList) this.instance).addEmojiItem(builderForValue.build());
                return this;
            }

            public Builder addEmojiItem(int index, EmojiItem.Builder builderForValue) {
                copyOnWrite();
                ((EmojiList) this.instance).addEmojiItem(index, builderForValue.build());
                return this;
            }

            public Builder addAllEmojiItem(Iterable<? extends EmojiItem> values) {
                copyOnWrite();
                ((EmojiList) this.instance).addAllEmojiItem(values);
                return this;
            }

            public Builder clearEmojiItem() {
                copyOnWrite();
                ((EmojiList) this.instance).clearEmojiItem();
                return this;
            }

            public Builder removeEmojiItem(int index) {
                copyOnWrite();
                ((EmojiList) this.instance).removeEmojiItem(index);
                return this;
            }

            private Builder() {
                super(EmojiList.DEFAULT_INSTANCE);
            }
        }
    }

    public interface EmojiListOrBuilder extends MessageLiteOrBuilder {
        EmojiItem getEmojiItem(int index);

        int getEmojiItemCount();

        List<EmojiItem> getEmojiItemList();
    }

    public static final class EmojiItem extends GeneratedMessageLite<EmojiItem, EmojiItem.Builder> implements EmojiItemOrBuilder {
        public static final int INDEX_FIELD_NUMBER = 4;
        private static final EmojiItem DEFAULT_INSTANCE;
        private static volatile Parser<EmojiItem> PARSER;
        public static final int POSITIONEND_FIELD_NUMBER = 2;
        public static final int POSITIONSTART_FIELD_NUMBER = 1;
        public static final int REPSTR_FIELD_NUMBER = 6;
        public static final int SHORTCUT_FIELD_NUMBER = 5;
        public static final int TYPE_FIELD_NUMBER = 3;
        private int bitField0_;
        private int index_;
        private int positionEnd_;
        private int positionStart_;
        private String repstr_ = "";
        private String shortcut_ = "";
        private int type_;

        private EmojiItem() {
        }

        @Override
        public boolean hasPositionStart() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getPositionStart() {
            return this.positionStart_;
        }

        private void setPositionStart(int value) {
            this.bitField0_ |= 1;
            this.positionStart_ = value;
        }

        private void clearPositionStart() {
            this.bitField0_ &= -2;
            this.positionStart_ = 0;
        }

        @Override
        public boolean hasPositionEnd() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public int getPositionEnd() {
            return this.positionEnd_;
        }

        private void setPositionEnd(int value) {
            this.bitField0_ |= 2;
            this.positionEnd_ = value;
        }

        private void clearPositionEnd() {
            this.bitField0_ &= -3;
            this.positionEnd_ = 0;
        }

        @Override
        public boolean hasType() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.bitField0_ |= 4;
            this.type_ = value;
        }

        private void clearType() {
            this.bitField0_ &= -5;
            this.type_ = 0;
        }

        @Override
        public boolean hasIndex() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public int getIndex() {
            return this.index_;
        }

        private void setIndex(int value) {
            this.bitField0_ |= 8;
            this.index_ = value;
        }

        private void clearIndex() {
            this.bitField0_ &= -9;
            this.index_ = 0;
        }

        @Override
        public boolean hasShortcut() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getShortcut() {
            return this.shortcut_;
        }

        @Override
        public ByteString getShortcutBytes() {
            return ByteString.copyFromUtf8(this.shortcut_);
        }

        private void setShortcut(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.shortcut_ = value;
        }

        private void setShortcutBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.shortcut_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void clearShortcut() {
            this.bitField0_ &= -17;
            this.shortcut_ = getDefaultInstance().getShortcut();
        }

        @Override
        public boolean hasRepstr() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getRepstr() {
            return this.repstr_;
        }

        @Override
        public ByteString getRepstrBytes() {
            return ByteString.copyFromUtf8(this.repstr_);
        }

        private void setRepstr(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.repstr_ = value;
        }

        private void setRepstrBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.repstr_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void clearRepstr() {
            this.bitField0_ &= -33;
            this.repstr_ = getDefaultInstance().getRepstr();
        }

        public static EmojiItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmojiItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmojiItem parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmojiItem parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmojiItem parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EmojiItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EmojiItem prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EmojiItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\u0001\u0001\u0006\u0006\0\0\0\u0001\u1004\0\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1004\u0003\u0005\u1208\u0004\u0006\u1208\u0005", new Object[]{"bitField0_", "positionStart_", "positionEnd_", "type_", "index_", "shortcut_", "repstr_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EmojiItem> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (EmojiItem.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            EmojiItem defaultInstance = new EmojiItem();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(EmojiItem.class, defaultInstance);
        }

        public static EmojiItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EmojiItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EmojiItem, Builder> implements EmojiItemOrBuilder {
            @Override
            public boolean hasPositionStart() {
                return ((EmojiItem) this.instance).hasPositionStart();
            }

            @Override
            public int getPositionStart() {
                return ((EmojiItem) this.instance).getPositionStart();
            }

            public Builder setPositionStart(int value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setPositionStart(value);
                return this;
            }

            public Builder clearPositionStart() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearPositionStart();
                return this;
            }

            @Override
            public boolean hasPositionEnd() {
                return ((EmojiItem) this.instance).hasPositionEnd();
            }

            @Override
            public int getPositionEnd() {
                return ((EmojiItem) this.instance).getPositionEnd();
            }

            public Builder setPositionEnd(int value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setPositionEnd(value);
                return this;
            }

            public Builder clearPositionEnd() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearPositionEnd();
                return this;
            }

            @Override
            public boolean hasType() {
                return ((EmojiItem) this.instance).hasType();
            }

            @Override
            public int getType() {
                return ((EmojiItem) this.instance).getType();
            }

            public Builder setType(int value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearType();
                return this;
            }

            @Override
            public boolean hasIndex() {
                return ((EmojiItem) this.instance).hasIndex();
            }

            @Override
            public int getIndex() {
                return ((EmojiItem) this.instance).getIndex();
            }

            public Builder setIndex(int value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setIndex(value);
                return this;
            }

            public Builder clearIndex() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearIndex();
                return this;
            }

            @Override
            public boolean hasShortcut() {
                return ((EmojiItem) this.instance).hasShortcut();
            }

            @Override
            public String getShortcut() {
                return ((EmojiItem) this.instance).getShortcut();
            }

            @Override
            public ByteString getShortcutBytes() {
                return ((EmojiItem) this.instance).getShortcutBytes();
            }

            public Builder setShortcut(String value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setShortcut(value);
                return this;
            }

            public Builder setShortcutBytes(ByteString value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setShortcutBytes(value);
                return this;
            }

            public Builder clearShortcut() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearShortcut();
                return this;
            }

            @Override
            public boolean hasRepstr() {
                return ((EmojiItem) this.instance).hasRepstr();
            }

            @Override
            public String getRepstr() {
                return ((EmojiItem) this.instance).getRepstr();
            }

            @Override
            public ByteString getRepstrBytes() {
                return ((EmojiItem) this.instance).getRepstrBytes();
            }

            public Builder setRepstr(String value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setRepstr(value);
                return this;
            }

            public Builder setRepstrBytes(ByteString value) {
                copyOnWrite();
                ((EmojiItem) this.instance).setRepstrBytes(value);
                return this;
            }

            public Builder clearRepstr() {
                copyOnWrite();
                ((EmojiItem) this.instance).clearRepstr();
                return this;
            }

            private Builder() {
                super(EmojiItem.DEFAULT_INSTANCE);
            }
        }
    }

    public interface EmojiItemOrBuilder extends MessageLiteOrBuilder {
        int getIndex();

        int getPositionEnd();

        int getPositionStart();

        String getRepstr();

        ByteString getRepstrBytes();

        String getShortcut();

        ByteString getShortcutBytes();

        int getType();

        boolean hasIndex();

        boolean hasPositionEnd();

        boolean hasPositionStart();

        boolean hasRepstr();

        boolean hasShortcut();

        boolean hasType();
    }

  public interface FileShareInfoPartOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasType();
    int getType();

    boolean hasFromJid();
    String getFromJid();
    ByteString
        getFromJidBytes();

    boolean hasToJid();
    String getToJid();
    ByteString
        getToJidBytes();

    boolean hasFileName();
    String getFileName();
    ByteString
        getFileNameBytes();

    boolean hasFileSize();
    long getFileSize();

    boolean hasUrl();
    String getUrl();
    ByteString
        getUrlBytes();

    boolean hasWebFileID();
    String getWebFileID();
    ByteString
        getWebFileIDBytes();

    boolean hasOrigSession();
    String getOrigSession();
    ByteString
        getOrigSessionBytes();

    boolean hasOrigMsg();
    String getOrigMsg();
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
    private String fromJid_;
    public boolean hasFromJid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getFromJid() {
      return fromJid_;
    }
    public ByteString
        getFromJidBytes() {
      return ByteString.copyFromUtf8(fromJid_);
    }
    private void setFromJid(
        String value) {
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
    private String toJid_;
    public boolean hasToJid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getToJid() {
      return toJid_;
    }
    public ByteString
        getToJidBytes() {
      return ByteString.copyFromUtf8(toJid_);
    }
    private void setToJid(
        String value) {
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
    private String fileName_;
    public boolean hasFileName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getFileName() {
      return fileName_;
    }
    public ByteString
        getFileNameBytes() {
      return ByteString.copyFromUtf8(fileName_);
    }
    private void setFileName(
        String value) {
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
    private String url_;
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getUrl() {
      return url_;
    }
    public ByteString
        getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    private void setUrl(
        String value) {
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
    private String webFileID_;
    public boolean hasWebFileID() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getWebFileID() {
      return webFileID_;
    }
    public ByteString
        getWebFileIDBytes() {
      return ByteString.copyFromUtf8(webFileID_);
    }
    private void setWebFileID(
        String value) {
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
    private String origSession_;
    public boolean hasOrigSession() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getOrigSession() {
      return origSession_;
    }
    public ByteString
        getOrigSessionBytes() {
      return ByteString.copyFromUtf8(origSession_);
    }
    private void setOrigSession(
        String value) {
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
    private String origMsg_;
    public boolean hasOrigMsg() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getOrigMsg() {
      return origMsg_;
    }
    public ByteString
        getOrigMsgBytes() {
      return ByteString.copyFromUtf8(origMsg_);
    }
    private void setOrigMsg(
        String value) {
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
      public String getFromJid() {
        return instance.getFromJid();
      }
      public ByteString
          getFromJidBytes() {
        return instance.getFromJidBytes();
      }
      public Builder setFromJid(
          String value) {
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
      public String getToJid() {
        return instance.getToJid();
      }
      public ByteString
          getToJidBytes() {
        return instance.getToJidBytes();
      }
      public Builder setToJid(
          String value) {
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
      public String getFileName() {
        return instance.getFileName();
      }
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
      public String getUrl() {
        return instance.getUrl();
      }
      public ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      public Builder setUrl(
          String value) {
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
      public String getWebFileID() {
        return instance.getWebFileID();
      }
      public ByteString
          getWebFileIDBytes() {
        return instance.getWebFileIDBytes();
      }
      public Builder setWebFileID(
          String value) {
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
      public String getOrigSession() {
        return instance.getOrigSession();
      }
      public ByteString
          getOrigSessionBytes() {
        return instance.getOrigSessionBytes();
      }
      public Builder setOrigSession(
          String value) {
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
      public String getOrigMsg() {
        return instance.getOrigMsg();
      }
      public ByteString
          getOrigMsgBytes() {
        return instance.getOrigMsgBytes();
      }
      public Builder setOrigMsg(
          String value) {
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

    public interface AtInfoItemOrBuilder extends MessageLiteOrBuilder {

        boolean hasPositionStart();

        int getPositionStart();

        boolean hasPositionEnd();

        int getPositionEnd();

        boolean hasType();

        int getType();

        boolean hasJid();

        String getJid();

        ByteString getJidBytes();
    }

    public static final class AtInfoItem extends GeneratedMessageLite<AtInfoItem, AtInfoItem.Builder>
            implements AtInfoItemOrBuilder {
        private int bitField0_;
        public static final int POSITIONSTART_FIELD_NUMBER = 1;
        private int positionStart_;

        public static final int POSITIONEND_FIELD_NUMBER = 2;
        private int positionEnd_;

        public static final int TYPE_FIELD_NUMBER = 3;
        private int type_;

        public static final int JID_FIELD_NUMBER = 4;
        private String jid_;

        private AtInfoItem() {
            jid_ = "";
        }

        private void setPositionStart(int positionStart_) {
            bitField0_ |= 1;
            this.positionStart_ = positionStart_;
        }

        private void clearPositionStart() {
            bitField0_ = bitField0_ & ~1;
            this.positionStart_ = 0;
        }

        @Override
        public int getPositionStart() {
            return positionStart_;
        }

        private void setPositionEnd(int positionEnd_) {
            bitField0_ |= 2;
            this.positionEnd_ = positionEnd_;
        }

        private void clearPositionEnd() {
            bitField0_ = bitField0_ & ~2;
            this.positionEnd_ = 0;
        }

        @Override
        public int getPositionEnd() {
            return positionEnd_;
        }

        private void setType(int type_) {
            bitField0_ |= 4;
            this.type_ = type_;
        }

        private void clearType() {
            bitField0_ = bitField0_ & ~4;
            this.type_ = 0;
        }

        @Override
        public int getType() {
            return type_;
        }

        private void setJid(String jid_) {
            if (jid_ != null) {
                this.bitField0_ |= 8;
                this.jid_ = jid_;
            } else {
                throw null;
            }
        }

        private void clearJid() {
            bitField0_ = bitField0_ & ~8;
            this.jid_ = getDefaultInstance().getJid();
        }

        @Override
        public String getJid() {
            return jid_;
        }

        @Override
        public ByteString getJidBytes() {
            return ByteString.copyFromUtf8(jid_);
        }

        private void setJidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                jid_ = value.toStringUtf8();
                bitField0_ |= 8;
            } else {
                throw null;
            }
        }

        @Override
        public boolean hasPositionStart() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public boolean hasPositionEnd() {
            return (bitField0_ & 2) != 0;
        }

        @Override
        public boolean hasType() {
            return (bitField0_ & 4) != 0;
        }

        @Override
        public boolean hasJid() {
            return (bitField0_ & 8) != 0;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AtInfoItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "positionStart_",
                            "positionEnd_",
                            "type_",
                            "jid_"
                    };
                    String info =
                            "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001\u0003\u1004"
                                    +
                                    "\u0002\u0004\u1208\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser parser =
                            PARSER;
                    if (parser == null) {
                        synchronized (ChatProtos.AtInfoItem.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final AtInfoItem DEFAULT_INSTANCE;

        static {
            AtInfoItem defaultInstance = new AtInfoItem();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    AtInfoItem.class, defaultInstance);
        }

        public static AtInfoItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AtInfoItem> PARSER;

        public static Parser<AtInfoItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AtInfoItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoItem parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AtInfoItem parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AtInfoItem parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AtInfoItem prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AtInfoItem, Builder>
                implements AtInfoItemOrBuilder {
            // Construct using com.belrozo.videobox.ptapp.ChatProtos.AtInfoItem.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override

            public boolean hasPositionStart() {
                return instance.hasPositionStart();
            }

            @Override

            public int getPositionStart() {
                return instance.getPositionStart();
            }


            public Builder setPositionStart(int value) {
                copyOnWrite();
                instance.setPositionStart(value);
                return this;
            }

            public Builder clearPositionStart() {
                copyOnWrite();
                instance.clearPositionStart();
                return this;
            }

            @Override

            public boolean hasPositionEnd() {
                return instance.hasPositionEnd();
            }

            @Override

            public int getPositionEnd() {
                return instance.getPositionEnd();
            }


            public Builder setPositionEnd(int value) {
                copyOnWrite();
                instance.setPositionEnd(value);
                return this;
            }

            public Builder clearPositionEnd() {
                copyOnWrite();
                instance.clearPositionEnd();
                return this;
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

            public boolean hasJid() {
                return instance.hasJid();
            }

            @Override

            public String getJid() {
                return instance.getJid();
            }

            @Override

            public ByteString getJidBytes() {
                return instance.getJidBytes();
            }


            public Builder setJid(String value) {
                copyOnWrite();
                instance.setJid(value);
                return this;
            }

            public Builder clearJid() {
                copyOnWrite();
                instance.clearJid();
                return this;
            }


            public Builder setJidBytes(ByteString value) {
                copyOnWrite();
                instance.setJidBytes(value);
                return this;
            }
        }
    }

    public interface AtInfoListOrBuilder extends MessageLiteOrBuilder {

        List<AtInfoItem>
        getAtInfoItemList();

        AtInfoItem getAtInfoItem(int index);

        int getAtInfoItemCount();

    }

    public static final class AtInfoList extends GeneratedMessageLite<AtInfoList, AtInfoList.Builder>
            implements AtInfoListOrBuilder {

        public static final int ATINFOITEM_FIELD_NUMBER = 1;
        private Internal.ProtobufList<AtInfoItem> atInfoItem_;

        private AtInfoList() {
            atInfoItem_ = emptyProtobufList();
        }

        private void ensureAtInfoItemIsMutable() {
            Internal.ProtobufList<AtInfoItem> tmp = atInfoItem_;
            if (!tmp.isModifiable()) {
                atInfoItem_ =
                        mutableCopy(tmp);
            }
        }

        @Override
        public List<AtInfoItem> getAtInfoItemList() {
            return atInfoItem_;
        }


        public List<? extends AtInfoItemOrBuilder>
        getAtInfoItemOrBuilderList() {
            return atInfoItem_;
        }

        @Override
        public int getAtInfoItemCount() {
            return atInfoItem_.size();
        }

        @Override
        public AtInfoItem getAtInfoItem(int index) {
            return atInfoItem_.get(index);
        }


        public AtInfoItemOrBuilder getAtInfoItemOrBuilder(
                int index) {
            return atInfoItem_.get(index);
        }

        private void setAtInfoItem(
                int index, AtInfoItem value) {
            if (value != null) {
                ensureAtInfoItemIsMutable();
                atInfoItem_.set(index, value);
            } else {
                throw null;
            }
        }

        private void addAtInfoItem(AtInfoItem value) {
            if (value != null) {
                ensureAtInfoItemIsMutable();
                atInfoItem_.add(value);
            } else {
                throw null;
            }
        }

        private void addAtInfoItem(
                int index, AtInfoItem value) {
            if (value != null) {
                ensureAtInfoItemIsMutable();
                atInfoItem_.add(index, value);
            } else {
                throw null;
            }
        }

        private void addAllAtInfoItem(
                Iterable<? extends AtInfoItem> values) {
            ensureAtInfoItemIsMutable();
            AbstractMessageLite.addAll(
                    values, atInfoItem_);
        }

        private void clearAtInfoItem() {
            atInfoItem_ = emptyProtobufList();
        }

        private void removeAtInfoItem(int index) {
            ensureAtInfoItemIsMutable();
            atInfoItem_.remove(index);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AtInfoList();
                }
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "atInfoItem_",
                            AtInfoItem.class
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser parser =
                            PARSER;
                    if (parser == null) {
                        synchronized (ChatProtos.AtInfoList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser(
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


        private static final AtInfoList DEFAULT_INSTANCE;

        static {
            AtInfoList defaultInstance = new AtInfoList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    AtInfoList.class, defaultInstance);
        }

        public static AtInfoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AtInfoList> PARSER;

        public static Parser<AtInfoList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AtInfoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AtInfoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AtInfoList parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AtInfoList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AtInfoList parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AtInfoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AtInfoList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AtInfoList, Builder>
                implements AtInfoListOrBuilder {
            // Construct using com.belrozo.videobox.ptapp.ChatProtos.AtInfoList.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override

            public List<AtInfoItem> getAtInfoItemList() {
                return Collections.unmodifiableList(
                        instance.getAtInfoItemList());
            }

            @Override
            public int getAtInfoItemCount() {
                return instance.getAtInfoItemCount();
            }

            @Override

            public AtInfoItem getAtInfoItem(int index) {
                return instance.getAtInfoItem(index);
            }

            public Builder setAtInfoItem(
                    int index, AtInfoItem value) {
                copyOnWrite();
                instance.setAtInfoItem(index, value);
                return this;
            }

            public Builder setAtInfoItem(
                    int index, AtInfoItem.Builder builderForValue) {
                copyOnWrite();
                instance.setAtInfoItem(index, builderForValue.build());
                return this;
            }

            public Builder addAtInfoItem(AtInfoItem value) {
                copyOnWrite();
                instance.addAtInfoItem(value);
                return this;
            }

            public Builder addAtInfoItem(
                    int index, AtInfoItem value) {
                copyOnWrite();
                instance.addAtInfoItem(index, value);
                return this;
            }

            public Builder addAtInfoItem(
                    AtInfoItem.Builder builderForValue) {
                copyOnWrite();
                instance.addAtInfoItem(builderForValue.build());
                return this;
            }

            public Builder addAtInfoItem(
                    int index, AtInfoItem.Builder builderForValue) {
                copyOnWrite();
                instance.addAtInfoItem(index, builderForValue.build());
                return this;
            }

            public Builder addAllAtInfoItem(
                    Iterable<? extends AtInfoItem> values) {
                copyOnWrite();
                instance.addAllAtInfoItem(values);
                return this;
            }

            public Builder clearAtInfoItem() {
                copyOnWrite();
                instance.clearAtInfoItem();
                return this;
            }

            public Builder removeAtInfoItem(int index) {
                copyOnWrite();
                instance.removeAtInfoItem(index);
                return this;
            }
        }
    }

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
    public interface WhiteboardPreviewInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasSessionId();

        String getSessionId();

        ByteString getSessionIdBytes();

        boolean hasMessageId();

        String getMessageId();

        ByteString getMessageIdBytes();

        List<WBPreviewInfo> getWbPreviewInfosList();

        WBPreviewInfo getWbPreviewInfos(int index);

        int getWbPreviewInfosCount();
    }

  public interface WBPreviewInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
    * @return Whether the fileIndex field is set.
    */
    boolean hasFileIndex();
    /**
    * @return The fileIndex.
    */
    long getFileIndex();

    /**
    * @return Whether the fileId field is set.
    */
    boolean hasFileId();
    /**
    * @return The fileId.
    */
    String getFileId();
    /**
    * @return The bytes for fileId.
    */
    ByteString
        getFileIdBytes();

    /**
    * @return Whether the title field is set.
    */
    boolean hasTitle();
    /**
    * @return The title.
    */
    String getTitle();
    /**
    * @return The bytes for title.
    */
    ByteString
        getTitleBytes();

    /**
    * @return Whether the link field is set.
    */
    boolean hasLink();
    /**
    * @return The link.
    */
    String getLink();
    /**
    * @return The bytes for link.
    */
    ByteString
        getLinkBytes();

    /**
    * @return Whether the hasAccess field is set.
    */
    boolean hasHasAccess();
    /**
    * @return The hasAccess.
    */
    boolean getHasAccess();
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
  public interface FontStyleItemOrBuilder extends
      MessageLiteOrBuilder {

    /**
    * @return Whether the type field is set.
    */
    boolean hasType();
    /**
    * @return The type.
    */
    long getType();

    /**
    * @return Whether the version field is set.
    */
    boolean hasVersion();
    /**
    * @return The version.
    */
    long getVersion();

    /**
    * @return Whether the startpos field is set.
    */
    boolean hasStartpos();
    /**
    * @return The startpos.
    */
    int getStartpos();

    /**
    * @return Whether the endpos field is set.
    */
    boolean hasEndpos();
    /**
    * @return The endpos.
    */
    int getEndpos();

    /**
    * @return Whether the lenInSeconds field is set.
    */
    boolean hasLenInSeconds();
    /**
    * @return The lenInSeconds.
    */
    long getLenInSeconds();

    /**
    * @return Whether the fileId field is set.
    */
    boolean hasFileId();
    /**
    * @return The fileId.
    */
    String getFileId();
    /**
    * @return The bytes for fileId.
    */
    ByteString
        getFileIdBytes();

    /**
    * @return Whether the reserve1 field is set.
    */
    boolean hasReserve1();
    /**
    * @return The reserve1.
    */
    String getReserve1();
    /**
    * @return The bytes for reserve1.
    */
    ByteString
        getReserve1Bytes();

    /**
    * @return Whether the reserve2 field is set.
    */
    boolean hasReserve2();
    /**
    * @return The reserve2.
    */
    String getReserve2();
    /**
    * @return The bytes for reserve2.
    */
    ByteString
        getReserve2Bytes();

    /**
    * @return Whether the imageSize field is set.
    */
    boolean hasImageSize();
    /**
    * @return The imageSize.
    */
    zImageSize getImageSize();

    /**
    * @return Whether the filePath field is set.
    */
    boolean hasFilePath();
    /**
    * @return The filePath.
    */
    String getFilePath();
    /**
    * @return The bytes for filePath.
    */
    ByteString
        getFilePathBytes();

    /**
    * @return Whether the fileSize field is set.
    */
    boolean hasFileSize();
    /**
    * @return The fileSize.
    */
    long getFileSize();

    /**
    * @return Whether the info field is set.
    */
    boolean hasInfo();
    /**
    * @return The info.
    */
    FileIntegrationInfo getInfo();
  }

  public interface FontStyleOrBuilder extends
      MessageLiteOrBuilder {

    List<FontStyleItem>
        getItemList();
    FontStyleItem getItem(int index);
    int getItemCount();
  }
  public static final class FontStyle extends
      GeneratedMessageLite<
          FontStyle, FontStyle.Builder> implements
      FontStyleOrBuilder {
    private FontStyle() {
      item_ = emptyProtobufList();
    }
    public static final int ITEM_FIELD_NUMBER = 1;
    private Internal.ProtobufList<FontStyleItem> item_;
    @Override
    public List<FontStyleItem> getItemList() {
      return item_;
    }
    public List<? extends FontStyleItemOrBuilder>
        getItemOrBuilderList() {
      return item_;
    }
    @Override
    public int getItemCount() {
      return item_.size();
    }
    @Override
    public FontStyleItem getItem(int index) {
      return item_.get(index);
    }
    public FontStyleItemOrBuilder getItemOrBuilder(
        int index) {
      return item_.get(index);
    }
    private void ensureItemIsMutable() {
      Internal.ProtobufList<FontStyleItem> tmp = item_;
      if (!tmp.isModifiable()) {
        item_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setItem(
        int index, FontStyleItem value) {
      value.getClass();
  ensureItemIsMutable();
      item_.set(index, value);
    }
    private void addItem(FontStyleItem value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(value);
    }
    private void addItem(
        int index, FontStyleItem value) {
      value.getClass();
  ensureItemIsMutable();
      item_.add(index, value);
    }
    private void addAllItem(
        Iterable<? extends FontStyleItem> values) {
      ensureItemIsMutable();
      AbstractMessageLite.addAll(
          values, item_);
    }
    private void clearItem() {
      item_ = emptyProtobufList();
    }
    private void removeItem(int index) {
      ensureItemIsMutable();
      item_.remove(index);
    }

    public static FontStyle parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FontStyle parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FontStyle parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FontStyle parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FontStyle parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FontStyle parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FontStyle parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FontStyle parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FontStyle parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FontStyle parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FontStyle parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FontStyle parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FontStyle.Builder newBuilder() {
      return (FontStyle.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static FontStyle.Builder newBuilder(FontStyle prototype) {
      return (FontStyle.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FontStyle, FontStyle.Builder> implements
        FontStyleOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.ChatProtos.FontStyle.newBuilder()
      private Builder() {
        super(FontStyle.DEFAULT_INSTANCE);
      }


      @Override
      public List<FontStyleItem> getItemList() {
        return Collections.unmodifiableList(
            ((FontStyle) instance).getItemList());
      }
      @Override
      public int getItemCount() {
        return instance.getItemCount();
      }
      @Override
      public FontStyleItem getItem(int index) {
        return instance.getItem(index);
      }
      public FontStyle.Builder setItem(
          int index, FontStyleItem value) {
        copyOnWrite();
        ((FontStyle) instance).setItem(index, value);
        return this;
      }
      public FontStyle.Builder setItem(
          int index, FontStyleItem.Builder builderForValue) {
        copyOnWrite();
        ((FontStyle) instance).setItem(index,
            builderForValue.build());
        return this;
      }
      public FontStyle.Builder addItem(FontStyleItem value) {
        copyOnWrite();
        ((FontStyle) instance).addItem(value);
        return this;
      }
      public FontStyle.Builder addItem(
          int index, FontStyleItem value) {
        copyOnWrite();
        ((FontStyle) instance).addItem(index, value);
        return this;
      }
      public FontStyle.Builder addItem(
          FontStyleItem.Builder builderForValue) {
        copyOnWrite();
        ((FontStyle) instance).addItem(builderForValue.build());
        return this;
      }
      public FontStyle.Builder addItem(
          int index, FontStyleItem.Builder builderForValue) {
        copyOnWrite();
        ((FontStyle) instance).addItem(index,
            builderForValue.build());
        return this;
      }
      public FontStyle.Builder addAllItem(
          Iterable<? extends FontStyleItem> values) {
        copyOnWrite();
        ((FontStyle) instance).addAllItem(values);
        return this;
      }
      public FontStyle.Builder clearItem() {
        copyOnWrite();
        ((FontStyle) instance).clearItem();
        return this;
      }
      public FontStyle.Builder removeItem(int index) {
        copyOnWrite();
        ((FontStyle) instance).removeItem(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FontStyle();
        }
        case NEW_BUILDER: {
          return new FontStyle.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "item_",
              FontStyleItem.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<FontStyle> parser = PARSER;
          if (parser == null) {
            synchronized (FontStyle.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<FontStyle>(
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


    private static final FontStyle DEFAULT_INSTANCE;
    static {
      FontStyle defaultInstance = new FontStyle();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        FontStyle.class, defaultInstance);
    }

    public static FontStyle getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FontStyle> PARSER;

    public static Parser<FontStyle> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public static final class WBPreviewInfo extends
      GeneratedMessageLite<
          WBPreviewInfo, WBPreviewInfo.Builder> implements
      WBPreviewInfoOrBuilder {
    private WBPreviewInfo() {
      fileId_ = "";
      title_ = "";
      link_ = "";
    }
    private int bitField0_;
    public static final int FILE_INDEX_FIELD_NUMBER = 1;
    private long fileIndex_;
    /**
    * @return Whether the fileIndex field is set.
    */
    @Override
    public boolean hasFileIndex() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
    * @return The fileIndex.
    */
    @Override
    public long getFileIndex() {
      return fileIndex_;
    }
    /**
    * @param value The fileIndex to set.
    */
    private void setFileIndex(long value) {
      bitField0_ |= 0x00000001;
      fileIndex_ = value;
    }
    private void clearFileIndex() {
      bitField0_ = (bitField0_ & ~0x00000001);
      fileIndex_ = 0L;
    }

    public static final int FILE_ID_FIELD_NUMBER = 2;
    private String fileId_;
    /**
    * @return Whether the fileId field is set.
    */
    @Override
    public boolean hasFileId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
    * @return The fileId.
    */
    @Override
    public String getFileId() {
      return fileId_;
    }
    /**
    * @return The bytes for fileId.
    */
    @Override
    public ByteString
        getFileIdBytes() {
      return ByteString.copyFromUtf8(fileId_);
    }
    /**
    * @param value The fileId to set.
    */
    private void setFileId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      fileId_ = value;
    }
    private void clearFileId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fileId_ = getDefaultInstance().getFileId();
    }
    /**
    * @param value The bytes for fileId to set.
    */
    private void setFileIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      fileId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    private String title_;
    /**
    * @return Whether the title field is set.
    */
    @Override
    public boolean hasTitle() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
    * @return The title.
    */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
    * @return The bytes for title.
    */
    @Override
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    /**
    * @param value The title to set.
    */
    private void setTitle(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      title_ = value;
    }
    private void clearTitle() {
      bitField0_ = (bitField0_ & ~0x00000004);
      title_ = getDefaultInstance().getTitle();
    }
    /**
    * @param value The bytes for title to set.
    */
    private void setTitleBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int LINK_FIELD_NUMBER = 4;
    private String link_;
    /**
    * @return Whether the link field is set.
    */
    @Override
    public boolean hasLink() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
    * @return The link.
    */
    @Override
    public String getLink() {
      return link_;
    }
    /**
    * @return The bytes for link.
    */
    @Override
    public ByteString
        getLinkBytes() {
      return ByteString.copyFromUtf8(link_);
    }
    /**
    * @param value The link to set.
    */
    private void setLink(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      link_ = value;
    }
    private void clearLink() {
      bitField0_ = (bitField0_ & ~0x00000008);
      link_ = getDefaultInstance().getLink();
    }
    /**
    * @param value The bytes for link to set.
    */
    private void setLinkBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      link_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int HAS_ACCESS_FIELD_NUMBER = 5;
    private boolean hasAccess_;
    /**
    * @return Whether the hasAccess field is set.
    */
    @Override
    public boolean hasHasAccess() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
    * @return The hasAccess.
    */
    @Override
    public boolean getHasAccess() {
      return hasAccess_;
    }
    /**
    * @param value The hasAccess to set.
    */
    private void setHasAccess(boolean value) {
      bitField0_ |= 0x00000010;
      hasAccess_ = value;
    }
    private void clearHasAccess() {
      bitField0_ = (bitField0_ & ~0x00000010);
      hasAccess_ = false;
    }

    public static WBPreviewInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WBPreviewInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WBPreviewInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WBPreviewInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WBPreviewInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WBPreviewInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WBPreviewInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WBPreviewInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WBPreviewInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static WBPreviewInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WBPreviewInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WBPreviewInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WBPreviewInfo.Builder newBuilder() {
      return (WBPreviewInfo.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static WBPreviewInfo.Builder newBuilder(WBPreviewInfo prototype) {
      return (WBPreviewInfo.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          WBPreviewInfo, WBPreviewInfo.Builder> implements
        WBPreviewInfoOrBuilder {
      // Construct using com.belrozo.videobox.ptapp.ChatProtos.WBPreviewInfo.newBuilder()
      private Builder() {
        super(WBPreviewInfo.DEFAULT_INSTANCE);
      }


      /**
      * @return Whether the fileIndex field is set.
      */
      @Override
      public boolean hasFileIndex() {
        return instance.hasFileIndex();
      }
      /**
      * @return The fileIndex.
      */
      @Override
      public long getFileIndex() {
        return instance.getFileIndex();
      }
      /**
      * @param value The fileIndex to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setFileIndex(long value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setFileIndex(value);
        return this;
      }
      /**
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder clearFileIndex() {
        copyOnWrite();
        ((WBPreviewInfo) instance).clearFileIndex();
        return this;
      }

      /**
      * @return Whether the fileId field is set.
      */
      @Override
      public boolean hasFileId() {
        return instance.hasFileId();
      }
      /**
      * @return The fileId.
      */
      @Override
      public String getFileId() {
        return instance.getFileId();
      }
      /**
      * @return The bytes for fileId.
      */
      @Override
      public ByteString
          getFileIdBytes() {
        return instance.getFileIdBytes();
      }
      /**
      * @param value The fileId to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setFileId(
          String value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setFileId(value);
        return this;
      }
      /**
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder clearFileId() {
        copyOnWrite();
        ((WBPreviewInfo) instance).clearFileId();
        return this;
      }
      /**
      * @param value The bytes for fileId to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setFileIdBytes(
          ByteString value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setFileIdBytes(value);
        return this;
      }

      /**
      * @return Whether the title field is set.
      */
      @Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }
      /**
      * @return The title.
      */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
      * @return The bytes for title.
      */
      @Override
      public ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
      * @param value The title to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setTitle(
          String value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setTitle(value);
        return this;
      }
      /**
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder clearTitle() {
        copyOnWrite();
        ((WBPreviewInfo) instance).clearTitle();
        return this;
      }
      /**
      * @param value The bytes for title to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setTitleBytes(
          ByteString value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setTitleBytes(value);
        return this;
      }

      /**
      * @return Whether the link field is set.
      */
      @Override
      public boolean hasLink() {
        return instance.hasLink();
      }
      /**
      * @return The link.
      */
      @Override
      public String getLink() {
        return instance.getLink();
      }
      /**
      * @return The bytes for link.
      */
      @Override
      public ByteString
          getLinkBytes() {
        return instance.getLinkBytes();
      }
      /**
      * @param value The link to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setLink(
          String value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setLink(value);
        return this;
      }
      /**
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder clearLink() {
        copyOnWrite();
        ((WBPreviewInfo) instance).clearLink();
        return this;
      }
      /**
      * @param value The bytes for link to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setLinkBytes(
          ByteString value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setLinkBytes(value);
        return this;
      }

      /**
      * @return Whether the hasAccess field is set.
      */
      @Override
      public boolean hasHasAccess() {
        return instance.hasHasAccess();
      }
      /**
      * @return The hasAccess.
      */
      @Override
      public boolean getHasAccess() {
        return instance.getHasAccess();
      }
      /**
      * @param value The hasAccess to set.
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder setHasAccess(boolean value) {
        copyOnWrite();
        ((WBPreviewInfo) instance).setHasAccess(value);
        return this;
      }
      /**
      * @return This builder for chaining.
      */
      public WBPreviewInfo.Builder clearHasAccess() {
        copyOnWrite();
        ((WBPreviewInfo) instance).clearHasAccess();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new WBPreviewInfo();
        }
        case NEW_BUILDER: {
          return new WBPreviewInfo.Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "fileIndex_",
              "fileId_",
              "title_",
              "link_",
              "hasAccess_",
            };
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1002\u0000" +
                "\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1007\u0004";
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<WBPreviewInfo> parser = PARSER;
          if (parser == null) {
            synchronized (WBPreviewInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<WBPreviewInfo>(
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


    private static final WBPreviewInfo DEFAULT_INSTANCE;
    static {
      WBPreviewInfo defaultInstance = new WBPreviewInfo();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        WBPreviewInfo.class, defaultInstance);
    }

    public static WBPreviewInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<WBPreviewInfo> PARSER;

    public static Parser<WBPreviewInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class FontStyleItem extends GeneratedMessageLite<FontStyleItem, FontStyleItem.Builder> implements FontStyleItemOrBuilder {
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
    public interface PreviewDimensionOrBuilder
            extends MessageLiteOrBuilder {
        boolean hasX();
        int getX();

        boolean hasY();
        int getY();
    }
    /**
     * Generated lite message with the int32 fields x and y.
     */
    public static final class PreviewDimension extends
            GeneratedMessageLite<
                    PreviewDimension, PreviewDimension.Builder> implements
            PreviewDimensionOrBuilder {
        private PreviewDimension() {
        }
        private int bitField0_;
        public static final int X_FIELD_NUMBER = 1;
        private int x_;
        /**
         * @return Whether the x field is set.
         */
        @Override
        public boolean hasX() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The x.
         */
        @Override
        public int getX() {
            return x_;
        }
        /**
         * @param value The x to set.
         */
        private void setX(int value) {
            bitField0_ |= 0x00000001;
            x_ = value;
        }
        private void clearX() {
            bitField0_ = (bitField0_ & ~0x00000001);
            x_ = 0;
        }

        public static final int Y_FIELD_NUMBER = 2;
        private int y_;
        /**
         * @return Whether the y field is set.
         */
        @Override
        public boolean hasY() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The y.
         */
        @Override
        public int getY() {
            return y_;
        }
        /**
         * @param value The y to set.
         */
        private void setY(int value) {
            bitField0_ |= 0x00000002;
            y_ = value;
        }
        private void clearY() {
            bitField0_ = (bitField0_ & ~0x00000002);
            y_ = 0;
        }

        public static PreviewDimension parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PreviewDimension parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PreviewDimension parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PreviewDimension parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PreviewDimension parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PreviewDimension parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PreviewDimension parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PreviewDimension parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PreviewDimension parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PreviewDimension parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PreviewDimension parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PreviewDimension parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PreviewDimension prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PreviewDimension, Builder> implements
                PreviewDimensionOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the x field is set.
             */
            @Override
            public boolean hasX() {
                return instance.hasX();
            }
            /**
             * @return The x.
             */
            @Override
            public int getX() {
                return instance.getX();
            }
            /**
             * @param value The x to set.
             * @return This builder for chaining.
             */
            public Builder setX(int value) {
                copyOnWrite();
                instance.setX(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearX() {
                copyOnWrite();
                instance.clearX();
                return this;
            }

            /**
             * @return Whether the y field is set.
             */
            @Override
            public boolean hasY() {
                return instance.hasY();
            }
            /**
             * @return The y.
             */
            @Override
            public int getY() {
                return instance.getY();
            }
            /**
             * @param value The y to set.
             * @return This builder for chaining.
             */
            public Builder setY(int value) {
                copyOnWrite();
                instance.setY(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearY() {
                copyOnWrite();
                instance.clearY();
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
                    return new PreviewDimension();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "x_",
                            "y_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001"+
                                    "\u1004\u0000\u0002\u1004\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PreviewDimension> parser =
                            PARSER;
                    if (parser == null) {
                        synchronized (PreviewDimension.class) {
                            parser =
                                    PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PreviewDimension>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return Byte.valueOf((byte) 1);
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final PreviewDimension DEFAULT_INSTANCE;
        static {
            PreviewDimension defaultInstance = new PreviewDimension();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PreviewDimension.class, defaultInstance);
        }

        public static PreviewDimension getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @SuppressWarnings("unchecked")
        private static volatile Parser<PreviewDimension> PARSER;

        public static Parser<PreviewDimension> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface zImageSizeOrBuilder
            extends MessageLiteOrBuilder {
        boolean hasCx();
        public int getCx();

        boolean hasCy();
        public int getCy();
    }
    /**
     * Generated lite message with the uint32 fields cx and cy.
     */
    public static final class zImageSize extends
            GeneratedMessageLite<
                    zImageSize, zImageSize.Builder> implements
            zImageSizeOrBuilder {
        private zImageSize() {
        }
        private int bitField0_;
        public static final int CX_FIELD_NUMBER = 1;
        private int cx_;
        /**
         * @return Whether the cx field is set.
         */
        @Override
        public boolean hasCx() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The cx.
         */
        @Override
        public int getCx() {
            return cx_;
        }
        /**
         * @param value The cx to set.
         */
        private void setCx(int value) {
            bitField0_ |= 0x00000001;
            cx_ = value;
        }
        private void clearCx() {
            bitField0_ = (bitField0_ & ~0x00000001);
            cx_ = 0;
        }

        public static final int CY_FIELD_NUMBER = 2;
        private int cy_;
        /**
         * @return Whether the cy field is set.
         */
        @Override
        public boolean hasCy() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The cy.
         */
        @Override
        public int getCy() {
            return cy_;
        }
        /**
         * @param value The cy to set.
         */
        private void setCy(int value) {
            bitField0_ |= 0x00000002;
            cy_ = value;
        }
        private void clearCy() {
            bitField0_ = (bitField0_ & ~0x00000002);
            cy_ = 0;
        }

        public static zImageSize parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static zImageSize parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static zImageSize parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static zImageSize parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static zImageSize parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static zImageSize parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static zImageSize parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static zImageSize parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static zImageSize parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static zImageSize parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static zImageSize parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static zImageSize parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(zImageSize prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        zImageSize, Builder> implements
                zImageSizeOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the cx field is set.
             */
            @Override
            public boolean hasCx() {
                return instance.hasCx();
            }
            /**
             * @return The cx.
             */
            @Override
            public int getCx() {
                return instance.getCx();
            }
            /**
             * @param value The cx to set.
             * @return This builder for chaining.
             */
            public Builder setCx(int value) {
                copyOnWrite();
                instance.setCx(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearCx() {
                copyOnWrite();
                instance.clearCx();
                return this;
            }

            /**
             * @return Whether the cy field is set.
             */
            @Override
            public boolean hasCy() {
                return instance.hasCy();
            }
            /**
             * @return The cy.
             */
            @Override
            public int getCy() {
                return instance.getCy();
            }
            /**
             * @param value The cy to set.
             * @return This builder for chaining.
             */
            public Builder setCy(int value) {
                copyOnWrite();
                instance.setCy(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearCy() {
                copyOnWrite();
                instance.clearCy();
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
                    return new zImageSize();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "cx_",
                            "cy_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001"+
                                    "\u100b\u0000\u0002\u100b\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<zImageSize> parser =
                            PARSER;
                    if (parser == null) {
                        synchronized (zImageSize.class) {
                            parser =
                                    PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<zImageSize>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return Byte.valueOf((byte) 1);
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final zImageSize DEFAULT_INSTANCE;
        static {
            zImageSize defaultInstance = new zImageSize();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    zImageSize.class, defaultInstance);
        }

        public static zImageSize getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @SuppressWarnings("unchecked")
        private static volatile Parser<zImageSize> PARSER;

        public static Parser<zImageSize> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
