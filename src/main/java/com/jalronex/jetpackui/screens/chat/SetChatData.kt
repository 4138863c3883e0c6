/*
 * Renders the body of one chat message in Compose, picking a join-link bubble, plain text, image
 * thumbnail, PDF preview, generic file row, audio row or video thumbnail from the content type, or
 * a placeholder for deleted messages. It reads shared state from chatBaseViewModel: the list of
 * message ids being downloaded and the files-preview live data. When the preview names this
 * message, an effect either opens the file in another app or raises a local flag that
 * ChatFilesViewerDialog consumes. The thumbnail URL comes from the metadata first, then from
 * KotlinUtlis for content URIs, and then from the local file for downloaded images.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsolHighLightText
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.utils.ThreeFourthScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

// setChatData draws one chat message bubble according to its content type.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun setChatData(
    message: MessageWithFiles,
    shape: Shape,
    isIncoming: Boolean,
    backgroundColor: Color,
    textMessageOnClick: () -> Unit,
    textMessageOnLongClick: () -> Unit,
    nonTextMessagesOnClick: () -> Unit,
    nonTextMessagesOnLongClick: () -> Unit,
    retryOnClick: () -> Unit,
    retryOnLongClick: () -> Unit,
    searchText: String? = null, replyShape: Shape,
    joinButtonOnClick: () -> Unit, joinButtonOnLongClick: () -> Unit,
) {
    // Kept as a MutableState rather than a delegated value because the holder itself is passed to
    // ChatFilesViewerDialog at the end, and the effect below sets it to true.
    var openChatFilesViewer = remember {
        mutableStateOf(false)
    }
    var fileExists by remember {
        mutableStateOf(false)
    }
    // Holds the ids of messages whose download is running. observeAsState gives null until the
    // live data has a value, which is why the checks below compare with == true: a null list shows
    // the download icon, not the spinner.
    val downloadProgressList by chatBaseViewModel.downloadProgressList.observeAsState()

    // Every bubble on screen observes this same live data, so each emission recomposes all of
    // them. The effect below filters down to the one bubble whose key matches.
    val messageWithFiles by chatBaseViewModel.filesPreviewMutableLiveData.observeAsState()

    // Both are parsed from JSON on every recomposition and may be null, so every read goes through
    // safe calls. fileMetaData supplies mimeType, thumbnailUrl and fileName, and the chat metadata
    // supplies forwardedCount.
    var fileMetaData = KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
    val chatMetaDataFromJson = KotlinUtlis.getChatMetaDataFromJson(message.messageEntity.metadata)

    // Keyed on the preview value, so it restarts each time the shared preview emits, including the
    // null posted below.
    LaunchedEffect(key1 = messageWithFiles) {
        // Kotlin's nullable equals is used here: a null preview or null primaryKey matches only a
        // null messageKey, so for a non-null key only the bubble whose key equals the preview's
        // files entity goes on.
        if (messageWithFiles?.filesEntity?.primaryKey.equals(message.messageEntity.messageKey)) {
            // PDFs are found by a substring test on the MIME type. The PDF manager is given the
            // stored path, or an empty string when there is none, before the file is opened either
            // way.
            val isPdf = fileMetaData?.mimeType?.contains(ChatConstants.MIME_PDF)
            if (isPdf == true) {
                chatViewModel.initializePdfManager(messageWithFiles?.filesEntity?.filePath ?: "")
            }

            KotlinUtlis.isUnSupportedImageFile(messageWithFiles)
            // Files and documents are handed to another app instead of the in-app viewer. Posting
            // null afterwards clears the shared preview, so a bubble composed later, for example
            // after scrolling back, does not observe the old value and open the file again.
            if (messageWithFiles?.filesEntity?.fileType == ConversationContentTypes.CONTENT_FILE || messageWithFiles?.filesEntity?.fileType == ConversationContentTypes.CONTENT_DOCUMENT) {
                chatViewModel.openFileWithRequiredApp(messageWithFiles?.filesEntity)
                chatBaseViewModel.filesPreviewMutableLiveData.postValue(null)
                return@LaunchedEffect
            } else {
                // Every other type with a matching preview goes to the in-app viewer through the
                // flag read by ChatFilesViewerDialog.
                openChatFilesViewer.value = true
            }
        }
    }

    // True only when a non-empty path is stored. Whether the file is on disk is checked separately
    // in the image branch. The flag picks download versus retry indicators and the column weights
    // in the PDF row.
    fileExists = KotlinUtlis.isNotNullOrEmpty(message.filesEntity?.filePath)

    // Runs on every recomposition with the path flag and the message.
    handleChatDownloadProgress(fileExists, message)

    // Deleted messages skip the forward label and all content rendering, leaving only the
    // placeholder in the else branch.
    if (!message.messageEntity.deleted) {
        ShowForwardLabelIfMessageIsForwarded(chatMetaDataFromJson?.forwardedCount)
        // There is no else branch, so a content type not listed here draws nothing apart from the
        // forward label.
        when (message.messageEntity.contentType) {

            ConversationContentTypes.CONTENT_MESSAGE -> {
                val inputTxt = message.messageEntity.body ?: ""
                // The template is read through a nullable branding chain, so it can be null. It is
                // passed to ChatUtilities.isUrlInList as it is.
                val urlMessageTemplate = chatBaseViewModel.brandingConfiguration?.brand?.config?.IM_URL_CUSTOM_MESSAGE_TEMPLATE

                val isUrlInList = ChatUtilities.isUrlInList(
                    inputTxt,
                    urlMessageTemplate
                )
                // On a match, the join-link bubble is shown and wired with the join button
                // callbacks as well as the text ones. Otherwise the body is shown as plain text,
                // highlighted against searchText.
                if (isUrlInList) {
                    SingleJoinUrlCompose(
                        message,
                        textMessageOnClick,
                        textMessageOnLongClick,
                        searchText,
                        replyShape,
                        joinButtonOnClick,
                        joinButtonOnLongClick
                    )
                }
                else {
                    DisplayTextMessage(
                        message.messageEntity.body ?: "",
                        textMessageOnClick,
                        textMessageOnLongClick,
                        searchText
                    )
                }
            }

            ConversationContentTypes.CONTENT_IMAGE -> {
                var url = fileMetaData?.thumbnailUrl ?: ""
                if (url.contains("content-uri://")) {
                    url = KotlinUtlis.getThumbnailUrl(message) ?: ""
                }

                val hasThumbnailUrl = KotlinUtlis.isNotNullOrEmpty(url)
                // Both a non-empty URL and a MIME type accepted by isProperImageFormats are
                // required; failing either falls through to the file-name row.
                if (hasThumbnailUrl &&
                    KotlinUtlis.isProperImageFormats(fileMetaData?.mimeType)
                ) {
                    Log.d(
                        "TAG",
                        "setChatData: thumbnail url " + fileMetaData?.thumbnailUrl
                    )
                  // The outer box anchors the retry icon at bottom-start. The inner box overlays
                  // the download indicator on the card's bottom-end corner.
                  Box(contentAlignment = Alignment.BottomStart){
                      Box(contentAlignment = Alignment.BottomEnd) {
                          Card(
                              modifier = Modifier
                                  .combinedClickable(
                                      interactionSource = MutableInteractionSource(),
                                      indication = null,
                                      onClick = nonTextMessagesOnClick,
                                      onLongClick = nonTextMessagesOnLongClick,
                                  )
                                  .padding(top = dimensionResource(id = R.dimen.dimen_8dp)),
                              shape = shape,
                              backgroundColor = backgroundColor
                          ) {
                              // The same URL is worked out again inside the card scope so that a
                              // local file can then take its place.
                              var url = fileMetaData?.thumbnailUrl ?: ""
                              if (url.contains("content-uri://")) {
                                  url = KotlinUtlis.getThumbnailUrl(message) ?: ""
                              }
                              // The local file wins only when a path is stored, the file is on
                              // disk and the image type is supported. A downloaded image is thus
                              // drawn from disk, while a stored path whose file is gone falls back
                              // to the remote thumbnail.
                              if(KotlinUtlis.isNotNullOrEmpty(message.filesEntity?.filePath)){
                                  val localFileExists = KotlinUtlis.doesLocalFileExist(message.filesEntity?.filePath ?: "")
                                  if(localFileExists && KotlinUtlis.isSupportedImageFile(message)){
                                      url = message.filesEntity?.filePath?:""
                                  }
                              }
                              showThumbnailImage(url, backgroundColor)
                          }
                          // The download affordance shows only when no path is stored. It is a
                          // spinner while this message's id is in the progress list, and the
                          // download icon otherwise.
                          if (!fileExists) {
                              Column(
                                  modifier = Modifier.padding(8.dp),
                                  horizontalAlignment = Alignment.End
                              ) {
                                  if (downloadProgressList?.contains(message.messageEntity.id) == true) {
                                      CircularProgressIndicator(
                                          modifier = Modifier.size(40.dp).padding(8.dp),
                                          color = AppTheme.getColors().txtPrimary
                                      )
                                  } else {
                                      vconsolIcon(
                                          painterResource(id = R.drawable.ic_download),
                                          Modifier.padding(horizontal = 8.dp),
                                          colorFilter = ColorFilter.tint(
                                              AppTheme.getColors().txtPrimary
                                          )
                                      )
                                  }
                              }
                          }
                      }
                      // Retry upload icon when status is FAILED
                      if (!isIncoming && message.messageEntity.status == MessageSentStatus.FAILED) {
                          // Only outgoing messages whose status is FAILED get the retry control,
                          // placed at the outer box's bottom-start.
                          retryUploadCompose(
                              message,
                              backgroundColor,
                              retryOnClick,
                              retryOnLongClick
                          )
                      }
                  }
                } else {
                    // The fallback row still receives the retry callbacks, fileExists and
                    // searchText, so it covers download, retry and highlighting for images without
                    // a usable thumbnail.
                    showFileNameAndIcon(message,
                        painterResource(id = R.drawable.ic_image),
                        modifier = Modifier.combinedClickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = nonTextMessagesOnClick,
                            onLongClick = nonTextMessagesOnLongClick,
                        ),
                        isIncoming, fileExists,retryOnClick,retryOnLongClick,searchText)
                }
            }

            ConversationContentTypes.CONTENT_FILE, ConversationContentTypes.CONTENT_DOCUMENT -> {
                // This is the same MIME substring test used in the effect. A PDF with a thumbnail
                // URL gets a preview card with a name strip over it; a PDF without one uses the
                // row with the PDF icon, and any other file or document uses the docs icon.
                val isPdf = fileMetaData?.mimeType?.contains(ChatConstants.MIME_PDF)
                if (isPdf == true) {
                    if (fileMetaData?.thumbnailUrl != null) {
                        // The box has the same size as the card, and BottomCenter places the name
                        // strip across the bottom of the thumbnail.
                        Box(
                            Modifier
                                .size(thumbNailImageWidth),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            Card(
                                modifier = Modifier
                                    .combinedClickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null,
                                        onClick = nonTextMessagesOnClick,
                                        onLongClick = nonTextMessagesOnLongClick,
                                    )
                                    .padding(top = dimensionResource(id = R.dimen.dimen_8dp))
                                    .size(thumbNailImageWidth),
                                shape = shape
                            ) {
                                var url = fileMetaData?.thumbnailUrl ?: ""
                                if (url.contains("content-uri://")) {
                                    url = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                }
                                Image(
                                    painter = rememberAsyncImagePainter(url),
                                    contentDescription = null, contentScale = ContentScale.Crop
                                )
                            }
                            // The outer row paints the bubble colour behind the strip, and the
                            // inner row adds vertical padding and centres the items vertically.
                            Row(
                                modifier = Modifier
                                    .width(ThreeFourthScreenWidth())
                                    .background(backgroundColor),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Row(
                                    modifier = Modifier
                                        .width(ThreeFourthScreenWidth())
                                        .padding(vertical = dimensionResource(id = R.dimen.dimen_8dp)),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The weights always add to a full share for the common cases.
                                    // With the file present the columns are 2 + 8 = 10; while it
                                    // is missing they are 2 + 6 + 2 = 10, so the name gives up
                                    // room for the download column.
                                    Column(
                                        modifier = Modifier.weight(2f),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        vconsolIcon(
                                            painterResource(id = R.drawable.ic_pdf),
                                            Modifier.size(24.dp),
                                            contentScale = ContentScale.Fit,
                                            colorFilter = ColorFilter.tint(
                                                AppTheme.getColors().txtPrimary
                                            )
                                        )
                                    }
                                    Column(
                                        modifier = Modifier.weight(
                                            if (!fileExists) 6f else 8f
                                        ),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The file name is highlighted wherever it matches
                                        // searchText, using the theme's warning background, and an
                                        // absent name shows as empty text.
                                        vconsolHighLightText(Modifier.padding(10.dp), fileMetaData?.fileName?:"",
                                            TextUnit.Unspecified, false, searchText,AppTheme.getColors().bgWarning)
                                    }
                                    if (!fileExists) {
                                        Column(
                                            modifier = Modifier.weight(2f),
                                            horizontalAlignment = Alignment.End
                                        ) {
                                            // The spinner versus icon choice follows the same rule
                                            // as for images, so a null progress list shows the
                                            // download icon.
                                            if (downloadProgressList?.contains(message.messageEntity.id) == true) {
                                                CircularProgressIndicator(
                                                    modifier = Modifier.size(40.dp).padding(8.dp),
                                                    color = AppTheme.getColors().txtPrimary
                                                )
                                            } else {
                                                vconsolIcon(
                                                    painterResource(id = R.drawable.ic_download),
                                                    Modifier.padding(horizontal = 8.dp),
                                                    colorFilter = ColorFilter.tint(
                                                        AppTheme.getColors().txtPrimary
                                                    )
                                                )
                                            }
                                        }
                                    } else if(!isIncoming && message.messageEntity.status == MessageSentStatus.FAILED){
                                        // The retry column appears only when a path exists and an
                                        // outgoing message failed. The weights are then 2 + 8 + 2
                                        // = 12, so the name takes two thirds of the row.
                                        Column(
                                            modifier = Modifier
                                                .weight(2f)
                                                .combinedClickable(
                                                    interactionSource = MutableInteractionSource(),
                                                    indication = null,
                                                    onClick = retryOnClick,
                                                    onLongClick = retryOnLongClick,
                                                ),
                                            horizontalAlignment = Alignment.End
                                        ) {
                                            // The upload drawable is rotated by 270 degrees for
                                            // the retry control.
                                            vconsolIcon(
                                                painterResource(id = R.drawable.ic_upload_new),
                                                Modifier.padding(horizontal = 8.dp)
                                                    .rotate(270f),
                                                colorFilter = ColorFilter.tint(
                                                    AppTheme.getColors().txtPrimary
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // This is a PDF with no thumbnail URL, so it shows a plain row with the
                        // PDF icon and the same callbacks as other files.
                        showFileNameAndIcon(message,
                            painterResource(id = R.drawable.ic_pdf),
                            modifier = Modifier.combinedClickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = nonTextMessagesOnClick,
                                onLongClick = nonTextMessagesOnLongClick,
                            ),
                            isIncoming, fileExists,retryOnClick,retryOnLongClick,searchText)
                    }
                } else {
                    showFileNameAndIcon(message,
                        painterResource(id = R.drawable.ic_docs),
                        modifier = Modifier.combinedClickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = nonTextMessagesOnClick,
                            onLongClick = nonTextMessagesOnLongClick,
                        ),
                        isIncoming, fileExists,retryOnClick,retryOnLongClick,searchText)
                }
            }

            ConversationContentTypes.CONTENT_AUDIO, ConversationContentTypes.CONTENT_AUDIO_RECORD -> {
                // Voice recordings and audio files share this branch and the microphone icon. They
                // never get a thumbnail preview.
                showFileNameAndIcon(message,
                    painterResource(id = R.drawable.ic_mic),
                    modifier = Modifier.combinedClickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = nonTextMessagesOnClick,
                        onLongClick = nonTextMessagesOnLongClick,
                    ),
                    isIncoming, fileExists,retryOnClick,retryOnLongClick,searchText)
            }

            ConversationContentTypes.CONTENT_VIDEO -> {
                // The URL is resolved as for images, but with no MIME check: any non-empty URL
                // gets the video thumbnail.
                var url = fileMetaData?.thumbnailUrl ?: ""
                if (url.contains("content-uri://")) {
                    url = KotlinUtlis.getThumbnailUrl(message) ?: ""
                }

                val hasThumbnailUrl = KotlinUtlis.isNotNullOrEmpty(url)
                if (hasThumbnailUrl) {
                    // The thumbnail is three-fourths of the screen width and square through
                    // aspectRatio(1f). It is also given the path flag, the direction and the retry
                    // callbacks.
                    VideoThumbnail(
                        message,
                        Modifier
                            .width(ThreeFourthScreenWidth())
                            .aspectRatio(1f)
                            .combinedClickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = nonTextMessagesOnClick,
                                onLongClick = nonTextMessagesOnLongClick,
                            ), url, shape, fileExists, isIncoming, backgroundColor,
                        retryOnClick,
                        retryOnLongClick
                    )
                } else {
                    // A video without a usable thumbnail URL falls back to the row with the video
                    // icon.
                    showFileNameAndIcon(message,
                        painterResource(id = R.drawable.ic_video),
                        modifier = Modifier.combinedClickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = nonTextMessagesOnClick,
                            onLongClick = nonTextMessagesOnLongClick,
                        ),
                        isIncoming, fileExists,retryOnClick,retryOnLongClick,searchText)
                }
            }

        }
    } else {
        // The placeholder keeps the non-text click and long-click callbacks, so long-press actions
        // still reach deleted messages.
        DeletedMessageCompose(isIncoming, nonTextMessagesOnClick,nonTextMessagesOnLongClick)
    }
    // This is composed on every path, deleted or not, so a flag set by the effect above reaches
    // the dialog whatever the bubble shows.
    ChatFilesViewerDialog(openChatFilesViewer, chatViewModel, chatBaseViewModel)
}
