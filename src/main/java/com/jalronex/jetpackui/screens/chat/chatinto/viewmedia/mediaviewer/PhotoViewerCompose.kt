/*
 * Shows a swipeable, full-screen gallery of chat message images, with one page per
 * MessageWithFiles entry. The pager starts on the entry whose message id matches the view model's
 * messageId. Each page passes that entry's file path to Coil's SubcomposeAsyncImage. A centered
 * progress spinner shows until the image loads. The list is only read and never changed.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.mediaviewer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import coil.compose.SubcomposeAsyncImage
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

/**
 * A null list gives an empty pager, and entries are matched to the selected message through
 * messageEntity.id.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoViewerCompose(
    list: List<MessageWithFiles>?,
    mediaViewerViewModel: MediaViewerViewModel
) {
    // Start the pager on the message currently selected in the view model
    val initialPage =
        list?.indexOfFirst { it.messageEntity.id == mediaViewerViewModel.messageId.value } ?: -1

    // The remembered state persists across recompositions, so initialPage applies only the first
    // time, while the pageCount lambda picks up later list sizes.
    val pagerState = rememberPagerState(
        initialPage = initialPage, pageCount = { list?.size ?: 0 }
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                vertical = dimensionResource(id = R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Pages are composed lazily near the viewport, and page indexes run from zero up to the
        // list size, so list?.get(page) stays in range.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
        ) { page ->
            SubcomposeAsyncImage(
                model = list?.get(page)?.filesEntity?.filePath ?: "",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentScale = ContentScale.Fit,
                loading = {
                    // Loader
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(dimensionResource(R.dimen.dimen_16dp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                    }
                }
            )
        }
    }
}
