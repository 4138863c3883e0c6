/*
 * Backs a conversation's media gallery screen: one conversation id, set by initialize, drives four
 * paged queries that split the conversation's message files into images, videos, documents and
 * audio. Each query goes through the chat manager of a shared ChatBaseViewModel and restarts when
 * the id changes. The fragment stored at initialize is then used to open the media viewer, as a
 * full screen or as a dialog on tablets, and to hand a file to another app. initialize must run
 * before any list is collected or any action is called.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingData
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.utils.FileUtils
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ViewMediaViewModel @Inject constructor() : ViewModel() {
    /**
     * Field-injected after construction; until injection it reads false, so the phone route below
     * is taken.
     */
    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false

    /**
     * Single source for all four lists; as a StateFlow it drops a value equal to the current one,
     * so calling initialize again with the same id does not restart the queries.
     */
    private val conversationId =
        MutableStateFlow("")

    private lateinit var chatBaseViewModel: ChatBaseViewModel
    private lateinit var viewMediaFragment: ViewMediaFragment

    /**
     * Both lateinit fields are read lazily, inside the flow lambdas and the actions below, so
     * using either before this runs throws UninitializedPropertyAccessException.
     */
    fun initialize(conversationId: String, chatBaseViewModel: ChatBaseViewModel, viewMediaFragment: ViewMediaFragment) {
        this.conversationId.value = conversationId
        this.chatBaseViewModel = chatBaseViewModel
        this.viewMediaFragment = viewMediaFragment
    }

    /**
     * flatMapLatest cancels the paging flow for the previous id and starts a new query for each
     * distinct id; this one asks for image content only.
     */
    val imagesFiles: Flow<PagingData<MessageWithFiles>> = conversationId
        .flatMapLatest {
            chatBaseViewModel.chatManager!!.getAllMedia(
                it,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                listOf(ConversationContentTypes.CONTENT_IMAGE)
            )
        }

    /**
     * Plain and recorded videos are listed together.
     */
    val videoFiles: Flow<PagingData<MessageWithFiles>> = conversationId
        .flatMapLatest {
            chatBaseViewModel.chatManager!!.getAllMedia(
                it,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                listOf(
                    ConversationContentTypes.CONTENT_VIDEO,
                    ConversationContentTypes.CONTENT_VIDEO_RECORD
                )
            )
        }

    /**
     * Documents and generic files are listed together.
     */
    val docFiles: Flow<PagingData<MessageWithFiles>> = conversationId
        .flatMapLatest {
            chatBaseViewModel.chatManager!!.getAllMedia(
                it,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                listOf(
                    ConversationContentTypes.CONTENT_DOCUMENT,
                    ConversationContentTypes.CONTENT_FILE
                )
            )
        }

    /**
     * Plain and recorded audio are listed together.
     */
    val audioFiles: Flow<PagingData<MessageWithFiles>> = conversationId
        .flatMapLatest {
            chatBaseViewModel.chatManager!!.getAllMedia(
                it,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                listOf(
                    ConversationContentTypes.CONTENT_AUDIO,
                    ConversationContentTypes.CONTENT_AUDIO_RECORD
                )
            )
        }


    fun moveToMediaViewerFragment(messageWithFiles: MessageWithFiles?) {
        val messageId = messageWithFiles?.messageEntity?.id ?: ""

        val conversationIdV: String = conversationId.value
        // Open the media viewer for the selected message (dialog on tablets)
        try {
            // Phones push the viewer as a screen; tablets show it as a dialog. Both receive the
            // same two arguments.
            if (!isTablet) {
                val action = ViewMediaFragmentDirections
                    .actionViewMediaFragmentToMediaViewerFragment(
                        conversationIdV,
                        messageId
                    )

                NavHostFragment.findNavController(viewMediaFragment).navigate(
                    action
                )
            } else {
                val action = ViewMediaFragmentDirections
                    .actionViewMediaFragmentToMediaViewerDialogFragment(
                        conversationIdV,
                        messageId
                    )

                NavHostFragment.findNavController(viewMediaFragment).navigate(
                    action
                )
            }
        }catch (e: Exception){
            // A failed navigate is only printed, so the tap has no visible effect.
            e.printStackTrace()
        }

    }

    fun openFileWithRequiredApp(fileEntity: FilesEntity?) {
        var file = File(fileEntity?.filePath)
        // The viewer app gets a content URI from the FileProvider, not a raw path; getUriForFile
        // throws IllegalArgumentException if the file lies outside the provider's configured
        // paths.
        val uriForFile = FileProvider.getUriForFile(
            viewMediaFragment.requireContext(),
            "com.jalronex.imeet.provider",
            file.absoluteFile
        )

        // The MIME type is worked out from the stored path parsed as a Uri, not from the content
        // URI above.
        val mediaUri = fileEntity?.filePath?.let { Uri.parse(it) }
        val mime = FileUtils.getMimeType(mediaUri, viewMediaFragment.requireContext())

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uriForFile, mime)
        // Grants the receiving app temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Checking for a handler first means startActivity is only called when one resolves;
        // otherwise the user gets a toast instead.
        if (intent.resolveActivity(viewMediaFragment.requireContext().packageManager) != null) {
            viewMediaFragment.startActivity(intent)
        } else {
            Toast.makeText(
                viewMediaFragment.requireContext(),
                "You may not have a proper app for viewing this content",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
