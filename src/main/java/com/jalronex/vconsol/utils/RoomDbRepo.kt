/*
 * Keeps chat users in the app's Room database and links them to phone contacts. Writes run in
 * their own coroutines on the IO dispatcher and return at once. Reads either pass a list back on
 * the UI thread through a callback or return a Flow. A contact sync matches contacts to stored
 * users by email, then writes nicknames for current contacts and clears them for users no longer
 * listed. If the activity has no database, all DAOs are null, so writes do nothing and reads give
 * empty results.
 */
package com.jalronex.vconsol.utils

import android.util.Log
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatApiRepo
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallStatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.StatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ThreadDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * The DAO fields are read once, at construction, so a database set on the activity later is not
 * picked up.
 */
class RoomDbRepo(var activity: ApplicationActivity) {
    var chatApiRepo: ChatApiRepo? = null
    private var appDatabase: AppDatabase? = activity.appDatabase
    private var conversationDao: ConversationDao? = appDatabase?.conversationDao()
    private var threadDao: ThreadDao? = appDatabase?.threadDao()
    private var messageDao: MessageDao? = appDatabase?.messageDao()
    private var participantDao: ParticipantDao? = appDatabase?.participantDao()
    private var userDao: UserDao? = appDatabase?.userDao()
    private var statusDao: StatusDao? = appDatabase?.statusDao()
    private var filesDao: FilesDao? = appDatabase?.filesDao()
    private var callDao: CallDao? = appDatabase?.callDao()
    private var callStatusDao: CallStatusDao? = appDatabase?.callStatusDao()

    /**
     * Queries on the IO dispatcher and posts the result through runOnUiThread, so the callback
     * runs on the main thread; with no DAO it gets an empty list.
     */
    fun getAllUsers(callback: (List<UserEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val allUsersList = userDao?.getAllUsersList() ?: emptyList()
            activity.runOnUiThread {
                callback(allUsersList)
            }
        }
    }

    /**
     * Each participant becomes a UserEntity and is merged in its own coroutine, so the function
     * returns before any write finishes and the writes have no set order.
     */
    fun insertAllUsers(userEntityList: List<ChatParticipant>) {
        Log.d("ContactDirectorySync", "insertAllUsers(): ")
        userEntityList.forEach { user ->
            CoroutineScope(Dispatchers.IO).launch {
                checkAndInsertUser(UserEntity(user))
            }
        }
    }

    /**
     * Blocking read-then-write, so it must run off the main thread; an existing row is merged with
     * getUpdatedUserEntity and written back, otherwise the new entity is inserted as it is.
     */
    fun checkAndInsertUser(userEntity: UserEntity) {
        val user = userDao?.getUser(userEntity.id)
        if (user != null) {
            val updatedUserEntity = getUpdatedUserEntity(user, userEntity)
            userDao?.insert(updatedUserEntity)
        } else {
            userDao?.insert(userEntity)
        }
    }

    /**
     * Writes each contact's name as the nickname of the user whose email equals the contact's
     * contact value.
     */
    fun updateNicknameInUserTable(contactList: List<Contact>) {
        Log.d("ContactDirectorySync", "updateNicknameInUserTable(): ")
        contactList.forEach { user ->
            CoroutineScope(Dispatchers.IO).launch {
                userDao?.updateNickname(user.name, user.contact)
            }
        }
    }

    /**
     * Passing null as the nickname clears it for each listed email.
     */
    fun updateNicknameInDeletedContact(contactEmailList: List<String>) {
        Log.d("ContactDirectorySync", "updateNicknameInUserTable(): ")
        contactEmailList.forEach { email ->
            CoroutineScope(Dispatchers.IO).launch {
                userDao?.updateNickname(null, email)
            }
        }
    }

    /**
     * Mutates and returns the existing instance; name, email and phone change only when the new
     * value is non-empty, e.g. an existing name "Ann" with an incoming "" stays "Ann".
     */
    private fun getUpdatedUserEntity(
        existingUserEntity: UserEntity,
        newUserEntity: UserEntity
    ): UserEntity {
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.name)) {
            existingUserEntity.name = newUserEntity.name
        }
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.email)) {
            existingUserEntity.email = newUserEntity.email
        }

        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.phone)) {
            existingUserEntity.phone = newUserEntity.phone
        }

        // Unlike the fields above, both pictures take the new value even when it is null or empty,
        // which clears a stored picture.
        if (existingUserEntity.profilePic != newUserEntity.profilePic) {
            existingUserEntity.profilePic = newUserEntity.profilePic
        }

        if (existingUserEntity.profilePicSmall != newUserEntity.profilePicSmall) {
            existingUserEntity.profilePicSmall = newUserEntity.profilePicSmall
        }
        return existingUserEntity
    }

    /**
     * With no DAO, the empty flow completes without emitting.
     */
    fun getAllUsers(): Flow<List<UserEntity>> {
        return userDao?.getAllUsers() ?: emptyFlow()
    }


    /**
     * Posts to the UI thread and then launches on IO, so the wipe finishes some time after this
     * returns.
     */
    fun clearAllTables() {
        activity.runOnUiThread {
            CoroutineScope(Dispatchers.IO).launch {
                appDatabase?.clearAllTables()
            }
        }
    }

    /**
     * A null onlineAt is stored as an empty string; otherwise the number is stored as its decimal
     * text, e.g. 42 becomes "42".
     */
    fun updateLastSeen(userId: String, onlineAt: Long?) {
        CoroutineScope(Dispatchers.IO).launch {
            userDao?.updateLastSeen(onlineAt?.toString() ?: "", userId)
        }
    }

    /** The synced contacts by id, so that each keeps its assigned colour from one sync to the next. */
    private val contacts = java.util.concurrent.ConcurrentHashMap<String, Contact>()

    /**
     * A null id returns null without a lookup.
     */
    fun getContactById(id: String?): Contact? = id?.let { contacts[it] }

    /**
     * A contact without an id is not stored.
     */
    fun saveContact(contact: Contact) {
        contact.id?.let { contacts[it] = contact }
    }

    /**
     * Joins each contact to the stored user with its email, writes the contacts' names as the users'
     * nicknames, and clears the nickname of a user who is no longer a contact. Gives the contacts.
     */
    fun syncContacts(userList: List<UserEntity>, contactList: List<Contact>, methodName: String): List<Contact> {
        Log.d("ContactDirectorySync", "syncContacts(): $methodName")
        // Users without an email are left out; if two users share an email, associateBy keeps the
        // later one.
        val usersByEmail = userList.filter { it.email != null }.associateBy { it.email }
        // A contact with no matching user keeps the userEntity it already had.
        contactList.forEach { it.userEntity = usersByEmail[it.contact] ?: it.userEntity }
        updateNicknameInUserTable(contactList)
        val contactEmails = contactList.mapNotNull { it.contact }.toSet()
        // Clears only users who have a nickname and whose email is not among the contacts, e.g.
        // nicknamed users A and B with contacts [A] clears only B.
        updateNicknameInDeletedContact(userList.filter { it.nickName != null && it.email !in contactEmails }.mapNotNull { it.email })
        // Returns the same list, now mutated, while the nickname writes may still be running.
        return contactList
    }

    fun removeNickName(email: String) {
        CoroutineScope(Dispatchers.IO).launch {
            userDao?.updateNickname(null, email)
        }
    }
}
