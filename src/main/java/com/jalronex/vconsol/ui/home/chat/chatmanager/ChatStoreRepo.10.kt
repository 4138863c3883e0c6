package com.jalronex.vconsol.ui.home.chat.chatmanager

import androidx.paging.PagingData
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Every DAO field is nullable. While one is null, writes through it are skipped silently and reads
 * return an empty flow or an empty list.
 */
class ChatStoreRepo {
    var chatManager: ChatManager? = null
    var conversationDao: ConversationDao? = null
    var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null
    private var userDao: UserDao? = null


    fun updatePinnedConversation(conversationId: String, modifiedAt: String) {
        conversationDao?.updateConversationPin(modifiedAt, conversationId)
    }

    fun resetPinnedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removePinnedStatusFromNonSelectedConversations(conversationIds)
    }

    // Get the pinned status from the database (as a Flow for real-time updates)
    fun getPinnedStatusFlow(conversationId: String): Flow<String?> {
        return conversationDao?.getPinnedStatusFlow(conversationId) ?: emptyFlow()
    }

    /**
     * The elvis fallback means the result is never null, despite the nullable return type.
     */
    fun getPinnedConversations(): List<ConversationEntity>? {
        return conversationDao?.getPinnedConversations() ?: emptyList()
    }

    // Get the favourite status from the database (as a Flow for real-time updates)
    fun getFavouriteStatusFlow(conversationId: String): Flow<String?> {
        return conversationDao?.getFavouriteStatusFlow(conversationId) ?: emptyFlow()
    }

    /**
     * An existing row is merged with the incoming entity before it is written back. A new user is
     * inserted as given.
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

    fun getUserDetails(userId: String): Flow<UserEntity?> {

        return userDao?.getUserFlow(userEntity = userId) ?: emptyFlow()

    }

    fun getAllMedia(
        conversationId: String,
        conversationEventType: String,
        conversationContentType: List<String>,
    ): Flow<PagingData<MessageWithFiles>> {


        // Each list the DAO emits becomes a single-page PagingData holding the whole list, with
        // null treated as an empty page. flattenMerge collects the resulting one-value flows back
        // into one stream.
        return messageDao?.getAllMedia(
            conversationId,
            conversationEventType,
            conversationContentType
        )?.map { mediaList -> flowOf(PagingData.from(mediaList.orEmpty())) }
            ?.flattenMerge() ?: emptyFlow()
    }

    fun getAllMediasWithoutPaging(
        conversationId: String,
        conversationEventType: String,
        conversationContentType: List<String>,
    ): Flow<List<MessageWithFiles>>? {

        // Unlike the other reads, this returns null rather than an empty flow when messageDao is
        // missing.
        return messageDao?.getAllMedia(
            conversationId,
            conversationEventType,
            conversationContentType
        )?.map { mediaList -> mediaList.orEmpty() }

    }



    fun getFavouritedConversations(): List<ConversationEntity>? {
        return conversationDao?.getFavouritedConversations() ?: emptyList()
    }

    fun updateFavouritedConversation(id: String, modifiedAt: String) {
        conversationDao?.updateConversationFavourite(modifiedAt, id)
    }

    fun resetFavouritedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removeFavouritedStatusFromNonSelectedConversations(conversationIds)
    }

    fun getGroupLogoFlow(conversationId: String): Flow<String?> {
        return conversationDao?.getGroupLogoFlow(conversationId) ?: emptyFlow()
    }

    fun getBlockedConversations(): List<ConversationEntity>? {
        return conversationDao?.getBlockedConversations() ?: emptyList()
    }

    fun getBlockedStatusFlow(conversationId: String): Flow<String?> {
        return conversationDao?.getBlockedStatusFlow(conversationId) ?: emptyFlow()
    }

    fun updateBlockedConversation(id: String, modifiedAt: String) {
        conversationDao?.updateBlockedConversation(modifiedAt, id)
    }

    fun resetBlockedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removeBlockedStatusFromNonSelectedConversations(conversationIds)
    }

    fun getNotificationMutedConversations(): List<ConversationEntity>? {
        return conversationDao?.getNotificationMutedConversations() ?: emptyList()
    }

    /**
     * The call and message mute-until values are written together, so both must be present in the
     * model.
     */
    fun updateMutedNotification(it: NotificationMuted) {
        conversationDao?.updateMutedNotification(it.id, it.modifiedAt, it.callNotificationMutedTill, it.messageNotificationMutedTill)
    }

    fun resetMutedNotificationsForOtherConversations(mutedNotificationsId: List<String>) {
        conversationDao?.resetMutedNotificationsForOtherConversations(mutedNotificationsId)
    }

    /**
     * Runs on its own IO coroutine and returns at once. The result only reaches
     * chatManager.chatEvents when the message and its conversation are both found and both have
     * non-empty ids. Otherwise nothing is reported.
     */
    fun getLastMessageForNotification(){
        CoroutineScope(Dispatchers.IO).launch {
            val lastMessage =  messageDao?.getLastShowableMessage()
            // This lookup runs even when there is no last message. The null check below then drops
            // the result.
            val conversationWithDetails = conversationDao?.getConversationWithDetails(lastMessage?.messageEntity?.conversationID ?: "")
            if (lastMessage!=null && conversationWithDetails!=null){
                if (KotlinUtlis.isNotNullOrEmpty(lastMessage.messageEntity?.id) && KotlinUtlis.isNotNullOrEmpty(conversationWithDetails.conversationEntity?.id)){
                    chatManager?.chatEvents?.lastMessageWithDetails(lastMessage,conversationWithDetails)
                }
            }
        }
    }



    /**
     * A null conversation id is passed to the DAO as an empty string.
     */
    fun getParticipantsWithConversation(currentConversationId: String?): Flow<List<ParticipantsWithConversation>?> {
        return participantDao?.getParticipantsWithConversation(
            currentConversationId.orEmpty()
        ) ?: emptyFlow()
    }

    /**
     * The admin flag is copied from the API response rather than forced to true, so the stored
     * value follows whatever the server returned.
     */
    fun handleMakeGroupAdminApiSuccess(
        chatParticipant: ChatParticipant,
        conversationId: String,
        participantID: String,
    ) {
        participantDao?.updateAdminStatus(
            conversationId = conversationId,
            participantID = participantID,
            isAdmin = chatParticipant.admin,
            adminPrivilegeModifiedById = chatParticipant.adminPrivilegeModifiedById,
            adminPrivilegeModifiedAtDate = chatParticipant.adminPrivilegeModifiedAtDate
        )
    }

    /**
     * This shares the same update as the make-admin path. Demotion depends on
     * chatParticipant.admin coming back false.
     */
    fun handleDismissAsAdminApiSuccess(
        chatParticipant: ChatParticipant,
        conversationId: String,
        participantID: String,
    ) {
        participantDao?.updateAdminStatus(
            conversationId = conversationId,
            participantID = participantID,
            isAdmin = chatParticipant.admin,
            adminPrivilegeModifiedById = chatParticipant.adminPrivilegeModifiedById,
            adminPrivilegeModifiedAtDate = chatParticipant.adminPrivilegeModifiedAtDate
        )
    }

    // Function used to update the Muted Notification conversation in the local database.
    fun unMuteMessgeNotifications(idsOfExpiredNotification: List<String>) {

        // Updates the local database by unmuting message notifications for the given list of conversation IDs.
        conversationDao?.unMuteMessageNotifications(idsOfExpiredNotification)
    }

    // Function used to update the Muted Notification conversation in the local database.
    fun unMuteCallNotifications(idsOfExpiredNotification: List<String>) {
        // Updates the local database by unmuting call notifications for the given list of conversation IDs
        conversationDao?.unMuteCallNotifications(idsOfExpiredNotification)
    }

    /**
     * A null name or description is stored as an empty string rather than left unchanged.
     */
    fun updateConversationNameAndDescription(body: Conversation) {

        conversationDao?.updateConversationNameAndDescription(
            body.id,
            body.name.orEmpty(),
            body.description.orEmpty()
        )

    }

    fun deleteGroupLogo(conversationId: String) {

        conversationDao?.deleteGroupLogo(conversationId)
    }
}
