package com.jalronex.vconsol.ui.home.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.example.tstpdfviewer.RenderingResults
import com.example.tstpdfviewer.TstPdfManager
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.core.ChatRepo
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.repository.RoomDbRepository
import com.jalronex.vconsol.utils.FileUtils
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ChatViewModel @Inject constructor() : ViewModel(), RenderingResults {

    lateinit var chatFragment: ChatFragment
    lateinit var chatBaseViewModel: ChatBaseViewModel

    @Inject
    @JvmField
    var profileConfiguration: ProfileConfiguration? = null

    @Inject
    @JvmField
    var chatApis: ChatApis? = null

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false

    private var chatRepo: ChatRepo? = null
    fun getChatRepo(): ChatRepo? {
        return chatRepo
    }

    fun setChatRepo(chatRepo: ChatRepo?) {
        this.chatRepo = chatRepo
    }

    private var messageWithFilesList: LiveData<List<MessageWithFiles>>? = null
    fun getMessageWithFilesList(): LiveData<List<MessageWithFiles>>? {
        return messageWithFilesList
    }

    private var roomDbRepository: RoomDbRepository? = null
    fun getRoomDbRepository(): RoomDbRepository? {
        return roomDbRepository
    }

    fun setRoomDbRepository(roomDbRepository: RoomDbRepository?) {
        this.roomDbRepository = roomDbRepository
    }

    lateinit var filesDao: FilesDao

    private val TAG = "ChatViewModel"

    private val conversationId = MutableStateFlow("")

    /**
     * The lambda runs only once the LiveData has an active observer. The StateFlow then replays
     * its current id at once, including the initial empty one. So roomDbRepository must be
     * assigned before anything observes these three streams.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationWithDetails(it)
    }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    private val activeConversationMessageUniqueUserIDsLiveData: LiveData<List<String>> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationMessagesUniqueUserIDs(it)
    }.asLiveData()

    fun getActiveConversationMessageUniqueUserIDsLiveData(): LiveData<List<String>> {
        return activeConversationMessageUniqueUserIDsLiveData
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val activeConversationMessagesWithFilesLiveData: LiveData<List<MessageWithFiles>> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationMessagesWithFiles(it)
    }.asLiveData()

    fun getActiveConversationMessagesWithFilesLiveData(): LiveData<List<MessageWithFiles>> {
        return activeConversationMessagesWithFilesLiveData
    }

    private var participants: List<ChatParticipant>? = null
    fun getParticipants(): List<ChatParticipant>? {
        return participants
    }

    fun setParticipants(participants: List<ChatParticipant>?) {
        this.participants = participants
    }

    /**
     * Starts empty and is set from the conversation in initialize and again in
     * getParticipantSuccess.
     */
    private val chatTitle: MutableLiveData<String> = MutableLiveData("")
    fun getChatTitle(): MutableLiveData<String> {
        return chatTitle
    }

    private var groupDescription: String = ""

    fun getGroupDescription(): String {
        return groupDescription
    }

    fun setGroupDescription(groupDescription: String) {
        this.groupDescription = groupDescription
    }

    private var chatConversation: ChatConversation? = null

    fun getChatConversation(): ChatConversation? {
        return chatConversation
    }

    fun setChatConversation(chatConversation: ChatConversation?) {
        this.chatConversation = chatConversation
    }

    private var conversationID: String = ""
    fun getConversationID(): String {
        return conversationID
    }

    fun setConversationID(conversationID: String) {
        this.conversationID = conversationID
    }

    private var lastPrevious: String? = ""
    fun getLastPrevious(): String? {
        return lastPrevious
    }

    fun setLastPrevious(lastPrevious: String?) {
        this.lastPrevious = lastPrevious
    }

    lateinit var pdfManager: TstPdfManager

    /**
     * Setters of this kind swap the LiveData object itself. Observers on the old instance never
     * see values posted to the new one.
     */
    private var getPostMakeCallMutableLiveData: MutableLiveData<Int> = MutableLiveData()

    fun getGetPostMakeCallMutableLiveData(): MutableLiveData<Int> {
        return getPostMakeCallMutableLiveData
    }

    fun setGetPostMakeCallMutableLiveData(getPostMakeCallMutableLiveData: MutableLiveData<Int>) {
        this.getPostMakeCallMutableLiveData = getPostMakeCallMutableLiveData
    }

    /**
     * Returns the same LiveData as getGetPostMakeCallMutableLiveData.
     */
    fun listenGetFCMFail(): MutableLiveData<Int> {
        return getPostMakeCallMutableLiveData
    }


    private var showSearchHeaderMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getShowSearchHeaderMutableLiveData(): MutableLiveData<Boolean> {
        return showSearchHeaderMutableLiveData
    }

    fun setShowSearchHeaderMutableLiveData(showSearchHeaderMutableLiveData: MutableLiveData<Boolean>) {
        this.showSearchHeaderMutableLiveData = showSearchHeaderMutableLiveData
    }

    private var searchTextMutableLiveData: MutableLiveData<String> = MutableLiveData("")

    fun getSearchTextMutableLiveData(): MutableLiveData<String> {
        return searchTextMutableLiveData
    }

    fun setSearchTextMutableLiveData(searchTextMutableLiveData: MutableLiveData<String>) {
        this.searchTextMutableLiveData = searchTextMutableLiveData
    }

    private var currentSerchChatItem: MutableLiveData<Message?> = MutableLiveData(null)

    fun getCurrentSerchChatItem(): MutableLiveData<Message?> {
        return currentSerchChatItem
    }

    fun setCurrentSerchChatItem(currentSerchChatItem: MutableLiveData<Message?>) {
        this.currentSerchChatItem = currentSerchChatItem
    }


    /**
     * Holds null until a position is set, despite the Int type.
     */
    private var currentSerchChatPosition: MutableLiveData<Int> = MutableLiveData(null)

    fun getCurrentSerchChatPosition(): MutableLiveData<Int> {
        return currentSerchChatPosition
    }

    fun setCurrentSerchChatPosition(currentSerchChatPosition: MutableLiveData<Int>) {
        this.currentSerchChatPosition = currentSerchChatPosition
    }

    private var totalSerchCResultCount: MutableLiveData<Int> = MutableLiveData(0)

    fun getTotalSerchCResultCount(): MutableLiveData<Int> {
        return totalSerchCResultCount
    }

    fun setTotalSerchCResultCount(totalSerchCResultCount: MutableLiveData<Int>) {
        this.totalSerchCResultCount = totalSerchCResultCount
    }

    private var currentSerchCResultPosition: MutableLiveData<Int> = MutableLiveData(0)

    fun getCurrentSerchCResultPosition(): MutableLiveData<Int> {
        return currentSerchCResultPosition
    }

    fun setCurrentSerchCResultPosition(currentSerchCResultPosition: MutableLiveData<Int>) {
        this.currentSerchCResultPosition = currentSerchCResultPosition
    }


    private var searchNextClick: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getSearchNextClick(): MutableLiveData<Boolean> {
        return searchNextClick
    }

    fun setSearchNextClick(searchNextClick: MutableLiveData<Boolean>) {
        this.searchNextClick = searchNextClick
    }

    private var searchPreviousClick: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getSearchPreviousClick(): MutableLiveData<Boolean> {
        return searchPreviousClick
    }

    fun setSearchPreviousClick(searchPreviousClick: MutableLiveData<Boolean>) {
        this.searchPreviousClick = searchPreviousClick
    }

    private var scrollToBottomInChat: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getScrollToBottomInChat(): MutableLiveData<Boolean> {
        return scrollToBottomInChat
    }

    fun setScrollToBottomInChat(scrollToBottomInChat: MutableLiveData<Boolean>) {
        this.scrollToBottomInChat = scrollToBottomInChat
    }

    private var selectedContact: MutableLiveData<ChatParticipant> = MutableLiveData()

    fun getSelectedContact(): MutableLiveData<ChatParticipant> {
        return selectedContact
    }

    fun setSelectedContact(selectedContact: MutableLiveData<ChatParticipant>) {
        this.selectedContact = selectedContact
    }

    private var selectedMessagesMutableLiveData: MutableLiveData<List<MessageWithFiles>> =
        MutableLiveData(listOf())

    fun getSelectedMessagesMutableLiveData(): MutableLiveData<List<MessageWithFiles>> {
        return selectedMessagesMutableLiveData
    }

    fun setSelectedMessagesMutableLiveData(selectedMessagesMutableLiveData: MutableLiveData<List<MessageWithFiles>>) {
        this.selectedMessagesMutableLiveData = selectedMessagesMutableLiveData
    }

    private var editedMessageMutableLiveData: MutableLiveData<MessageWithFiles> = MutableLiveData(null)

    fun getEditedMessageMutableLiveData(): MutableLiveData<MessageWithFiles> {
        return editedMessageMutableLiveData
    }

    fun setEditedMessageMutableLiveData(editedMessageMutableLiveData: MutableLiveData<MessageWithFiles>) {
        this.editedMessageMutableLiveData = editedMessageMutableLiveData
    }


    fun initialize(
        chatConversation: ChatConversation?,
        chatBaseViewModel: ChatBaseViewModel,
        chatFragment: ChatFragment,
        conversationId: String
    ) {
        // A StateFlow drops a value equal to its current one, so passing the same id again does
        // not restart the queries.
        this.conversationId.value = conversationId
        // chatApis must be injected before this call.
        this.chatRepo = ChatRepo(chatBaseViewModel, chatApis!!, this)
        // chatConversation must be non-null here, or the !! throws.
        this.chatTitle.postValue(ChatUtilities.getChatName(chatConversation!!))
        this.groupDescription = ChatUtilities.getGroupDescription(chatConversation)
        this.chatConversation = chatConversation
        this.chatBaseViewModel = chatBaseViewModel
        // Read from the conversation itself, separately from the conversationId argument that
        // drives the flows.
        this.conversationID = chatConversation.conversation.id
        this.chatFragment = chatFragment
        // This view model is the RenderingResults listener, so page count, previews and page index
        // come back through the overrides below.
        this.pdfManager = TstPdfManager(chatFragment.context, this)

        // Built after chatRepo, which it receives.
        roomDbRepository =
            RoomDbRepository(chatFragment.requireContext(), chatBaseViewModel, profileConfiguration, chatRepo, this)

        //clear here to update value
        clearFileChooserValues()
    }

    /**
     * Resets the file-chooser state held on chatBaseViewModel, so a file chosen before this
     * conversation opened is not previewed in it.
     */
    private fun clearFileChooserValues() {
        chatBaseViewModel.contentUri = null;
        chatBaseViewModel.mimeType = null;
        chatBaseViewModel.filePathMutableLiveData.postValue(null)
        chatBaseViewModel.showFilePreviewDialogMutableLiveData.postValue(false)
    }


    fun getParticipantSuccess(chatConverSation: ChatConversation) {
        this.chatTitle.postValue(ChatUtilities.getChatName(chatConverSation))
    }

    fun checkParticipantsAndUpdateList(participantItem: ChatParticipant) {
    }

    fun addAllParticipantsForChat(participants: List<ChatParticipant>) {
        participants.forEach {
            checkParticipantsAndUpdateList(it)
        }
    }

    private var onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    fun getOnComplete(): BroadcastReceiver {
        return onComplete
    }

    fun setOnComplete(onComplete: BroadcastReceiver) {
        this.onComplete = onComplete
    }


    private val bitmapImageMutableLiveData: MutableLiveData<Bitmap?> = MutableLiveData(null)

    fun getBitmapImageMutableLiveData(): MutableLiveData<Bitmap?> {
        return bitmapImageMutableLiveData
    }


    private val totalPageNumber: MutableLiveData<Int> = MutableLiveData()

    fun getTotalPageNumber(): MutableLiveData<Int> {
        return totalPageNumber
    }


    private val pdfCurrentPageNo: MutableLiveData<Int> = MutableLiveData()

    fun getPdfCurrentPageNo(): MutableLiveData<Int> {
        return pdfCurrentPageNo
    }

    fun initializePdfManager(url: String) {
        pdfManager.initializePdfRenderer(File(url))
    }

    /**
     * These callbacks use postValue, so they may arrive on any thread. If several values are
     * posted before the main thread runs, only the last is delivered.
     */
    override fun totalPageCount(count: Int) {
        totalPageNumber.postValue(count)
    }


    override fun pagePreview(bitMap: Bitmap?) {
        Log.d(TAG, "pagePreview: +++++++++++++++++++++++$bitMap")
        bitmapImageMutableLiveData.postValue(bitMap)
    }

    override fun downloadingProgress(vararg progress: Int?) {

    }

    override fun currentPageIndex(pageNo: Int) {
        // The renderer reports zero-based indexes and the UI gets one-based page numbers, so index
        // 0 shows as page 1.
        pdfCurrentPageNo.postValue(pageNo + 1)
    }

    /**
     * A null path is ignored. Renderer failures are printed, not passed back to the caller.
     */
    override fun localFilePath(path: File?) {
        if (path != null) {
            try {
                pdfManager.initializePdfRenderer(path!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun downloadOrOpenFile(message: MessageWithFiles) {
        chatBaseViewModel.chatManager?.checkIfFileIsExistOrNot(message)
    }

    /**
     * Throws if fileEntity or its filePath is null. FileProvider.getUriForFile throws
     * IllegalArgumentException when no provider matches the authority or the file lies outside
     * that provider's configured paths.
     */
    fun openFileWithRequiredApp(fileEntity: FilesEntity?) {
        val file: File = File(fileEntity?.filePath!!)
        val fileURI = FileProvider.getUriForFile(
            chatFragment.requireContext(),
            "com.jalronex.imeet.provider",
            file.absoluteFile
        )

        // The MIME type comes from the stored path, not from the content URI.
        val mime =
            FileUtils.getMimeType(Uri.parse(fileEntity.filePath), chatFragment.requireContext())

        var intent = Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileURI, mime);
        // The receiving app can read the content URI only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Try to find an app to handle this intent
        if (intent.resolveActivity(chatFragment.requireContext().packageManager) != null) {
            chatFragment?.startActivity(intent);
        } else {
            // If no app can handle the file, show an error message
            Toast.makeText(
                chatFragment.requireContext(),
                "You may not have a proper app for viewing this content",
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Toggles selection by message id. An id already in the list is removed; otherwise the message
     * is appended. With [a, b] selected, passing b gives [a] and passing c gives [a, b, c].
     */
    fun handleChatSelectionNewImplementation(messageWithFiles: MessageWithFiles) {
        val list = selectedMessagesMutableLiveData.value


        // A null list leaves the selection untouched. The list starts empty, not null.
        list?.let {
            var checkIfAlreadyExist: Boolean = list.any { it.messageEntity.id == messageWithFiles.messageEntity.id }

            Log.d(TAG, "handleChatSelectionNewImplementation: +++++++++++++++++++++ ${list}")
            Log.d(TAG, "handleChatSelectionNewImplementation: +++++++++++++++++++++ ${checkIfAlreadyExist}")
            if (checkIfAlreadyExist) {
                val newList = list.filter {
                    it.messageEntity.id != messageWithFiles.messageEntity.id
                }
                selectedMessagesMutableLiveData.postValue(newList)
            } else {
                val newList = list + messageWithFiles // Add the message to the list
                selectedMessagesMutableLiveData.postValue(newList)
            }
        }

    }


    fun clearEditMessage() {
        editedMessageMutableLiveData.postValue(null)
    }


}
