/*
 * Draws one cell of the snapshot history grid: an asynchronously loaded, cropped thumbnail above
 * two single-line captions showing the creation time and the size in kilobytes. A spinner is shown
 * while the image loads. One instance holds the paged snapshot list, the view model and the shared
 * single-image flag, and it is invoked once per grid index. Tapping the thumbnail runs
 * SnapshotsListItemClickAction with these same values, so the tapped item becomes the selection
 * and the flag turns on.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.SubcomposeAsyncImage

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

class SnapshotsListItemContent (
    private val snapshotsData: LazyPagingItems<Snapshots>,
    private val viewModel: SnapshotsListViewModel,
    private val displaySingleImage: MutableState<Boolean>
) {
    /**
     * Must be called during composition, because it reads a composition local and dimension
     * resources, and index must point at a loaded item.
     */
    @Composable
    internal operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Bytes are converted to kilobytes and then formatted. The !! throws when the item or its
        // fileSize is null.
        val formattedKb =
            KotlinUtlis.formatKilobytes(
                KotlinUtlis.convertBytesToKilobytes(snapshotsData[index]?.fileSize!!.toLong())
            )

        val dateString: String = KotlinUtlis.convertToReadableFormatWithDateAndTime(snapshotsData[index]?.createdAt?:"")

        // The background's 5dp corners match the image's rounded top corners.
        Column(
            modifier = Modifier.background(
                AppTheme.colors.bgSecondary,
                RoundedCornerShape(5.dp)
            )
        ) {
            // Width is half the screen on tablets and the full screen otherwise, and the 1.77
            // aspect ratio then sets the height. For example, a width of 360dp gives a height of
            // about 203dp.
            SubcomposeAsyncImage(
                model = snapshotsData[index]?.file,
                contentDescription = null,
                // Only the top corners are rounded so the image joins the text below it.
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        topStart = 5.dp,
                        topEnd = 5.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    ),
                ).width(if(viewModel.isTablet) halfSizeOfScreenWidth() else LocalConfiguration.current.screenWidthDp.dp)
                    .aspectRatio(1.77f).wrapContentHeight()
                    .clickable (onClick = SnapshotsListItemClickAction(
                        viewModel = viewModel,
                        snapshotsData = snapshotsData,
                        index = index,
                        displaySingleImage = displaySingleImage,
                    )),
                loading = { CircularProgressIndicator() },
                contentScale = ContentScale.Crop,
            )

            // Padding and spacing between the two captions come from dimension resources rather
            // than fixed dp values.
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.dimen_8dp)),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.dimen_4dp),
                ),
            ) {
                vconsolTextview("Created: $dateString", maxLines = 1)
                // The formatted value is shown unchanged, with the KB unit appended directly after
                // it.
                vconsolTextview("Size: ${formattedKb}KB", maxLines = 1)
            }
        }
    }
}
