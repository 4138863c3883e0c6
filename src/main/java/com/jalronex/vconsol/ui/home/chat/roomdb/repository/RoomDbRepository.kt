package com.jalronex.vconsol.ui.home.chat.roomdb.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.core.ChatRepo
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
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

/**
 * RoomDBRepository class gives access to the DAOs of the local cache database.
 * <p>
 */
class RoomDbRepository(
    context: Context,
    var chatBaseViewModel: ChatBaseViewModel,
    var profileConfiguration: ProfileConfiguration?,
    var chatRepo: ChatRepo?,
    var chatViewModel: ChatViewModel? = null
) {
    val messageWithFilesList: LiveData<List<MessageWithFiles>>? = null
    private var appDatabase: AppDatabase? = null
    /**
     * The DAO fields are assigned only in init.
     */
    private var conversationDao: ConversationDao? = null
    private var threadDao: ThreadDao? = null
    private var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null
    private var userDao: UserDao? = null
    private var statusDao: StatusDao? = null
    private var filesDao: FilesDao? = null
    private var callDao: CallDao? = null
    private var callStatusDao: CallStatusDao? = null

    init {
        // The database and every DAO are fetched once here and kept for the repository's lifetime;
        // callers reuse these fields instead of asking the database again.
        appDatabase = AppDatabase.getInstance(context)
        // Each DAO stays null if appDatabase is null, so every use of these fields must handle
        // null.
        conversationDao = appDatabase?.conversationDao()
        threadDao = appDatabase?.threadDao()
        messageDao = appDatabase?.messageDao()
        participantDao = appDatabase?.participantDao()
        userDao = appDatabase?.userDao()
        statusDao = appDatabase?.statusDao()
        filesDao = appDatabase?.filesDao()
        callDao = appDatabase?.callDao()
        callStatusDao = appDatabase?.callStatusDao()
    }
}
