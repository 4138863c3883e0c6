/*
 * Shows a paged list of audio files from the view model's audioFiles flow, one row per item with
 * an audio icon and the file name, and tapping a row passes that item to
 * moveToMediaViewerFragment. While the refresh load is running, a shimmer placeholder is added
 * below any rows. With no items and no refresh in progress, a no-data message with a microphone
 * icon is shown instead. The private row composable draws the icon, name, spacing and divider, and
 * the caller supplies the row's modifier, including click handling.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun AudiosCompose(viewMediaViewModel: ViewMediaViewModel) {
    // Collecting the paging flow inside composition means changes to the item count or load state
    // recompose this function.
    val audiofiles = viewMediaViewModel.audioFiles.collectAsLazyPagingItems()
    if (audiofiles != null) {
        // Zero items with refresh Loading still takes the list branch, so the first load shows the
        // shimmer rather than the no-data message.
        if (audiofiles.itemCount > 0 || audiofiles.loadState.refresh == LoadState.Loading) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Reading items by index through get lets paging see which positions are in view
                // and load further pages. A null placeholder or a missing filesEntity gives an
                // empty name. The click has no indication, so tapping a row shows no ripple.
                items(audiofiles.itemCount) { index ->
                    SingleAudioListItemCompose(
                        audiofiles.get(index)?.filesEntity?.fileName ?: "",
                        Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                // The item is looked up again when the row is tapped, so the value
                                // passed is whatever is at that index then, which can be null if
                                // it is not loaded.
                                viewMediaViewModel.moveToMediaViewerFragment(audiofiles.get(index))
                            })

                    }
                // The refresh state is checked again inside the list so the loading case can add
                // an extra item after the file rows.
                when (audiofiles.loadState.refresh) {
                    is LoadState.Error -> {
                        TODO()
                    }
                    LoadState.Loading -> {
                        // As the last item, the shimmer appears below any rows that are already
                        // shown during a refresh.
                        item {
                          ShowDefaultShimmerEffect()
                        }
                    }
                    is LoadState.NotLoading -> {

                    }
                }
            }
        }else{
            // With zero items and no refresh in progress, the list is replaced by a centred no-data message.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NoDataFoundCompose(
                    painterResource(R.drawable.ic_mic),
                    stringResource(R.string.txt_no_media_found_for_audios),
                    stringResource(R.string.sub_txt_no_media_found_for_audios),
                )
            }

        }
    }
}

/**
 * The caller's modifier goes to the inner Row, not the outer Column, so the clickable area covers
 * the icon and name but not the spacer and divider below them.
 */
@Composable
private fun SingleAudioListItemCompose(fileName: String = "tst.mp3", modifier: Modifier = Modifier) {

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinting with the theme's primary text colour keeps the icon the same colour as the
            // file name text.
            vconsolIcon(
                painter = painterResource(R.drawable.ic_audio_file),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_8dp), vertical = dimensionResource(R.dimen.dimen_16dp)).size(dimensionResource(R.dimen.dimen_32dp)),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary),
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(fileName)
            }
        }
        // The spacer and the 1dp divider separate each row from the next one in the list.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
        vconsolDivider(Modifier, 1.dp)


    }


}
