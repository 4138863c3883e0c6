/*
 * Shows a media viewer with a top bar and a body. The top bar holds a back button that pops the
 * fragment's navigation back stack. The body picks a viewer from the content type of the selected
 * message. MediaViewerCompose saves the view model into a file-level property, and
 * MediaViewerContent then reads it from there, so the outer composable must run first.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.mediaviewer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun MediaViewerCompose(
    mediaViewerFragment: MediaViewerFragment,
    viewModel: MediaViewerViewModel
){
    // This must run before the Scaffold composes MediaViewerContent, because reading the lateinit
    // property earlier throws UninitializedPropertyAccessException.
    mediaViewerViewModel = viewModel
    Scaffold(
        topBar = {
            val title = stringResource(R.string.txt_chat_view_media_heading)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dimen_72dp))
                    .padding(
                        start = dimensionResource(R.dimen.component_default_margin),
                        top = dimensionResource(R.dimen.component_default_margin),
                        end = dimensionResource(R.dimen.component_default_margin)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                BackButton {
                    // Popping the fragment's back stack closes the whole viewer.
                    mediaViewerFragment.findNavController().popBackStack()
                }
            }

        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            MediaViewerContent()
        }
    )
}
@Composable
fun MediaViewerContent(){
    // This is null until the LiveData emits, so the first frame draws no viewer.
    val state : State<List<MessageWithFiles>?> = mediaViewerViewModel.files.observeAsState()
    // Returns the first message whose id equals the view model's message id; if there is none,
    // selectedMessage is null.
    val selectedMessage = state.value?.find {
        it.messageEntity.id == mediaViewerViewModel.messageId.value
    }
    // A null selection, or a content type not listed below, matches no branch and leaves the body
    // empty.
    when(selectedMessage?.messageEntity?.contentType){
        ConversationContentTypes.CONTENT_IMAGE ->{
            // Images get the whole list instead of just the selected message, which lets the photo
            // viewer reach the other files too.
            PhotoViewerCompose(state.value,mediaViewerViewModel)
        }
        ConversationContentTypes.CONTENT_VIDEO ->{
            VideoViewerCompose(selectedMessage)
        }
        ConversationContentTypes.CONTENT_VIDEO_RECORD ->{
            VideoViewerCompose(selectedMessage)
        }
        ConversationContentTypes.CONTENT_AUDIO -> {
            AudioViewerCompose(selectedMessage)
        }
        ConversationContentTypes.CONTENT_AUDIO_RECORD -> {
            AudioViewerCompose(selectedMessage)
        }
    }
}
/**
 * Written by MediaViewerCompose and read by MediaViewerContent; each new MediaViewerCompose call
 * replaces the stored view model.
 */
private lateinit var mediaViewerViewModel: MediaViewerViewModel
