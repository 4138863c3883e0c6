/*
 * Holds the shared state for the chat screens. initialize wires a ChatRepo, a RoomDbRepository and
 * a ChatManager together, and the class implements ChatEvents so the manager can report results
 * back to it. Screens push selections such as the active conversation, call group and call ids
 * into MutableStateFlows. Each dependent LiveData uses flatMapLatest to switch to a new Room query
 * whenever that selection changes. User actions are checked here and forwarded to the ChatManager,
 * and event callbacks post results to LiveData, Compose state or StateFlows, or navigate through
 * the stored ChatBaseFragment or the currently visible fragment.
 */
package com.jalronex.vconsol.ui.home.chat

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatEvents
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManager
import com.jalronex.vconsol.ui.home.chat.core.ChatRepo
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.ChatSyncResponse
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.Thread
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithParticipants
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.repository.RoomDbRepository
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.ChatFilterType
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.FileDownloadWorker
import com.jalronex.vconsol.utils.FunctionExecutor
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.UiState
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class ChatBaseViewModel @Inject constructor() : ViewModel(), ChatEvents {

    private val TAG = "ChatBaseViewModel"
    val newChatOptionClicked = MutableLiveData(false)
    /**
     * Not read or written anywhere in this class, and kept alongside callWithConversation for
     * screens that share this view model.
     */
    var callData: Message? = null
    var callWithConversation: CallWithConversation? = null
    /**
     * Not read anywhere in this class.
     */
    private val functionExecutor = FunctionExecutor()
    val createGroupOptionClicked = MutableLiveData(false)
    /**
     * Field injection; initialize dereferences this with !!, so it must be injected before
     * initialize runs.
     */
    @Inject
    @JvmField
    var chatApis: ChatApis? = null

    @Inject
    @JvmField
    var authApiServices: AuthApiServices? = null

    /**
     * Must be set before downloadFile is called, because the work-status observer is bound to it
     * with !!; the observer lives only as long as this owner.
     */
    var lifecycleOwner: LifecycleOwner? = null

    private var chatRepo: ChatRepo? = null

    var chatManager: ChatManager? = null

    /**
     * Set through setChatBaseFragment; every navigation and event callback that touches it throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    private lateinit var chatBaseFragment: ChatBaseFragment

    val filePathMutableLiveData = MutableLiveData<File?>()

    val showFilePreviewDialogMutableLiveData = MutableLiveData<Boolean>(false)

    val chatFilterItemIndex = MutableLiveData<ChatFilterType>(ChatFilterType.CLEAR_FILTER)

    var loadInitialPageForTabletView = MutableLiveData<Boolean>()

    var selectedConversationIdForTabletItemHover = MutableLiveData("")

    var selectedCallGroupIdForTabletItemHover = MutableLiveData("")

    var selectedConversationInCallDetailsPageForTablet = MutableLiveData<ChatConversation?>(null)

    /**
     * Posts only on tablets, so phone layouts never receive a value on
     * loadInitialPageForTabletView.
     */
    fun loadInitialPageForTabletView() {
        if(isTablet == true){
            loadInitialPageForTabletView.postValue(true)
        }
    }

    /**
     * Single source for all per-conversation queries below; setting a new id cancels each running
     * inner query and starts a new one for that id.
     */
    private val activeConversationId = MutableStateFlow("")

    /**
     * The repository is read each time an id reaches the collector. If that happens before
     * initialize, the result is an empty flow until a different id is set, because a StateFlow
     * does not re-emit an equal value.
     */
    val activeConversationMessagesLiveData =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getMessagesAsFlow(it) ?: emptyFlow()
        }.asLiveData()

    val activeConversationMessagesWithFilesLiveData =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getMessagesWithFilesFlow(it) ?: emptyFlow()
        }.asLiveData()

    val activeConversationMessageUniqueUserIDsLiveData =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getMessages2Flow(it) ?: emptyFlow()
        }.asLiveData()

    val activeConversationWithDetails =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getConversationWithParticipants(it) ?: emptyFlow()
        }.asLiveData()

    /**
     * Key for callWithConversationLiveData, set through setGroupId.
     */
    private val groupId = MutableStateFlow("")

    val callWithConversationLiveData =
        groupId.flatMapLatest {
            roomDbRepository?.getCallWithConversationFlow(it) ?: emptyFlow()
        }.asLiveData()

    val participantsForActiveConversationLiveData =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getParticipantsWithDetailsFlow(it) ?: emptyFlow()
        }.asLiveData()

    val activeParticipantsForActiveConversationLiveData =
        activeConversationId.flatMapLatest {
            roomDbRepository?.getActiveParticipantsWithDetailsFlow(it) ?: emptyFlow()
        }.asLiveData()

    private val callConversationId = MutableStateFlow("")

    private val callParentId = MutableStateFlow("")

    /**
     * Both flows start at "", so combine emits ("", "") at once and again on every change to
     * either side. For example, setCallConversationId("c1") followed by setCallParentId("p1")
     * produces ("c1", "") and then ("c1", "p1"), and flatMapLatest cancels the first lookup.
     */
    val callMessagesForActiveConversationLiveData =
        callConversationId.combine(callParentId) { conversationId, parentId ->
            conversationId to parentId
        }
            .flatMapLatest {
                roomDbRepository?.getCallMessagesFlow(it.first, it.second) ?: emptyFlow()
            }.asLiveData()


    /**
     * Each of these var LiveData placeholders holds an empty list or zero until initialize
     * replaces the instance with one backed by the ChatManager. An observer attached before
     * initialize stays on the old placeholder and never sees data.
     */
    var allConversationsLiveData: LiveData<List<ConversationEntity>> = MutableLiveData(
        emptyList()
    )

    var allConversationsWithDetailsLiveData: LiveData<List<ConversationWithDetailsEntity>> =
        MutableLiveData(
            emptyList()
        )

    var allUsersLiveData: LiveData<List<UserEntity>> = MutableLiveData(
        emptyList()
    )

    var allUserIDsLiveData: LiveData<List<String>> = MutableLiveData(
        emptyList()
    )

    var allCallsLiveData: LiveData<List<CallWithConversation>> = MutableLiveData(
        emptyList()
    )


    private val groupValue = MutableStateFlow(false)

    /**
     * Either the id or the group flag changing restarts the lookup, but the query itself is keyed
     * only by the id.
     */
    val currentConversationNameLiveData = activeConversationId.combine(
        groupValue
    ) { id, isGroup ->
        id to isGroup
    }.flatMapLatest { (id, isGroup) ->
        roomDbRepository?.getConversationNameByIdFlow(
            id
        ) ?: emptyFlow()
    }.asLiveData()

    var allUnreadMessageCountLiveData: LiveData<Int> = MutableLiveData(
        0
    )


    /**
     * Compose snapshot collections and maps in this class notify composables directly, while the
     * MutableLiveData fields are read by observers.
     */
    var conversationNewMessagesCount = mutableStateMapOf<String, Int>()

    var totalUnreadedMsgCount = MutableLiveData<Int>(0)

    var roomDbConversations = mutableStateListOf<ConversationWithParticipants>()

    var conversationMutableListLiveData = mutableStateListOf<ChatConversation>()

    var chatPartcipantsLiveData = MutableLiveData<ChatParticipants?>(null)

    var syncChatConversationResponse = MutableLiveData<ChatSyncResponse?>()

    var createConversationResponse = MutableLiveData<ChatConversation?>()

    var moveToSelectContacts = MutableLiveData(false)

    var moveToCreateGroup = MutableLiveData(false)

    /**
     * Must be non-null when createGroup reaches the ChatManager call, which dereferences it with
     * !!.
     */
    var selectedGroupParticipants: List<ChatParticipant>? = null

    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    /**
     * Chooses between tablet and phone destinations in moveToCallingPage and gates
     * loadInitialPageForTabletView.
     */
    @Named("isTablet")
    @Inject
    @JvmField
    var isTablet: Boolean = false

    @Inject
    @JvmField
    var brandingConfiguration: BrandingConfiguration? = null

    @Inject
    @JvmField
    var profileConfiguration: ProfileConfiguration? = null

    var roomDbRepository: RoomDbRepository? = null

    val groupName = MutableLiveData("")

    val groupDescription = MutableLiveData("")

    var groupNameValidationMutableLiveData = MutableLiveData<String>()

    var groupDescriptionValidationMutableLiveData = MutableLiveData<String>()

    var groupCreationSuccessLiveData = MutableLiveData(false)

    var currentConversation: ChatConversation? = null

    var filesPreviewMutableLiveData = MutableLiveData<MessageWithFiles?>()

    var contentUri: Uri? = null

    var mimeType: String? = null

    var chatCallConversation: ChatConversation? = null

    var createGroupClickEnabledLiveData = MutableLiveData<Boolean?>(true)

    var downloadProgressList = MutableLiveData<List<String>>(emptyList())

    /**
     * Debounce flag for makeCall, reset on the main looper 2 seconds after each accepted tap.
     */
    private var isButtonClickEnabled = true

    var leaveGroupSuccessMutableLiveData = MutableLiveData(false)

    /**
     * Keyed by conversation id; the value is the message being replied to. A send sets the entry
     * to null and keeps the key.
     */
    var replyMap = mutableStateMapOf<String, MessageWithFiles?>()

    /**
     * Maps a contact key to the display name from the contact list; searchParticipantsResult looks
     * it up by participant email.
     */
    var nickNameHashMap = mutableStateMapOf<String, String>()

    var downloadedFiles = mutableStateListOf("")

    var currentPlayingPath = MutableLiveData("")

    var typingMap = mutableStateMapOf<String, TypingData>()

    /**
     * Mirrors typingMap as an immutable map inside a StateFlow so flow collectors get the latest
     * typing event per conversation.
     */
    private val _typingKeyValueMap = MutableStateFlow<Map<String, TypingData>>(emptyMap())

    val typingKeyValueMap: StateFlow<Map<String, TypingData>> = _typingKeyValueMap

    var isChatServiceStarted = false

    @Inject
    @JvmField
    var persistentCookieStore: PersistentCookieStore? = null

    var applicationActivity: ApplicationActivity? = null

    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    var initialSyncing = MutableLiveData(false)

    var moveToForwardChatLiveData = MutableLiveData<ChatConversation?>(null)

    /**
     * Order matters here. ChatRepo is built first because RoomDbRepository takes it, the
     * ChatManager is initialized before its flows are read, and only then are the LiveData
     * placeholders replaced. chatApis, authApiServices and persistentCookieStore must already be
     * injected, since they are dereferenced with !!.
     */
    fun initialize(applicationActivity: ApplicationActivity) {
        chatRepo = ChatRepo(
            viewModel = this,
            chatApis = chatApis!!,
            authApiServices = authApiServices!!
        )
        roomDbRepository = RoomDbRepository(
            context = applicationActivity.applicationContext,
            chatBaseViewModel = this,
            profileConfiguration = profileConfiguration,
            chatRepo = chatRepo
        )
        chatManager = ChatManager(
            activity = applicationActivity,
            chatEvents = this,
            chatApis = chatApis,
            sharedPreferences = sharedPreferences,
            authApiServices = authApiServices,
            persistentCookieStore = persistentCookieStore!!,
            appDatabase = applicationActivity.appDatabase,
            context = applicationActivity.applicationContext
        )
        chatManager?.initialize()
        startChatManager()
        // asLiveData collects the flow only while the LiveData has active observers, so value
        // reads such as the one in getInProgressCallMessageEntity can be stale or null when
        // nothing observes it.
        allCallsLiveData = chatManager!!.getAllCallConversationsFlow().asLiveData()
        allConversationsLiveData = chatManager!!.getAllConversationsFlow().asLiveData()
        allUnreadMessageCountLiveData = chatManager!!.getAllUnreadMessageCount().asLiveData()
        allConversationsWithDetailsLiveData = chatManager!!.getAllConversationsWithDetails().asLiveData()
        allUsersLiveData = chatManager!!.getAllUsers().asLiveData()
        allUserIDsLiveData = chatManager!!.getAllUserIDs().asLiveData()
        chatManager?.startPeriodicNotificationMuteCheck()
    }

    fun startChatManager() {
    }

    fun setActiveConversationId(activeConversationID: String) {
        activeConversationId.value = activeConversationID
    }

    /**
     * Also posts the same id for tablet list highlighting, so the call details query and the hover
     * state stay in step.
     */
    fun setGroupId(groupID: String) {
        groupId.value = groupID
        selectedCallGroupIdForTabletItemHover.postValue(groupID)
    }

    fun setCallConversationId(callConversationID: String) {
        callConversationId.value = callConversationID
    }

    fun setCallParentId(callParentID: String) {
        callParentId.value = callParentID
    }

    fun setGroupValue(groupvalue: Boolean) {
        groupValue.value = groupvalue
    }

    fun setChatBaseFragment(chatBaseFragment: ChatBaseFragment) {
        this.chatBaseFragment = chatBaseFragment
    }

    fun callSearchParticipantsApi(searchText: String) {
        chatManager?.searchParticipants(searchText)
    }

    fun callCreateConversationApi(participant: ChatParticipant, onCallback: ((Boolean) -> Unit)? = null) {
        chatManager?.createOneToOneConversation(participant, onCallback)
    }

    /**
     * currentConversation is set on the calling thread before the posted UI work, so later calls
     * such as makeCall or editGroupDetails see it right away.
     */
    fun moveToChatScreen(conversationItem: ChatConversation) {
        currentConversation = conversationItem
        try {
            applicationActivity?.runOnUiThread {
                // The active id and group flag are set before navigating, so the chat screen's
                // LiveData are already switching to this conversation when it opens.
                setActiveConversationId(conversationItem.conversation.id)
                conversationItem.conversation.group?.let { setGroupValue(it) }
                Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                    .navigate(R.id.chatFragment, ChatFragmentArgs.Builder(conversationItem.conversation.id).build().toBundle())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun enableCreateGroupClick(enable: Boolean) {
        createGroupClickEnabledLiveData.postValue(enable)
    }

    /**
     * Valid group names are 1 to 128 characters and descriptions at most 512. For example, a
     * 129-character name shows the length toast and returns. Each rejection re-enables the
     * create-group click state; on the success path, groupCreationSuccess or groupCreationFail
     * re-enables it.
     */
    fun createGroup() {
        if (groupName.value?.length == 0) {
            Utilities.showNormalToast(Utilities.applicationActivity.getString(R.string.validation_valid_groupname))
            enableCreateGroupClick(true)
            return
        }

        if (groupName.value!!.length > 128) {
            Utilities.showNormalToast(Utilities.applicationActivity.getString(R.string.validation_valid_group_name_length))
            enableCreateGroupClick(true)
            return
        }

        if ((groupDescription.value?.length ?: 0) > 512) {
            Utilities.showNormalToast(Utilities.applicationActivity.getString(R.string.validation_valid_group_description_length))
            enableCreateGroupClick(true)
            return
        }

        // groupName, and selectedGroupParticipants, are dereferenced with !!, so both must be set
        // when validation passes.
        chatManager?.createGroupConversation(
            groupName = groupName.value!!,
            description = groupDescription.value,
            selectedParticipants = selectedGroupParticipants!!
        )

    }

    /**
     * Requires currentConversation, which moveToChatScreen or moveToNewChatForForward set.
     */
    fun editGroupDetails(name: String? = null, description: String? = null, apiSuccesCallback: (Conversation?) -> Unit) {
        chatManager?.editGroupDetails(currentConversation!!, name, description, apiSuccesCallback)
    }

    fun openChatOptions() {
        try {
            Navigation.findNavController(chatBaseFragment.requireView())
                .navigate(R.id.chatCreateOptionsBottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openChatFilter() {
        try {
            Navigation.findNavController(chatBaseFragment.requireView())
                .navigate(R.id.chatFilterBottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uses the generated Safe Args direction so the conversation id travels as a typed argument to
     * the options sheet.
     */
    fun openChatContextMenuBottomSheet(conversationId: String) {
        try {
            val action = ChatBaseFragmentDirections.actionChatBaseFragmentToChatOptionsBottomSheet(
                conversationId
            )
            NavHostFragment.findNavController(chatBaseFragment).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no participants are selected; otherwise currentConversation must be set.
     */
    fun addParticipantsToExistingGroup() {
        if (KotlinUtlis.isNotNullOrEmpty(selectedGroupParticipants)) {
            chatManager?.addMoreParticipantsToGroup(
                currentConversation!!,
                selectedGroupParticipants!!
            )
        }
    }

    /**
     * Returns null when the activity is destroyed. Otherwise it returns the primary navigation
     * fragment of the NavHostFragment's child manager, which is the fragment shown for the current
     * destination. applicationActivity must be set.
     */
    fun getCurrentVisibleFragment(): Fragment? {
        if (applicationActivity!!.isDestroyed) return null
        val navHostFragment =
            applicationActivity!!.supportFragmentManager?.primaryNavigationFragment as NavHostFragment?
        return navHostFragment?.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Navigates only when the conversation id and the first thread message id are non-empty and
     * that message is a CALL_INVITE; every other content type is ignored. The invite is passed as
     * GSON JSON, and tablets open the dialog destination instead of the full-screen fragment.
     */
    fun moveToCallingPage(chatConversation: ChatConversation?, incomingCall: Boolean = false) {
        applicationActivity?.runOnUiThread {
            val conversationId = chatConversation?.conversation?.id
            val message = chatConversation?.thread?.messages?.first()
            if (KotlinUtlis.isNotNullOrEmpty(conversationId) && KotlinUtlis.isNotNullOrEmpty(message?.id)) {
                when (message?.content?.contentType) {
                    ConversationCallLifecycleTypes.CALL_INVITE -> {
                        val bundle = Bundle().apply {
                            putString("conversationId", conversationId ?: "")
                            putString(
                                "inviteMessage",
                                Constants.GSON.toJson(message)
                            )
                            putBoolean("incomingCall", incomingCall)
                        }
                        // Navigation goes through the currently visible fragment's view, so it
                        // works from whichever screen is shown. It is skipped if no fragment is
                        // found.
                        getCurrentVisibleFragment()?.requireView()?.let {
                            if (isTablet == true) {
                                Navigation.findNavController(it).navigate(R.id.callingDialogFragment, bundle)
                            } else {
                                Navigation.findNavController(it).navigate(R.id.callingFragment, bundle)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A tap is accepted only when no other tap was accepted in the last 2 seconds. For example,
     * taps at 0 s and 1.5 s place one call, and a tap at 2.1 s is accepted again. The flag is
     * reset even if no call is placed because there is no current conversation or profile.
     */
    fun makeCall(callType: String = Constants.CALL_TYPE_AUDIO, title: String) {
        if (isButtonClickEnabled) {
            isButtonClickEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                isButtonClickEnabled = true
            }, 2000)
        } else {
            return
        }
        if (currentConversation != null && profileConfiguration != null) {
            // For a group call, append the group call suffix to the title
            val isGroupCall = currentConversation?.conversation?.group == true
            var updatedTitle = title
            if (isGroupCall) {
                updatedTitle += " ${chatBaseFragment.getString(R.string.group_call_title_suffix)}"
            }
            chatManager?.makeCall(currentConversation!!, callType, profileConfiguration!!, updatedTitle)
        }
    }

    /**
     * Resets view-model state and local tables to their start values. Setting PREF_KEY_CURSOR to
     * null removes that key from SharedPreferences, so the next sync starts without a stored
     * cursor.
     */
    fun clearAllLiveData() {
        chatManager?.setInitialLoadCompleted(false)
        newChatOptionClicked.postValue(false)
        createGroupOptionClicked.postValue(false)
        chatManager?.clearAllTables()
        conversationMutableListLiveData.clear()
        chatPartcipantsLiveData.postValue(null)
        syncChatConversationResponse.postValue(null)
        createConversationResponse.postValue(null)
        moveToSelectContacts.postValue(false)
        moveToCreateGroup.postValue(false)
        selectedGroupParticipants = null
        conversationNewMessagesCount.clear()
        totalUnreadedMsgCount.postValue(0)
        chatCallConversation = null
        currentConversation = null
        roomDbConversations.clear()
        conversationMutableListLiveData.clear()
        chatPartcipantsLiveData.postValue(null)
        syncChatConversationResponse.postValue(null)
        createConversationResponse.postValue(null)
        selectedGroupParticipants = null
        groupName.postValue("")
        sharedPreferences!!.edit()
            .putString("PREF_KEY_CURSOR", null).apply()
        chatFilterItemIndex.postValue(ChatFilterType.CLEAR_FILTER)
    }

    /**
     * The reply id is used only when replyMap has an entry for this conversation whose message id
     * is non-empty. A missing conversation falls back to the "" key for both the lookup and the
     * send.
     */
    fun sendChat(chatText: String, conversationWithDetailsItem: ConversationWithDetailsEntity?) {
        val replyId: String? =
            if (replyMap.containsKey(conversationWithDetailsItem?.conversationEntity?.id ?: "")) {
                if (replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""] != null) {
                    if (KotlinUtlis.isNotNullOrEmpty(replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""]?.messageEntity?.id)) {
                        replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""]?.messageEntity?.id
                    } else null
                } else null
            } else null
        chatManager?.sendNormalTextChat(chatText, conversationWithDetailsItem?.conversationEntity?.id ?: "", replyId)
        // Clears the pending reply after sending, so the next message is not sent as a reply.
        replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""] = null
    }

    fun leaveGroup(conversationId: String) {
        chatManager?.leaveGroup(conversationId)
    }

    /**
     * Makes nickNameHashMap match the new contact list. Given a map {a: A, b: B} and contacts
     * [a→A2, c→C], b is removed, a becomes A2 and c is added. Only stale keys that pass
     * isNotNullOrEmpty are removed, and a null contact key is stored under "".
     */
    fun updateNickNameHashMap(contactList: Contacts){

        val contactKeys = contactList.contacts.map {
            it.contact
        }

        val staleKeys = nickNameHashMap.keys.toList().filterNotNull()
            .minus(contactKeys.filterNotNull())

        staleKeys.forEach {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                nickNameHashMap.remove(it)
            }

        }

        contactList.contacts.forEach{
            if (it != null) {
                nickNameHashMap[it.contact ?: ""] = it.name ?: ""
            }
        }

    }

    /** Handle events from the chat manager here */

    override fun searchParticipantsResult(chatParticipants: ChatParticipants) {
        if (KotlinUtlis.isNotNullOrEmpty(chatParticipants)) {
            if(brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true) {
                // Writes the nickname onto each participant object in place and then posts a fresh
                // ChatParticipants holding them; a participant whose email has no entry gets a
                // null nickname.
                val participantsWithNickNames = chatParticipants.map {participant ->
                    participant.nickName = nickNameHashMap[participant.email]
                    participant
                }

                val participantsvalue = ChatParticipants()
                participantsvalue.addAll(participantsWithNickNames)
                chatPartcipantsLiveData?.postValue(participantsvalue)
            }else{
                chatPartcipantsLiveData?.postValue(chatParticipants)
            }
        } else {
            // An empty result still posts an empty list, so observers can clear earlier search
            // results.
            chatPartcipantsLiveData.postValue(ChatParticipants())
        }
    }

    /**
     * ChatManager callbacks may arrive off the main thread, so navigation is posted to the UI
     * thread through the fragment's activity.
     */
    override fun oneToOneConversationCreated(chatConversation: ChatConversation) {
        chatBaseFragment.activity?.runOnUiThread {
            chatBaseFragment.moveToSingleChat(chatConversation, false)
        }
    }

    override fun leaveGroupSuccess(conversationId: String) {
        leaveGroupSuccessMutableLiveData.postValue(true)
    }

    override fun lastMessageWithDetails(
        messageWithFiles: MessageWithFiles,
        conversationWithDetails: ConversationWithDetailsEntity
    ) {

    }

    override fun participantRemoveFromGroupComplete(conversationId: String, participantsID: String) {

    }

    /**
     * Stores the conversation before navigating so the calling screen can read
     * chatCallConversation; incomingCall is false for calls placed from here.
     */
    override fun callCreated(chatConversation: ChatConversation, callType: String) {
        chatCallConversation = chatConversation
        moveToCallingPage(chatConversation, false)
    }

    /**
     * Clears the form fields, flags success, opens the new group chat and re-enables the
     * create-group click state.
     */
    override fun groupCreationSuccess(chatConversation: ChatConversation) {
        groupName.postValue("")
        groupDescription.postValue("")
        chatBaseFragment.activity?.runOnUiThread {
            groupCreationSuccessLiveData.postValue(true)
            chatBaseFragment.moveToSingleChat(chatConversation, false)
        }
        enableCreateGroupClick(true)
    }

    override fun groupCreationFail(message: String) {
        enableCreateGroupClick(true)
    }

    /**
     * Resets the preview state so the file preview dialog closes and no file stays selected.
     */
    override fun fileUploadError(message: String) {
        Utilities.showNormalToast(message)
        showFilePreviewDialogMutableLiveData.postValue(false)
        filePathMutableLiveData.postValue(null)
    }

    /**
     * The file is written under the app's filesDir, named with the current time in milliseconds
     * plus the URL's extension, for example 1700000000000.pdf. The message URL is dereferenced
     * with !!, and lifecycleOwner and the fragment's context must be available.
     */
    override fun downloadFile(message: MessageWithFiles) {
        val fileExtension =
            KotlinUtlis.getFileExtensionFromUrl(message.messageEntity)
        Log.d(TAG, "downloadFile: $fileExtension")
        val inputData = Data.Builder()
            .putString("file_url", KotlinUtlis.getProperImageUrl(message.messageEntity.url!!))
            .putString(
                "output_file_path",
                "${chatBaseFragment.context?.filesDir?.absolutePath}/${System.currentTimeMillis()}$fileExtension"
            )
            .build()

        val fileDownloadWorkRequest = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
            .setInputData(inputData)
            .build()

        val workId = fileDownloadWorkRequest.id

        WorkManager.getInstance(chatBaseFragment.requireContext()).enqueue(fileDownloadWorkRequest)

        // Only SUCCEEDED is acted on: the message key is marked as downloaded and the worker's
        // output path is saved to Room. Other states, including failures, change nothing here.
        WorkManager.getInstance(chatBaseFragment.requireContext())
            .getWorkInfoByIdLiveData(workId).observe(lifecycleOwner!!) { workInfo ->
                if (workInfo != null) {
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            downloadedFiles.addAll(listOf(message.messageEntity.messageKey))

                            // File downloaded successfully
                            val downloadedFilePath = workInfo.outputData.getString("output_file_path")
                            Log.d(TAG, "downloadFile: ${downloadedFilePath}")
                            saveFilePathToRoomDb(downloadedFilePath, message)
                        }

                        else -> {
                        }
                    }
                }
            }
    }

    /**
     * A null path from the worker output is ignored, so nothing is stored.
     */
    private fun saveFilePathToRoomDb(downloadedFilePath: String?, message: MessageWithFiles) {
        downloadedFilePath?.let {
            chatManager?.storeFilePathFromDownload(downloadedFilePath, message)
        }
    }

    override fun openFile(messageWithFiles: MessageWithFiles) {
        filesPreviewMutableLiveData.postValue(messageWithFiles)
    }

    /**
     * Uses the same reply-id rule as sendChat. contentUri must be set beforehand, since it is
     * dereferenced with !!. Afterwards the reply, the selected URI and the preview dialog state
     * are all cleared.
     */
    fun sendChatWithFileUpload(chatText: String, conversationWithDetailsItem: ConversationWithDetailsEntity?) {
        val replyId: String? =
            if (replyMap.containsKey(conversationWithDetailsItem?.conversationEntity?.id ?: "")) {
                if (replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""] != null) {
                    if (KotlinUtlis.isNotNullOrEmpty(replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""]?.messageEntity?.id)) {
                        replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""]?.messageEntity?.id
                    } else null
                } else null
            } else null
        chatManager?.sendFiles(
            chatText,
            contentUri!!,
            conversationWithDetailsItem?.conversationEntity?.id ?: "",
            replyId
        )
        replyMap[conversationWithDetailsItem?.conversationEntity?.id ?: ""] = null
        contentUri = null
        filePathMutableLiveData.postValue(null)
        showFilePreviewDialogMutableLiveData.postValue(false)
    }

    /**
     * Copies the map and replaces the StateFlow value with the copy, because changing the current
     * map in place would not emit. An event equal to the stored one emits nothing, since a
     * StateFlow conflates equal values.
     */
    fun updateTypingValueForKey(key: String, value: TypingData) {
        val currentMap = _typingKeyValueMap.value.toMutableMap()
        currentMap[key] = value
        _typingKeyValueMap.value = currentMap
    }

    /**
     * Updates both stores, so Compose readers of typingMap and collectors of typingKeyValueMap see
     * the same latest event per conversation.
     */
    override fun onTypingEvent(typingData: TypingData) {
        typingMap[typingData.conversationId] = typingData
        Log.d(TAG, "onTypingEvent: $typingData")
        updateTypingValueForKey(typingData.conversationId, typingData)
    }

    override fun initialSyncing(started: Boolean) {
        initialSyncing.postValue(started)
    }

    override fun forwardToSingleConversation(chatConversation: ChatConversation?) {
        moveToNewChatForForward(chatConversation)
    }

    /**
     * Wraps the single call message in a one-message thread so moveToCallingPage finds it as the
     * first message, and opens the page as an incoming call.
     */
    override fun mutedConversationIncomingCall(
        conversationWithDetails: ConversationWithDetailsEntity,
        messageEntity: MessageEntity
    ) {
        Log.d(TAG, "mutedConversationIncomingCall: ${conversationWithDetails.conversationEntity?.name}")
        val chatConversationLocal = ChatConversation(conversationWithDetails)
        val message = Message(messageEntity, null)
        val thread = Thread(messages = arrayListOf(message))
        chatConversationLocal.thread = thread
        chatCallConversation = chatConversationLocal

        moveToCallingPage(chatConversationLocal, true)
    }
    fun sendMessageSeenStatus(newMessages: List<Message>, conversationId: String) {
        chatManager?.sendMessageSeenStatus(newMessages, conversationId)
    }

    /**
     * Returns an entity only for a group conversation whose last invite is still within
     * isNotificationTimeNotOver. It reads the LiveData's current value, so it returns null if that
     * list has not been delivered.
     */
    fun getInProgressCallMessageEntity(conversationId: String): MessageEntity? {
        val conversationWithDetailsEntity =
            allConversationsWithDetailsLiveData.value?.find { it.conversationEntity.id == conversationId }
        val isGroup = conversationWithDetailsEntity?.conversationEntity?.group == true
        val lastInviteMessage = conversationWithDetailsEntity?.lastInvite

        return if (isGroup && lastInviteMessage != null && KotlinUtlis.isNotificationTimeNotOver(
                lastInviteMessage.createdAt
            )
        ) {
            MessageEntity(lastInviteMessage)
        } else {
            null
        }
    }

    /**
     * Unlike moveToChatScreen, this does not navigate directly. It sets the active conversation
     * and group flag, then posts the conversation on moveToForwardChatLiveData for an observer to
     * act on.
     */
    fun moveToNewChatForForward(conversationItem: ChatConversation?, existingChat: Boolean = true) {
        currentConversation = conversationItem
        groupCreationSuccessLiveData.postValue(false)
        conversationItem?.conversation?.id?.let { setActiveConversationId(it) }
        conversationItem?.conversation?.group?.let {
            setGroupValue(it)
        }
        moveToForwardChatLiveData.postValue(conversationItem)
    }

    /**
     * These status getters return an empty flow until initialize has created the ChatManager.
     */
    fun getPinnedStatus(conversationId: String): Flow<String> {
        return chatManager?.getPinnedStatus(conversationId) ?: emptyFlow()
    }

    fun getFavouriteStatus(conversationId: String): Flow<String> {
        return chatManager?.getFavouriteStatus(conversationId) ?: emptyFlow()
    }

    fun getBlockedStatus(conversationId: String): Flow<String> {
        return chatManager?.getBlockedStatus(conversationId) ?: emptyFlow()
    }

    fun getGroupLogoFlow(conversationId: String): Flow<String> {
        return chatManager?.getGroupLogoFlow(conversationId) ?: emptyFlow()
    }

    /**
     * Shared by all mute and chat-configuration calls: null means idle, then Loading, then Success
     * or Error. The state is not reset automatically, so the consumer must call
     * clearmuteNotificationStatus after handling a result.
     */
    private val _muteNotificationUiState = MutableStateFlow<UiState<String>?>(null)
    val muteNotificationUiState: StateFlow<UiState<String>?> = _muteNotificationUiState

    fun clearmuteNotificationStatus() {
        _muteNotificationUiState.value = null
    }

    fun updateChatConfiguration(
        pinAction: Boolean? = null,
        favouriteAction: Boolean? = null,
        blockAction: Boolean? = null,
        notificationAction: Boolean? = null,
        conversationId: String,
        messageMutedTill: String = "",
        callMutedTill: String = ""
    ) {
        // Loading is set before the request, so a result callback that arrives later always
        // replaces it. getOrThrow cannot throw inside the callback because isSuccess is checked
        // first.
        _muteNotificationUiState.value = UiState.Loading
        chatManager?.updateChatConfiguration(
            pinAction = pinAction,
            favouriteAction = favouriteAction,
            blockAction = blockAction,
            notificationAction = notificationAction,
            conversationId = conversationId,
            messageMutedTill = messageMutedTill,
            callMutedTill = callMutedTill
        ) { result ->
            _muteNotificationUiState.value = if (result.isSuccess) {
                UiState.Success(result.getOrThrow().toString())
            } else {
                UiState.Error
            }
        }
    }

    /**
     * Same state flow as updateChatConfiguration, but only for call notifications; the mute flag
     * is passed on as the manager's unmute argument.
     */
    fun muteCallNotification(
        conversationWithDetailsItem: ConversationWithDetailsEntity?,
        mute: Boolean
    ) {
        _muteNotificationUiState.value = UiState.Loading
        chatManager?.muteCallNotification(
            conversationWithDetailsItem = conversationWithDetailsItem,
            unmute = mute
        ) { result ->
            _muteNotificationUiState.value = if (result.isSuccess) {
                UiState.Success(result.getOrThrow().toString())
            } else {
                UiState.Error
            }
        }
    }

    /**
     * Same state flow as muteCallNotification, but for message notifications.
     */
    fun muteMessageNotification(
        conversationWithDetailsItem: ConversationWithDetailsEntity?, mute: Boolean
    ) {
        _muteNotificationUiState.value = UiState.Loading
        chatManager?.muteMessageNotification(
            conversationWithDetailsItem = conversationWithDetailsItem, unmute = mute
        ) { result ->
            _muteNotificationUiState.value = if (result.isSuccess) {
                UiState.Success(result.getOrThrow().toString())
            } else {
                UiState.Error
            }
        }
    }

    /**
     * Mutes for the chosen TimeInterval and reports the outcome through the same
     * muteNotificationUiState.
     */
    fun muteNotification(timeInterval: TimeInterval, conversationId: String) {
        _muteNotificationUiState.value = UiState.Loading
        chatManager?.muteNotification(
            timeInterval = timeInterval, conversationId = conversationId
        ) { result ->
            _muteNotificationUiState.value = if (result.isSuccess) {
                UiState.Success(result.getOrThrow().toString())
            } else {
                UiState.Error
            }
        }
    }
}
