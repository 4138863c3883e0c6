package com.jalronex.jetpackui.screens.chat

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.rememberAsyncImagePainter
import coil.decode.Decoder
import coil.request.ImageRequest
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme


/**
 * Shows the thumbnail of a video message with a play icon on top of it.
 * While the file isn't downloaded yet, a download icon or a progress indicator is shown,
 * and a retry control is shown for failed outgoing messages.
 * @param url from this url we load video thumbnail
 * @param modifier to set all size related for thumbnail imag
 */
@Composable
fun VideoThumbnail(
	chat: MessageWithFiles,
	modifier: Modifier = Modifier,
	url: String = "",
	shape: Shape,
	isFileDownload: Boolean,
	isIncoming: Boolean,
	backgroundColor: Color,
	retryOnClick: () -> Unit,
	retryOnLongClick: () -> Unit
) {

	// The state is null until the LiveData emits its first value.
	val downloadProgressingMessageIDs by chatBaseViewModel.downloadProgressList.observeAsState()

	Card(
		modifier = Modifier.size(thumbNailImageWidth),
		shape = shape
	) {

		Box(contentAlignment = Alignment.BottomStart) {
			Box(contentAlignment = Alignment.BottomEnd) {
				// The semi-transparent circle with the play icon sits centred over the cropped
				// thumbnail.
				Box(contentAlignment = Alignment.Center) {

					Image(
						painter = rememberAsyncImagePainter(url),
						contentDescription = null,
						modifier = modifier.size(thumbNailImageWidth),
						contentScale = ContentScale.Crop
					)

					Column(
						modifier = Modifier.background(Color.Black.copy(alpha = 0.5f), CircleShape),
						verticalArrangement = Arrangement.Top,
						horizontalAlignment = Alignment.Start
					) {
						vconsolIcon(
							painter = painterResource(id = R.drawable.ic_play_chat),
							modifier = Modifier
								.padding(dimensionResource(id = R.dimen.dimen_8dp))
								.size(40.dp),
							contentScale = ContentScale.Fit,
							colorFilter = ColorFilter.tint(Color.White)
						)
					}
				}

				// The download overlay disappears once the file is downloaded.
				if (!isFileDownload) {
					Box(contentAlignment = Alignment.TopStart) {

						// A null list counts as "not downloading", so the download icon is shown
						// instead of the progress indicator.
						if (downloadProgressingMessageIDs?.any { it == chat.messageEntity.id } == true) {
							CircularProgressIndicator(
								modifier = Modifier.size(40.dp).padding(8.dp),
								color = AppTheme.colors.txtPrimary
							)
						} else {
							vconsolIcon(
								painter = painterResource(id = R.drawable.ic_download),
								modifier = Modifier.padding(8.dp),
								colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
							)
						}

					}

				}
			}

			// The retry control appears only on outgoing messages whose upload status is FAILED.
			if (!isIncoming) {
				if (chat.messageEntity.status == MessageSentStatus.FAILED) {
					retryUploadCompose(chat, backgroundColor, retryOnClick, retryOnLongClick)
				}
			}
		}
	}
}

/**
 * | Extension function for loading video thumbnails
 * | @param url path of the video whose thumbnail is shown
 * | @result it returns the same [ImageView]
 */
fun ImageView.loadVideoUrl(url: String): ImageView {

	val imageLoader = Coil.imageLoader(context)
	val request = ImageRequest.Builder(context).data(url).target(this).apply {
		decoderFactory(Decoder.Factory { _, _, _ ->
			return@Factory null
		})
	}
	// enqueue returns at once, and the loaded image is set into this view later.
	imageLoader.enqueue(request.build())
	scaleType = ImageView.ScaleType.CENTER_CROP
	// Returns the same view so calls can be chained.
	return this
}
