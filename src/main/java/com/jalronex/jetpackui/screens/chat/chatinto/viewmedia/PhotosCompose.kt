/*
 * Shows a chat's image files as a paged grid of square, rounded thumbnails, three per row, loaded
 * from the view model's imagesFiles flow. Tapping a thumbnail passes that item back to the view
 * model's moveToMediaViewerFragment. While the first page refreshes, a progress indicator is added
 * to the grid as one extra cell. If nothing has loaded and no refresh is running, a centered
 * empty-state message with an image icon replaces the grid.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun PhotosCompose(viewMediaViewModel: ViewMediaViewModel) {
    // Collecting the flow in composition means each new page, or each change in loadState,
    // recomposes this function with the new itemCount.
    val lazyMediaItems: LazyPagingItems<MessageWithFiles> =
        viewMediaViewModel.imagesFiles.collectAsLazyPagingItems()
    // A count of zero with no refresh in progress shows the empty-state view instead of the grid.
    if (lazyMediaItems.itemCount != 0 || lazyMediaItems.loadState.refresh == LoadState.Loading) {
        // Fixed(3) splits the width into three equal columns, with 4dp gaps between rows and
        // between columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Reading lazyMediaItems[index] here, instead of peeking, lets paging load more pages
            // as cells near the end are composed.
            items(count = lazyMediaItems.itemCount) { index ->
                Column(
                    modifier = Modifier.background(
                        color = AppTheme.colors.bgSecondary,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.media_single_grid_curve))
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null item or a null filesEntity gives a null model. Crop together with
                    // aspectRatio(1f) fills each square cell. The null indication means a tap
                    // shows no ripple.
                    SubcomposeAsyncImage(
                        model = lazyMediaItems[index]?.filesEntity?.filePath,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.media_single_grid_curve)))
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                            ) {
                                // The item is read again when the tap happens, so the click passes
                                // whatever is loaded at that index by then, which may be null.
                                viewMediaViewModel.moveToMediaViewerFragment(lazyMediaItems[index])
                            }
                            .aspectRatio(1f)
                            .wrapContentHeight(),
                        contentScale = ContentScale.Crop,
                        loading = {
                        },
                    )
                }
            }
            // Only the refresh state adds content to the grid after the thumbnails. The state of
            // later page loads is not checked here.
            lazyMediaItems.apply {
                when {
                    loadState.refresh is LoadState.NotLoading -> {
                    }

                    // On a first load itemCount is zero, so this progress cell is the only thing
                    // in the grid. This is why the outer condition also lets the Loading case
                    // through.
                    loadState.refresh == LoadState.Loading -> {
                        item { AppProgressBar( modifier = Modifier.wrapContentHeight()) }
                    }

                    loadState.refresh is LoadState.Error -> {
                        TODO()
                    }
                }
            }
        }
    } else {
        // Filling the screen and centering both ways puts the empty-state block in the middle of
        // the space the grid would have used.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NoDataFoundCompose(
                painterResource(R.drawable.ic_image),
                stringResource(R.string.txt_no_media_found_for_image),
                stringResource(R.string.sub_txt_no_media_found_for_image)
            )
        }
    }
}
