/*
 * A single shared cache, built by reloadAllContacts. It queries every phone row in the contacts
 * provider, groups the rows into contacts by contact id and into accounts by raw contact id, then
 * reads the app's own call rows to fill each contact's mirrored numbers. The new list replaces the
 * old one in a single assignment, the loaded flag is set, and every listener is told. Lookups by
 * phone number walk this list, which is empty, with needReloadAll true, until the first reload.
 */
package com.belrozo.videobox.ptapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The phone's address book as the app uses it: each contact with its accounts' phone numbers, and
 * the numbers of it already mirrored into the app's own call and text rows (ABContactsMimeManager).
 * Loaded from the system's contacts provider on reloadAllContacts; listeners hear when it changed.
 */
public class ABContactsCache {
    private static final ABContactsCache instance = new ABContactsCache();

    /** Told when the cached contacts were reloaded. */
    public interface IABContactsCacheListener {
        void onContactsCacheUpdated();
    }

    /** One phone number as entered and in E.164 form (null when the system has none). */
    public static class PhoneNumber {
        /**
         * The text as stored, which may include spaces or dashes.
         */
        public String number;
        public String normalizedNumber;
    }

    /** The numbers one account (raw contact) holds for the contact. */
    public static class ContactAccount {
        public final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    }

    public static class Contact {
        public int contactId;
        public String displayName;
        /** The first phone number, or null. */
        public String number;
        public final List<ContactAccount> accounts = new ArrayList<>();
        /** The numbers already mirrored into the app's rows, and the contact id they were written for (0: none). */
        public final Set<String> syncedNumbers = new HashSet<>();
        /**
         * Set to the contact's own id once at least one mirrored row is found for it; otherwise it
         * stays 0.
         */
        public int syncedContactId;
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private final List<IABContactsCacheListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Replaced whole on each reload and never edited, so a list handed out earlier keeps its old
     * contents.
     */
    private List<Contact> contacts = new ArrayList<>();
    private boolean loaded;

    public static ABContactsCache getInstance() {
        return instance;
    }

    public void addListener(IABContactsCacheListener listener) {
        // Duplicates are ignored, so a listener added twice is told once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IABContactsCacheListener listener) {
        listeners.remove(listener);
    }

    /** True until the address book was read once. */
    public boolean needReloadAll() {
        return !loaded;
    }

    public List<Contact> getAllCacheContacts() {
        // Returns the cache's own list, so a caller that modifies it changes the cache.
        return contacts;
    }

    /** The first contact having this number (compared as phone numbers), or null. */
    @Nullable
    public Contact getFirstContactByPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        for (Contact contact : contacts) {
            for (ContactAccount account : contact.accounts) {
                for (PhoneNumber number : account.phoneNumbers) {
                    // PhoneNumberUtils.compare looks past formatting such as spaces and dashes;
                    // the first match in load order wins.
                    if (PhoneNumberUtils.compare(phoneNumber, number.number)) {
                        return contact;
                    }
                }
            }
        }
        return null;
    }

    /** Reads the address book again (nothing without the contacts permission) and tells the listeners. */
    public void reloadAllContacts() {
        Context context = ZmBaseApplication.getInstance();
        // With no application yet, nothing is read, loaded stays false and listeners are not told.
        if (context == null) {
            return;
        }
        // LinkedHashMap keeps provider order, so contacts appear in the order their first phone
        // row arrived.
        Map<Integer, Contact> byId = new LinkedHashMap<>();
        Map<Long, ContactAccount> byRawId = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        // The projection's column order fixes the indexes 0 to 4 read below.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                int contactId = cursor.getInt(0);
                Contact contact = byId.get(contactId);
                if (contact == null) {
                    contact = new Contact();
                    contact.contactId = contactId;
                    // The name is taken from the contact's first row only.
                    contact.displayName = cursor.getString(2);
                    byId.put(contactId, contact);
                }
                // Rows of the same raw contact share one account, even when they are not adjacent.
                ContactAccount account = byRawId.get(cursor.getLong(1));
                if (account == null) {
                    account = new ContactAccount();
                    byRawId.put(cursor.getLong(1), account);
                    contact.accounts.add(account);
                }
                PhoneNumber number = new PhoneNumber();
                number.number = cursor.getString(3);
                number.normalizedNumber = cursor.getString(4);
                account.phoneNumbers.add(number);
                // The first number seen for the contact, across all its accounts.
                if (contact.number == null) {
                    contact.number = number.number;
                }
            }
        } catch (SecurityException e) {
            // No permission to read contacts: the cache stays empty.
        }
        // Runs even when the phone query failed; with an empty map, nothing gets marked.
        readSyncedNumbers(resolver, byId);
        // Swapped in only after both queries, so readers never see a half-built list.
        contacts = new ArrayList<>(byId.values());
        loaded = true;
        // Listeners are told even when permission was denied and the list is empty.
        for (IABContactsCacheListener listener : listeners) {
            listener.onContactsCacheUpdated();
        }
    }

    /** The app's call rows name the contact they mirror (DATA4) and the number. */
    private static void readSyncedNumbers(ContentResolver resolver, Map<Integer, Contact> byId) {
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.Data.DATA4, ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.Data.MIMETYPE + " = ?", new String[] {ABContactsMimeManager.MIME_CALL}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // DATA4 holds the contact id the row was written for; rows for contacts no longer
                // loaded are skipped.
                Contact contact = byId.get(cursor.getInt(0));
                if (contact != null) {
                    contact.syncedContactId = contact.contactId;
                    contact.syncedNumbers.add(cursor.getString(1));
                }
            }
        } catch (SecurityException e) {
            // No permission: nothing counts as mirrored.
        }
    }
}
