/*
 * Backs the chat info screen for one conversation. initialize stores the conversation id, the
 * ChatBaseViewModel whose chatManager supplies the data, and the fragment used for strings and
 * navigation. Conversation details, media, user and participants are all flows keyed on the id
 * state flow through flatMapLatest, so setting a new id switches every stream to that
 * conversation. Name input is validated live through a MediatorLiveData. Contacts go to the
 * application repository, and calls go through chatManager behind a two-second tap guard.
 * initialize must run before any method that touches the fragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class ChatInfoViewModel @Inject constructor() : ViewModel() {

    val name = MutableLiveData<String>()

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    private var chatBaseViewModel: ChatBaseViewModel? = null

    /**
     * Each new id re-runs every flatMapLatest below and cancels the query for the previous id. A
     * StateFlow ignores a value equal to its current one, so initializing again with the same id
     * does not restart the queries.
     */
    private val conversationId = MutableStateFlow("")

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    private lateinit var chatInfoFragment: ChatInfoFragment

    fun initialize(conversationId: String,
                   chatBaseViewModel: ChatBaseViewModel,
                   chatInfoFragment: ChatInfoFragment
    ) {
        this.conversationId.value = conversationId
        this.chatBaseViewModel = chatBaseViewModel
        this.chatInfoFragment = chatInfoFragment
    }

    /**
     * If chatBaseViewModel or its chatManager is null when an id is emitted, this stream falls
     * back to an empty flow and stays empty until the id changes again.
     */
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> = conversationId.flatMapLatest { conversationId ->
        chatBaseViewModel?.chatManager?.getActiveConversationWithDetailsFlow(conversationId)
            ?: emptyFlow()
    }.asLiveData()

    /**
     * Loads media unpaged and only for message events, limited to the listed image, video,
     * document, file and audio content types.
     */
    val mediaFiles: LiveData<List<MessageWithFiles>> = conversationId.flatMapLatest { conversationId ->
        chatBaseViewModel?.chatManager!!.getAllMediaWithoutPaging(
            conversationId,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            listOf(
                ConversationContentTypes.CONTENT_IMAGE,ConversationContentTypes.CONTENT_VIDEO,
                ConversationContentTypes.CONTENT_VIDEO_RECORD, ConversationContentTypes.CONTENT_DOCUMENT,
                ConversationContentTypes.CONTENT_FILE, ConversationContentTypes.CONTENT_AUDIO,ConversationContentTypes.CONTENT_AUDIO_RECORD)
        )
    }.asLiveData()


    val userWithDetails: LiveData<UserEntity?> = conversationId.flatMapLatest { conversationId ->
        chatBaseViewModel?.chatManager?.getUserWithDetails(conversationId)
            ?: emptyFlow()
    }.asLiveData()


    fun openProfilePictureOptions() {
        try{
            // Passes the current id and true to the profile picture options sheet. Any exception
            // thrown by navigation is printed and swallowed, so the tap simply does nothing.
            val action=ChatInfoFragmentDirections.actionChatInfoFragmentToProfilePicutreOptionsBottomSheet(conversationId.value,true)
            NavHostFragment.findNavController(chatInfoFragment).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Recomputes validity on every name change while enableRealtimeValidation is true. The value
     * is set here directly and posted again inside firstnameIsValid.
     */
    val firstNameIsValid = MediatorLiveData<Boolean>().apply {
        addSource(name) { name -> if (enableRealtimeValidation) value = firstnameIsValid(name) }
    }

    var firstnameValidation = MutableLiveData<String>()
    private var enableRealtimeValidation = true


    /**
     * Posts both the message and the flag, so it can be called from any thread. For example, "   "
     * trims to empty and gives the required message. A 26-character name gives the character-limit
     * message. The limit is checked on the untrimmed string, so " Ann " counts as 5 characters.
     */
    fun firstnameIsValid(firstname: String?): Boolean {
        return if (firstname == null || firstname.trim().isEmpty()) {
            firstnameValidation.postValue(chatInfoFragment.getString(R.string.validation_required_name))
            firstNameIsValid.postValue(false)
            false
        } else {
            if (firstname.length > 25) {
                firstnameValidation.postValue(chatInfoFragment.getString(R.string.validation_character_limit))
                firstNameIsValid.postValue(false)
                false
            } else {
                firstnameValidation.postValue("success")
                firstNameIsValid.postValue(true)
                true
            }
        }
    }


    /**
     * Wraps one email contact, typed "email", in a Contacts list and hands it to the repository.
     */
    fun createContact(name: String, email: String) {
        val contactsList = mutableListOf<Contact>()
        contactsList.add(Contact().apply {
            this.name = name
            contact = email
            this.type = "email"
        })
        chatBaseViewModel?.applicationActivityViewModel?.applicationActivityRepo?.createContact(
            com.jalronex.vconsol.ui.home.contact.entity.Contacts(
                contactsList
            )
        )
    }



    val participantsWithConversation: LiveData<List<ParticipantsWithConversation>> = conversationId.flatMapLatest { conversationId ->
        chatBaseViewModel?.chatManager!!.getParticipantsWithConversation(conversationId)
    }.asLiveData()

    private var isButtonClickEnabled = true


    fun makeCall(
        callType: String = Constants.CALL_TYPE_AUDIO,
        title: String,
        conversationWithDetailsItem: ConversationWithDetailsEntity?
    ) {
        // Taps that arrive before the delayed reset runs on the main looper are dropped, not
        // queued.
        if (isButtonClickEnabled) {
            // Ignore repeated taps for two seconds
            isButtonClickEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                isButtonClickEnabled = true
            }, 2000)

            var chatConversation: ChatConversation? = null
            // A call is placed only when both the conversation entity and the profile
            // configuration are present. Otherwise the tap still starts the two-second lockout.
            if (conversationWithDetailsItem?.conversationEntity != null
                && this.profileConfiguration != null
            ) {

                var newTitle = title
                // Group conversations get the localized suffix appended to the title after a
                // space.
                if (conversationWithDetailsItem?.conversationEntity?.group == true) newTitle =
                    "$title ${chatInfoFragment.getString(R.string.group_call_title_suffix)}"
                chatConversation = conversationWithDetailsItem?.let {
                    ChatConversation(it)
                }
                if (chatConversation != null) {
                    chatBaseViewModel?.chatManager?.makeCall(
                        chatConversation,
                        callType,
                        this.profileConfiguration!!,
                        newTitle
                    )
                }
            }
        }

    }



}
