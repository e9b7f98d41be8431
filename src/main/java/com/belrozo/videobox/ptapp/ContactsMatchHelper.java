/*
 * A single shared instance whose matchAllNumbers reloads the address-book cache. A null context
 * does nothing, and a non-null context is only checked, never passed on to the reload.
 */
package com.belrozo.videobox.ptapp;

import android.content.Context;

/** Matches the phone numbers of the phone's address book with the app's contacts: the address book is read again. */
public class ContactsMatchHelper {
    private static final ContactsMatchHelper instance = new ContactsMatchHelper();

    public static ContactsMatchHelper getInstance() {
        return instance;
    }

    public void matchAllNumbers(Context context) {
        if (context != null) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }
}
