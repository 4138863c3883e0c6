/*
 * Imports a contact from a fake phone address book and checks that the server store ends up
 * holding it. PhoneContactsProvider returns the same single row for every query, whatever its uri,
 * selection or order. The test grants READ_CONTACTS and registers the provider before the contacts
 * tab opens, so the import screen can read that row. It then ticks the only check box, taps Done
 * and waits for the contact to appear among user-1's contacts.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.ui.home.contact.ContactsTab
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The phone's address book (a device part): one e-mail contact, Erin Park. */
class PhoneContactsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * MatrixCursor throws on addRow unless the row's length equals the column count, so callers
     * must ask for exactly six columns, in this order.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(projection).apply { addRow(arrayOf<Any?>(1L, "Erin Park", 0L, "erin@example.com", Email.TYPE_WORK, 1L)) }
    /**
     * Writes and type lookups are not supported here: they return null or 0 rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Contacts options, Import contacts, tick the phone's contact, Done: the server holds it. */
class ImportContactsJobTest : ContactsTab() {
    @Test
    fun importPhoneContact() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the provider under the ContactsContract authority, so ContentResolver queries
        // for contacts are answered by PhoneContactsProvider.
        Robolectric.buildContentProvider(PhoneContactsProvider::class.java).create("com.android.contacts")
        openContacts()
        openOptions()
        clickText("Import contacts")
        waitForText("erin@example.com")
        // The first toggleable is Erin Park's check box, because the provider yields only her row.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        idle()
        clickText("Done")
        waitUntil("the contact is stored") { contacts.any { it.get("contact").asString == "erin@example.com" } }
    }
}
