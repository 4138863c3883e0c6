/*
 * Exposes the media messages of one conversation as LiveData and keeps the id of the message the
 * viewer was opened on. initialize must run before files is observed, because the query reads
 * chatBaseViewModel and its chatManager. After that, each new conversation id switches the query
 * to that conversation.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest

class MediaViewerViewModel @Inject constructor() : ViewModel() {
    lateinit var chatBaseViewModel: ChatBaseViewModel
    private lateinit var mediaViewerFragment: MediaViewerFragment
    private val conversationId = MutableStateFlow("")
    private val _messageId = MutableStateFlow("")
    /**
     * A read-only view of the opening message id.
     */
    val messageId: StateFlow<String> = _messageId

    // Image, video and audio messages of the current conversation
    @OptIn(ExperimentalCoroutinesApi::class)
    val files: LiveData<List<MessageWithFiles>> = conversationId.flatMapLatest {
        // flatMapLatest cancels the previous query when the id changes. Setting the same id again,
        // as after a rotation, does nothing because MutableStateFlow drops equal values. The query
        // starts only once the LiveData gains an observer.
        chatBaseViewModel.chatManager!!.getAllMediaWithoutPaging(
            it,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            listOf(
                ConversationContentTypes.CONTENT_IMAGE,
                ConversationContentTypes.CONTENT_VIDEO,
                ConversationContentTypes.CONTENT_VIDEO_RECORD,
                ConversationContentTypes.CONTENT_AUDIO,
                ConversationContentTypes.CONTENT_AUDIO_RECORD
            )
        )
    }.asLiveData()

    fun initialize(
        mediaViewerFragment: MediaViewerFragment,
        chatBaseViewModel: ChatBaseViewModel,
        conversationID: String, messageId: String
    ) {
        this.mediaViewerFragment = mediaViewerFragment
        this.chatBaseViewModel = chatBaseViewModel
        this.conversationId.value = conversationID
        this._messageId.value = messageId
    }

}
