/*
 * Holds the state of one chat screen: setting the conversation id flow makes three Room-backed
 * LiveData streams switch to that conversation through flatMapLatest. initialize must run first,
 * since it builds the repositories, the PDF manager and the fragment links that later calls
 * dereference. The class is also the RenderingResults target of its TstPdfManager, turning page
 * count, page bitmaps and page index callbacks into LiveData. Search, selection and edit state
 * live in MutableLiveData fields for the fragment to observe and post to.
 */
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

/**
 * Implementing RenderingResults lets pdfManager report back through the override methods below,
 * since initialize passes this class in as the callback target.
 */
class ChatViewModel @Inject constructor() : ViewModel(), RenderingResults {

    lateinit var chatFragment: ChatFragment
    lateinit var chatBaseViewModel: ChatBaseViewModel

    /**
     * Injected fields stay null until injection runs; initialize dereferences chatApis with !!, so
     * injection has to finish before initialize is called.
     */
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

    var chatRepo: ChatRepo? = null

    var messageWithFilesList: LiveData<List<MessageWithFiles>>? = null

    var roomDbRepository: RoomDbRepository? = null

    lateinit var filesDao: FilesDao

    private val TAG = "ChatViewModel"

    /**
     * Starts empty and is set in initialize; each new value cancels the previous Room query inside
     * flatMapLatest and starts one for the new id.
     */
    private val conversationId = MutableStateFlow("")

