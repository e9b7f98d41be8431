/*
 * Mirrors cached address-book contacts into the system contacts provider under an app-owned sync
 * account, giving each number a call entry and a text entry with the app's own MIME types.
 * checkAppAccount runs when the object is first used and finds or creates that account, and
 * addContact does nothing until it is set. addContacts hands the per-contact loop to
 * ThreadUtils.schedule. For each contact, addContact compares the current numbers with those last
 * synced, deletes the old raw contact when they differ, and inserts a fresh one in a single batch.
 */
package com.belrozo.videobox.ptapp

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import us.zoom.core.helper.ZMLog
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.StringUtils
import us.zoom.libtools.utils.ThreadUtils
import us.zoom.proguard.CollectionUtil
import us.zoom.videomeetings.R

object ABContactsMimeManager {
    private const val TAG = "ABContactsManager"
    const val MIME_TEXT = "vnd.android.cursor.item/vnd.us.zoom.videomeetings.text"

    const val MIME_CALL = "vnd.android.cursor.item/vnd.us.zoom.videomeetings.call"

    @Volatile
    var isAdding = false
    /**
     * The app's own account, found or created by checkAppAccount; its name is written into every
     * inserted raw contact and used to scope deletes.
     */
    private var curSyncAccount: Account? = null

    /**
     * when synced numbers in system contact is not equal to new contact's number,
     * need to update system contact
     */
    private fun addContact(context: Context, resolver: ContentResolver, account: String?, contact: ABContactsCache.Contact) {
        // With no sync account there is nothing to write under, so the contact is skipped.
        if (curSyncAccount == null) {
            return
        }
        val syncedNumbers = contact.syncedNumbers
        // A contact that now has no number is removed from the system contacts if it had been
        // synced before.
        if (StringUtils.isEmptyOrNull(contact.number)) {
            if (CollectionUtil.isEmpty(syncedNumbers)) {
                //new numbers is null and old numbers is also null, do nothing
                return
            }
            deleteContact(resolver, account, contact.syncedContactId)
            return
        }
        val newNumbers = HashSet<String>()
        for (abContact in contact.accounts) {
            if (CollectionUtil.isEmpty(abContact.phoneNumbers)) {
                continue
            }
            for (phoneNumber in abContact.phoneNumbers) {
                // The normalized form is preferred and the raw number is the fallback; entries
                // with neither are dropped, and the set keeps each string once.
                var number = phoneNumber.normalizedNumber
                if (number == null) {
                    number = phoneNumber.number
                }
                if (number == null) {
                    continue
                }
                newNumbers.add(number)
            }
        }
        // Equal sets mean the system copy is current; for example, synced {A, B} and new {B, A}
        // write nothing, while a null syncedNumbers never matches.
        if (newNumbers == syncedNumbers) {
            return
        }
        // The old raw contact is deleted first, so the updated contact replaces the old copy
        // rather than adding to it.
        if (!CollectionUtil.isEmpty(syncedNumbers)) {
            deleteContact(resolver, account, contact.syncedContactId)
        }
        // If no usable number is left, the old copy has been removed and nothing new is written.
        if (CollectionUtil.isEmpty(newNumbers)) {
            return
        }
        val opList = ArrayList<ContentProviderOperation>()
        // Operation 0 creates the raw contact; SYNC1 holds contact.contactId, and deleteContact
        // removes rows whose SYNC1 equals syncedContactId.
        opList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, curSyncAccount?.name)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account)
                .withValue(ContactsContract.RawContacts.SYNC1, contact.contactId)
                .build())
        // The back reference to index 0 fills RAW_CONTACT_ID with the id from the first insert
        // when the batch is applied.
        opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.displayName)
                .build())
        // Each number adds a call row and a text row, so a contact with two numbers gives a batch
        // of 2 + 2×2 = 6 operations.
        for (number in newNumbers) {
            opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIME_CALL)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            context.getString(R.string.zm_pbx_msg_contact_extension_call_summary_389341))
                    .withValue(ContactsContract.Data.DATA3,
                            context.getString(R.string.zm_pbx_msg_contact_extension_call_389341, number))
                    .withValue(ContactsContract.Data.DATA4, contact.contactId)
                    .build())

            opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, MIME_TEXT)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            context.getString(R.string.zm_pbx_msg_contact_extension_text_summary_389341))
                    .withValue(ContactsContract.Data.DATA3,
                            context.getString(R.string.zm_pbx_msg_contact_extension_text_389341, number))
                    .withValue(ContactsContract.Data.DATA4, contact.contactId)
                    .build())
        }
        try {
            // All inserts are applied in one batch so the back references resolve; a failure is
            // only logged.
            resolver.applyBatch(ContactsContract.AUTHORITY, opList)
        } catch (e: Exception) {
            ZMLog.e(TAG, e, "Add contact failed")
        }
    }

    private fun deleteContact(resolver: ContentResolver, account: String?, syncedId: Int) {
        // A non-positive synced id is treated as having no system copy.
        if (syncedId <= 0) {
            return
        }
        // The sync-adapter flag, account name and account type limit the delete to this app's
        // account and make it a real removal rather than a deletion mark.
        try {
            //delete it from the system contacts
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME,
                            curSyncAccount?.name)
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account)
                    .build(),
                    ContactsContract.RawContacts.SYNC1 + " = " + syncedId, null)
        } catch (e: Exception) {
        }
    }

    /**
     * The lock covers only handing the work to ThreadUtils.schedule; the loop itself runs later
     * inside the scheduled block.
     */
    @Synchronized
    fun addContacts(contacts: List<ABContactsCache.Contact>) {
        ThreadUtils.schedule {
            isAdding = true
            val startT = System.currentTimeMillis()
            val context = ZmBaseApplication.getInstance() ?: return@schedule
            val resolver = context.contentResolver ?: return@schedule
            // Every row uses the package name as account type, the same type that checkAppAccount
            // searches for and creates.
            val sysAccount = context.packageName
            for (contact in contacts) {
                addContact(context, resolver, sysAccount, contact)
            }
            ZMLog.i(TAG, "Time: %d", System.currentTimeMillis() - startT)
            isAdding = false
        }
    }

    fun checkAppAccount() {
        val context = ZmBaseApplication.getInstance() ?: return
        //check the account
        val accountManager = AccountManager.get(context)
        try {
            // Looks for an account of the package's type whose name is also the package name, and
            // keeps it as curSyncAccount.
            val accounts = accountManager.getAccountsByType(context.packageName)
            var found = false
            for (i in accounts.indices) {
                val account = accounts[i]
                if (account.name == context.packageName) {
                    found = true
                    curSyncAccount = account
                }
                if (!found) {
                    try {
                        accountManager.removeAccount(accounts[i], null, null)
                    } catch (e: Exception) {
                        ZMLog.e(TAG, e, "exception in removeAccount")
                    }
                }
            }
        } catch (e: Throwable) {
            ZMLog.e(TAG, e, "exception")
        }
        // If no matching account was found, one named and typed after the package is created with
        // an empty password.
        if (curSyncAccount == null) {
            try {
                curSyncAccount = Account(context.packageName, context.packageName)
                //create new one
                accountManager.addAccountExplicitly(curSyncAccount, "", null)
            } catch (e: Exception) {
                ZMLog.e(TAG, e, "exception in addAccountExplicitly")
            }
        }
    }

    /**
     * Runs the account check on first access of the object, before any sync can use
     * curSyncAccount.
     */
    init {
        checkAppAccount()
    }
}
