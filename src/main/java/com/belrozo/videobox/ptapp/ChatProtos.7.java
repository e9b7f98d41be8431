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
                implements com.belrozo.videobox.ptapp.ChatProtos.AtInfoItemOrBuilder {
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
}
