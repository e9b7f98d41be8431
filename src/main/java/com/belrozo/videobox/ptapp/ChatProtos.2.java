package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.Parser;

public final class ChatProtos {

    public static final class MessageInput extends
            GeneratedMessageLite<MessageInput, MessageInput.Builder> implements MessageInputOrBuilder {
        private int bitField0_;
        private int msgType_;
        private String sessionID_ = "";
        private boolean isE2EMessage_;
        private String body_ = "";
        private Internal.ProtobufList<String> vecMessageAtList_ = emptyProtobufList();
        private EmojiList emojiList_;
        private String localFilePath_ = "";
        private int lenInSeconds_;
        private String e2EMessageFakeBody_ = "";
        private boolean isE2EInvitation_;
        private boolean isAtAllGroupMembers_;
        private String giphyID_ = "";
        private boolean isMyNote_;
        private FileIntegrationShareInfo fileIntegration_;
        private CommentInfo commentInfo_;
        private int msgSubType_;
        private AtInfoList atInfoList_;
        private FontStyle fontStyte_;
        private FileShareInfoPart fileShareInfo_;
        private String previewPath_ = "";
        private boolean isPlayableVideo_;
        private PreviewDimension previewDimension_;
        private boolean isFirstE2EP2PMsg_;
        private boolean isDelWbFromMsg_;
        private static final MessageInput DEFAULT_INSTANCE = new MessageInput();
        private static volatile Parser<MessageInput> PARSER;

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
        public String getVecMessageAtList(int i) {
            return this.vecMessageAtList_.get(i);
        }

        @Override
        public ByteString getVecMessageAtListBytes(int i) {
            return ByteString.copyFromUtf8(this.vecMessageAtList_.get(i));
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
    }
}
