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

}
