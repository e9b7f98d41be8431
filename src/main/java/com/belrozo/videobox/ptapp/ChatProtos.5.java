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
        EmojiItem getEmojiItem(int i);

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
}
