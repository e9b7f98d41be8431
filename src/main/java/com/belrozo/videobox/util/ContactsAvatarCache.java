/*
 * Loads a contact's avatar bitmap from the Android contacts provider and keeps the results in one
 * shared in-memory cache. getAvatarBitmap checks the cache first and, on a miss, loads through
 * openAvatarStream and loadAvatar. The loader stores either the decoded bitmap or a marker meaning
 * "no avatar", so a contact without a photo is not queried again while its entry lasts.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.WeakHashMap;

import us.zoom.core.helper.ZMLog;

public class ContactsAvatarCache {
  private static final String TAG = "ContactsAvatarCache";
  
  private static ContactsAvatarCache instance;
  /**
   * Keys are boxed contact IDs held weakly, so an entry can vanish once its key object is
   * collected. Values are a Bitmap or an Integer marker, never null.
   */
  private WeakHashMap<Integer, Object> bitmapCache = new WeakHashMap<>();

  private ContactsAvatarCache() {
  }

  public synchronized static ContactsAvatarCache getInstance() {
    if (instance == null) {
      instance = new ContactsAvatarCache();
    }
    
    return instance;
  }

  private static Bitmap loadAvatar(Context context, int contactId) {
    if (context == null) {
      return null;
    }
    InputStream input = openAvatarStream(context, contactId);
    
    if (input == null) {
      getInstance().putCache(contactId, null);
      return null;
    }
    
    // A stream that cannot be decoded gives a null bitmap, which putCache records as the no-avatar
    // marker.
    Bitmap bitmap = BitmapFactory.decodeStream(input);
    try {
      input.close();
    } catch (Exception e) {
      ZMLog.w(TAG, e, "close InputStream exception");
    }
    
    getInstance().putCache(contactId, bitmap);
    
    return bitmap;
  }

  public synchronized Bitmap getAvatar(Context context, int contactId) {
    return getAvatarBitmap(context, contactId, false);
  }
  
  /**
   * Builds the contact's photo sub-directory URI without querying the provider, so it does not
   * check that the contact or a photo exists. Negative IDs give null.
   */
  public String getAvatarUri(int contactId) {
    if (contactId < 0) {
      return null;
    }
    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
    Uri avsatarUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    return avsatarUri.toString();
  }

  /**
   * A cached Bitmap is returned as is. A cached marker returns null without reloading. On a miss,
   * isOnlyFromCache returns null; otherwise the provider is read and the result is cached.
   */
  public synchronized Bitmap getAvatarBitmap(Context context,
                                             int contactId,
                                             boolean isOnlyFromCache) {
    if (context == null) {
      return null;
    }
    
    Object cacheObject = getCached(contactId);
    if (cacheObject instanceof Bitmap) {
      return (Bitmap)cacheObject;
    }
    else if (cacheObject != null){
      return null;
    }

    if (isOnlyFromCache) {
      return null;
    }

    return loadAvatar(context, contactId);
  }

  private synchronized void putCache(int contactId, Bitmap bitmap) {
    if (bitmap != null) {
      bitmapCache.put(contactId, bitmap);
    }
    else {
      // a non-bitmap marker records that the contact has no avatar
      bitmapCache.put(contactId, Integer.valueOf(0));
    }
  }

  private synchronized Object getCached(int contactId) {
    return bitmapCache.get(contactId);
  }
    
  private static InputStream openAvatarStream(Context context, int contactId) {
    if (contactId < 0) {
      return null;
    }
    ContentResolver resolver = context.getContentResolver();
    if (resolver == null) {
      return null;
    }
    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
    
    try {
      return ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
    }
    catch (Exception e) {
      return null;
    }
  }
}