    @OptIn(ExperimentalCoroutinesApi::class)
    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationWithDetails(it)
    }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    val activeConversationMessageUniqueUserIDsLiveData: LiveData<List<String>> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationMessagesUniqueUserIDs(it)
    }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    val activeConversationMessagesWithFilesLiveData: LiveData<List<MessageWithFiles>> = conversationId.flatMapLatest {
        roomDbRepository!!.getConversationMessagesWithFiles(it)
    }.asLiveData()

    var participants: List<ChatParticipant>? = null

    val chatTitle: MutableLiveData<String> = MutableLiveData("")

    var groupDescription: String = ""

    var chatConversation: ChatConversation? = null

    var conversationID: String = ""

    var lastPrevious: String? = ""

    lateinit var pdfManager: TstPdfManager

    var getPostMakeCallMutableLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Returns the same instance as getPostMakeCallMutableLiveData, so posts made through either
     * name reach the same observers.
     */
    fun listenGetFCMFail(): MutableLiveData<Int> {
        return getPostMakeCallMutableLiveData
    }


    var showSearchHeaderMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    var searchTextMutableLiveData: MutableLiveData<String> = MutableLiveData("")

    var currentSerchChatItem: MutableLiveData<Message?> = MutableLiveData(null)


    /**
     * The value starts as null rather than a number until a search position is posted.
     */
    var currentSerchChatPosition: MutableLiveData<Int> = MutableLiveData(null)

    var totalSerchCResultCount: MutableLiveData<Int> = MutableLiveData(0)

    var currentSerchCResultPosition: MutableLiveData<Int> = MutableLiveData(0)


    var searchNextClick: MutableLiveData<Boolean> = MutableLiveData(false)

    var searchPreviousClick: MutableLiveData<Boolean> = MutableLiveData(false)

    var scrollToBottomInChat: MutableLiveData<Boolean> = MutableLiveData(false)

    var selectedContact: MutableLiveData<ChatParticipant> = MutableLiveData()

    /**
     * Starts as an empty list rather than null, so the let block in
     * handleChatSelectionNewImplementation runs even on the first selection.
     */
    var selectedMessagesMutableLiveData: MutableLiveData<List<MessageWithFiles>> =
        MutableLiveData(listOf())

    var editedMessageMutableLiveData: MutableLiveData<MessageWithFiles> = MutableLiveData(null)


    /**
     * chatConversation must be non-null, because the title line applies !! to it, and chatApis
     * must be injected. chatRepo is built before roomDbRepository because the repository takes it
     * as an argument.
     */
    fun initialize(
        chatConversation: ChatConversation?,
        chatBaseViewModel: ChatBaseViewModel,
        chatFragment: ChatFragment,
        conversationId: String
    ) {
        this.conversationId.value = conversationId
        this.chatRepo = ChatRepo(chatBaseViewModel, chatApis!!, this)
        this.chatTitle.postValue(ChatUtilities.getChatName(chatConversation!!))
        this.groupDescription = ChatUtilities.getGroupDescription(chatConversation)
        this.chatConversation = chatConversation
        this.chatBaseViewModel = chatBaseViewModel
        this.conversationID = chatConversation.conversation.id
        this.chatFragment = chatFragment
        // Passing this as the listener routes every rendering callback to the override methods of
        // this class.
        this.pdfManager = TstPdfManager(chatFragment.context, this)

        roomDbRepository =
            RoomDbRepository(chatFragment.requireContext(), chatBaseViewModel, profileConfiguration, chatRepo, this)

        //clear here to update value
        clearFileChooserValues()
    }

    /**
     * Resets the file picker state held on the shared chatBaseViewModel. contentUri and mimeType
     * are cleared at once, while postValue delivers null and false to observers on a later
     * main-thread pass.
     */
    private fun clearFileChooserValues() {
        chatBaseViewModel.contentUri = null;
        chatBaseViewModel.mimeType = null;
        chatBaseViewModel.filePathMutableLiveData.postValue(null)
        chatBaseViewModel.showFilePreviewDialogMutableLiveData.postValue(false)
    }


    /**
     * Recomputes the title from the updated conversation; postValue makes the call valid from a
     * background thread.
     */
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

    var onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }


    /**
     * Holds the most recently rendered page and stays null until pagePreview posts one.
     */
    val bitmapImageMutableLiveData: MutableLiveData<Bitmap?> = MutableLiveData(null)


    val totalPageNumber: MutableLiveData<Int> = MutableLiveData()


    val pdfCurrentPageNo: MutableLiveData<Int> = MutableLiveData()

    /**
     * The argument is wrapped directly in File, so it has to be a local filesystem path and not a
     * remote URL.
     */
    fun initializePdfManager(url: String) {
        pdfManager.initializePdfRenderer(File(url))
    }

    override fun totalPageCount(count: Int) {
        totalPageNumber.postValue(count)
    }


    override fun pagePreview(bitMap: Bitmap?) {
        Log.d(TAG, "pagePreview: +++++++++++++++++++++++$bitMap")
        bitmapImageMutableLiveData.postValue(bitMap)
    }

    override fun downloadingProgress(vararg progress: Int?) {

    }

    /**
     * Converts the renderer's zero-based index to a one-based page number for display: index 0
     * posts 1 and index 4 posts 5.
     */
    override fun currentPageIndex(pageNo: Int) {
        pdfCurrentPageNo.postValue(pageNo + 1)
    }

    /**
     * A null path is ignored. Any exception thrown while opening the renderer is only printed, so
     * the page LiveData keep their earlier values.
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

    /**
     * Hands the existence check to chatManager; if chatManager is null, the call does nothing.
     */
    fun downloadOrOpenFile(message: MessageWithFiles) {
        chatBaseViewModel.chatManager?.checkIfFileIsExistOrNot(message)
    }

    /**
     * fileEntity and its filePath must be non-null, because the !! throws otherwise. The file is
     * exposed through FileProvider under the given authority, which must match a provider the app
     * declares.
     */
    fun openFileWithRequiredApp(fileEntity: FilesEntity?) {
        val file: File = File(fileEntity?.filePath!!)
        val fileURI = FileProvider.getUriForFile(
            chatFragment.requireContext(),
            "com.jalronex.imeet.provider",
            file.absoluteFile
        )

        // The MIME type comes from the raw file path parsed as a Uri, not from the content URI
        // handed to the other app.
        val mime =
            FileUtils.getMimeType(Uri.parse(fileEntity.filePath), chatFragment.requireContext())

        var intent = Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileURI, mime);
        // Without this flag, the receiving app could not read the content URI that FileProvider
        // produced.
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
     * Toggles selection by messageEntity.id. With A and B selected, tapping B posts [A]; tapping C
     * instead posts [A, B, C]. Each branch builds a new list, so observers always receive a fresh
     * instance.
     */
    fun handleChatSelectionNewImplementation(messageWithFiles: MessageWithFiles) {
        val list = selectedMessagesMutableLiveData.value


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


    /**
     * Posting null ends edit mode for observers of editedMessageMutableLiveData.
     */
    fun clearEditMessage() {
        editedMessageMutableLiveData.postValue(null)
    }


}
