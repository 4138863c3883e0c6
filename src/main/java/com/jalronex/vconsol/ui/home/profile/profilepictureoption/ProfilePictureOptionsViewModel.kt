/*
 * Backs a bottom sheet that replaces or removes a group conversation's logo. `initialize` must run
 * first: it stores the shared chat view model and the sheet, takes the chat manager and its API
 * and store repos, and sets the conversation id that drives `conversationWithDetails`. Uploading
 * first checks admin status on an IO coroutine, builds a local message for the new logo, uploads
 * the file, then edits the group's logo URI and passes the result to the chat manager. Deleting
 * edits the group with a delete action, clears the stored logo and sends a logo-deleted event,
 * each step in a nested callback keyed on the current conversation id.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatApiRepo
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManager
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatStoreRepo
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.FileMetaData
import com.jalronex.vconsol.ui.home.chat.data.GroupEditData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class ProfilePictureOptionsViewModel @Inject constructor() : ViewModel() {

  private lateinit var chatBaseViewModel: ChatBaseViewModel
  private var chatManager: ChatManager? = null
  private var chatApiRepo: ChatApiRepo? = null
  private var chatStoreRepo: ChatStoreRepo? = null
  /**
   * Each new value switches `conversationWithDetails` to that conversation's flow, and
   * `flatMapLatest` cancels the flow for the previous id.
   */
  private val conversationId = MutableStateFlow("")

  val conversationWithDetails: LiveData<ConversationWithDetailsEntity?> = conversationId
    .flatMapLatest {
      // When there is no chat manager, an empty flow means the LiveData simply emits nothing.
      chatBaseViewModel.chatManager?.getActiveConversationWithDetailsFlow(it)
        ?: emptyFlow()
    }
    .asLiveData()
  private lateinit var profilePicutreOptionsBottomSheet: ProfilePicutreOptionsBottomSheet

  /**
   * Both lateinit fields are assigned only here, so every other member depends on this call; the
   * repos stay null if the chat base view model has no chat manager, which turns later repo calls
   * into no-ops.
   */
  fun initialize(
    chatBaseViewModel: ChatBaseViewModel,
    profilePicutreOptionsBottomSheet: ProfilePicutreOptionsBottomSheet,
    conversationID: String,
  ) {
    this.chatBaseViewModel = chatBaseViewModel
    this.profilePicutreOptionsBottomSheet = profilePicutreOptionsBottomSheet
    chatManager = chatBaseViewModel.chatManager
    chatApiRepo = chatManager?.chatApiRepo
    chatStoreRepo = chatManager?.chatStoreRepo
    conversationId.value = conversationID
  }

  /**
   * Reports true only when a participant who has not left has the current user's id and the admin
   * flag set; the callback runs on the IO thread, not the main thread.
   */
  private fun checkMeAsAdmin(isAdmin: (value: Boolean) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      val participantEntities = chatBaseViewModel.chatManager
        ?.getActiveConversationWithDetails(conversationId.value)?.participants
        ?.filter {
          !it.participantEntity.left
        }
      // Comparing with `true` turns a missing conversation, a missing participant or a null admin
      // flag into false.
      val isAdminVal = participantEntities?.firstOrNull {
        it.participantEntity.userID == Constants.userId
      }?.participantEntity?.admin == true
      isAdmin(isAdminVal)
    }
  }

  fun uploadGroupLogo(filePath: String) {
    checkMeAsAdmin { isAdmin ->
      if (isAdmin) {
        val file = File(filePath)
        val uri = Uri.fromFile(file)
        val fileUploadBody = Utilities.getChatFileUploadBody(
          uri,
          profilePicutreOptionsBottomSheet.context,
          file,
        )
        // The value passed to this callback becomes recipientsCount in ChatMetaData.
        chatStoreRepo?.getParticipantsCountOfConversation(conversationId.value) {
          val contentType = KotlinUtlis.getConversationContentType(
            profilePicutreOptionsBottomSheet.requireActivity(),
            Uri.fromFile(file),
          )
          val content = Content(
            contentType = contentType,
            metadata = ChatMetaData(it, 0, Constants.userId),
            url = file.absolutePath,
            fileMetadata = FileMetaData(
              fileName = file.name,
              mimeType = KotlinUtlis.getMimeType(
                profilePicutreOptionsBottomSheet.context,
                Uri.fromFile(file),
              ),
            ),
          )
          // The ULID is read once, so the same value fills all three id slots of the message.
          val ulid = KotlinUtlis.ULID
          val messageEntity = MessageEntity(
            content,
            ulid,
            "",
            ConversationEventTypes.CONVERSATION_MESSAGE,
            Constants.userId!!,
            conversationId.value,
            ulid,
            0,
            ulid,
          )

          // The chat manager hears of success only when the upload returns a response and the
          // group edit then returns a conversation; a null at either step ends the chain with no
          // further action.
          chatApiRepo?.uploadGroupLogo(fileUploadBody) { response ->
            response?.let {
              val groupEditData = GroupEditData(
                logo = response.uri,
              )
              chatApiRepo?.editGroupDetails(conversationId.value, groupEditData) { conversationVal ->
                if (conversationVal != null) {
                  chatManager?.handleGroupLogoUploadSuccess(
                    response,
                    conversationId.value,
                    messageEntity,
                  )
                }
              }
            }
          }
        }
      } else {
        Utilities.showNormalToast("You're no longer an admin")
      }
      // Navigation is posted to the main looper because this callback runs on an IO thread. The
      // sheet closes in both branches as soon as the upload chain has been started, without
      // waiting for it to finish.
      Handler(Looper.getMainLooper()).post {
        profilePicutreOptionsBottomSheet
          .findNavController()
          .popBackStack()
      }
    }
  }

  /**
   * Unlike upload, this path runs no admin check before sending the edit.
   */
  fun deleteGroupLogo() {
    val groupEditData = GroupEditData(
      action = "delete",
      deleteList = listOf("logo"),
    )
    chatStoreRepo?.getParticipantsCountOfConversation(conversationId.value) {
      chatApiRepo?.editGroupDetails(conversationId.value, groupEditData) { conversationVal ->
        if (conversationVal != null) {
          val content = Content(
            metadata = ChatMetaData(it, 0, Constants.userId),
          )
          // One ULID serves as both the idempotency key and the primary key of the sent event.
          val chatId = KotlinUtlis.ULID
          // The stored logo is cleared only after the server returns a conversation for the edit.
          chatStoreRepo?.deleteGroupLogo(conversationId.value)
          chatApiRepo?.sendChatNew(
            content = content,
            conversationId = conversationId.value,
            eventType = ConversationEventTypes.CONVERSATION_LOGO_DELETED,
            idempotencyKey = chatId,
            primaryKey = chatId,
          )
        }
      }
    }
  }
}
