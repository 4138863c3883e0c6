/*
 * Shows a full-screen dialog that previews a chat attachment and picks an image, audio, video or
 * paged-document viewer from the file's content type. The entry composable stores both view models
 * in shared top-level properties, and the page viewer, page label and slider read those
 * properties, so it must compose before them. The previewed file comes from
 * filesPreviewMutableLiveData. Closing the dialog, by dismissal or because the message was flagged
 * deleted, posts null to that LiveData and to the rendered bitmap, then sets the open flag to
 * false. Document pages arrive as a bitmap, and the slider asks pdfManager to change the page.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.jalronex.jetpackui.uicomponents.ZoomableImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import java.io.File


@Composable
fun ChatFilesViewerDialog(
    openChatFilesViewer: MutableState<Boolean>,
    viewModel: ChatViewModel, viewModel2: ChatBaseViewModel) {
    // These shared properties are overwritten on every recomposition, so the helper composables
    // below always see the view models passed most recently.
    chatViewModel = viewModel
    chatBaseViewModel = viewModel2

    val chatFile by chatBaseViewModel.filesPreviewMutableLiveData.observeAsState()
    val chatMessages by chatViewModel.activeConversationMessagesWithFilesLiveData.observeAsState(initial = emptyList())

    // The match is made by message id, so this is null when nothing is being previewed or when the
    // message is not in the active conversation list.
    val chatMessage =
        chatMessages.find { it.messageEntity.id == chatFile?.messageEntity?.id }

    // Close the viewer when the previewed message has been deleted
    LaunchedEffect(chatMessage, chatFile){
        // The effect re-runs whenever the matched message or the preview changes. It only closes
        // the viewer when both are present and the message carries the deleted flag.
        if (chatFile != null && chatMessage != null && chatMessage.messageEntity.deleted){
            chatBaseViewModel.filesPreviewMutableLiveData.postValue(null)
            chatViewModel.bitmapImageMutableLiveData.postValue(null)
            openChatFilesViewer.value = false
        }
    }

    // The effect above runs even while the dialog is hidden, because only the Dialog itself
    // depends on this flag.
    if (openChatFilesViewer.value) {
        // Turning off the platform default width lets the dialog span the whole screen width
        // instead of a narrower platform-sized window.
        Dialog(
            onDismissRequest = {
                chatBaseViewModel.filesPreviewMutableLiveData.postValue(null)
                chatViewModel.bitmapImageMutableLiveData.postValue(null)
                openChatFilesViewer.value = false
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Scaffold with a vertical margin value
            Scaffold(
                modifier = Modifier
                    .background(AppTheme.colors.bgPrimary)
                    .padding(horizontal = 0.dp, vertical = dimensionResource(id = R.dimen.dimen_16dp)),
                // Draw the topAppBar
                topBar = { chatFilesViewerTopBar(openChatFilesViewer) },
                bottomBar = { },
                backgroundColor = AppTheme.colors.bgPrimary) { innerPadding ->
                        ChatFilesViewerContent(chatFile?.filesEntity, innerPadding.calculateBottomPadding())
            }
        }
    }
}

@Composable
fun ChatFilesViewerContent(filesEntity: FilesEntity?, calculateBottomPadding: Dp) {
    // A null entity or a type not listed here renders nothing, which leaves an empty scaffold body
    // under the top bar.
    when (filesEntity?.fileType) {
        ConversationContentTypes.CONTENT_IMAGE -> {
            ChatFilesImageViewer(filesEntity, calculateBottomPadding)
        }
        ConversationContentTypes.CONTENT_AUDIO, ConversationContentTypes.CONTENT_AUDIO_RECORD -> {
            ChatFilesAudioViewer(filesEntity, calculateBottomPadding)
        }
        ConversationContentTypes.CONTENT_VIDEO -> {
            ChatFilesVideoViewer(filesEntity, calculateBottomPadding)
        }
        ConversationContentTypes.CONTENT_FILE, ConversationContentTypes.CONTENT_DOCUMENT -> {
            ChatFilesPdfViewer(filesEntity, calculateBottomPadding)
        }
    }
}

@Composable
fun ChatFilesPdfViewer(filesEntity: FilesEntity, calculateBottomPadding: Dp) {
    // A spinner shows until a bitmap is posted. Dismissing the dialog posts null, so the next
    // document again shows a spinner until its page is rendered.
    val bitmapState by chatViewModel.bitmapImageMutableLiveData.observeAsState()
    Box (
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = calculateBottomPadding),
        contentAlignment = Alignment.Center
    ){
        if (bitmapState != null){
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // With weight(1f) the page image takes whatever column height is left after the
                // page label and the slider are measured.
                ZoomableImageView(
                    bitmapState!!.asImageBitmap(), modifier = Modifier
                        .clip(RectangleShape)
                        .background(colorResource(id = R.color.always_white))
                        .weight(1f)
                )
                pdfPageNumberField()
                PdfPageslider()
            }
        }
        else{
            CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
        }
    }
}

@Composable
private fun pdfPageNumberField() {
    val totalPageNumbers by chatViewModel.totalPageNumber.observeAsState()
    val pdfCurrentPageNo by chatViewModel.pdfCurrentPageNo.observeAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, top = dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Before either LiveData holds a value, the string template prints "null" for that side,
        // for example "1/null".
        vconsolTextview(
            text = "$pdfCurrentPageNo/$totalPageNumbers",
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
        )
    }

}

@Composable
fun PdfPageslider() {
    val totalPageNumbers by chatViewModel.totalPageNumber.observeAsState()
    // The slider stores a 1-based page number as a float, starts at page 1 and is kept across
    // configuration changes by rememberSaveable.
    var sliderPosition by rememberSaveable { mutableStateOf(1f) }

    // This runs on every recomposition, not only when the slider moves, and converts to a 0-based
    // index: position 3.0 calls changePage(2). The safe call skips the request while pdfManager is
    // null.
    chatViewModel.pdfManager?.changePage(sliderPosition.toInt()-1)
    // The !! throws if the total page count has not been posted yet. A one-page document gets no
    // slider.
    if (totalPageNumbers!! > 1)
    // Setting steps to total minus two places a stop on every integer page. For example, 5 pages
    // gives the range 1..5 with 3 inner steps, so the stops are 1, 2, 3, 4 and 5.
    Slider(value = sliderPosition,
        onValueChange = {
            sliderPosition = it
        },
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.pdf_slider_padding),
            vertical = 0.dp
        ),
        colors = SliderDefaults.colors(
            thumbColor = AppTheme.colors.bgBrandPrimary,
            activeTrackColor = AppTheme.colors.bgBrandPrimary
        ),
        steps = totalPageNumbers!! - 2,
        valueRange = 1f..totalPageNumbers!!.toFloat()
    )
}

@Composable
fun ChatFilesVideoViewer(filesEntity: FilesEntity, calculateBottomPadding: Dp) {
    // The stored file path is passed straight to the player with no existence check here.
    VideoPlayer(filesEntity.filePath, true, calculateBottomPadding)
}

@Composable
fun ChatFilesAudioViewer(filesEntity: FilesEntity, calculateBottomPadding: Dp) {
    CustomExoAudioPlayer(filesEntity.filePath, false, calculateBottomPadding)
}

@Composable
fun ChatFilesImageViewer(filesEntity: FilesEntity, calculateBottomPadding: Dp) {
    val context = LocalContext.current
    // Coil loads the image from the local file path and crossfades it in once it has been decoded.
    val imageRequest = ImageRequest.Builder(context)
        .data(File(filesEntity.filePath))
        .crossfade(true)
        .build()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = calculateBottomPadding),
        verticalArrangement = (Arrangement.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A spinner shows while the image loads, and the empty error slot means a failed load
        // shows nothing. ContentScale.Fit scales the image to fit inside the column while keeping
        // its aspect ratio.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            loading = {
                CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
            },
            error = { },
            contentScale = ContentScale.Fit
        )
    }
}
