/*
 * Shows a paged list of document files taken from ViewMediaViewModel. DocsCompose collects the
 * model's docFiles paging flow and chooses between a centered no-data message and a LazyColumn of
 * rows. Each row is drawn by SingleDocumentListItemCompose, and a tap hands that item's files
 * entity back to the view model to open. While a refresh is loading, a spinner is added below the
 * rows.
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
import androidx.compose.material.CircularProgressIndicator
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
fun DocsCompose(viewMediaViewModel: ViewMediaViewModel) {

    // collectAsLazyPagingItems subscribes to the flow during composition and recomposes as pages
    // arrive; itemCount and loadState below are read from this object.
    val docFilesList = viewMediaViewModel.docFiles.collectAsLazyPagingItems()

    // apply makes itemCount, loadState and items indexing below resolve against the collected
    // paging items.
    docFilesList?.apply {
        // Only an empty item count with no refresh in progress shows this state; while the first
        // page loads, the list branch shows its spinner.
        if (itemCount == 0 && loadState.refresh != LoadState.Loading) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NoDataFoundCompose(
                    painterResource(R.drawable.ic_docs),
                    stringResource(R.string.txt_no_media_found_for_docs),
                    stringResource(id = R.string.sub_txt_no_media_found_for_docs),
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Reading docFilesList[index] tells paging which positions are on screen, so it
                // can fetch further pages; a position not yet loaded gives null, and the name then
                // falls back to an empty string.
                items(itemCount) { index ->
                    SingleDocumentListItemCompose(
                        docFilesList[index]?.filesEntity?.fileName ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                // The entity is read again at click time, so it may be null if
                                // that position was still unloaded.
                                viewMediaViewModel.openFileWithRequiredApp(docFilesList[index]?.filesEntity)
                            }
                    )
                }

                when (loadState.refresh) { //FIRST LOAD OR REFRESH.
                    is LoadState.Error -> {
                        TODO()
                    }

                    is LoadState.Loading -> {
                        // The spinner is an extra item after the rows. For example, with 0 items
                        // and refresh Loading, the empty-state check fails, the list renders zero
                        // rows, and this spinner is its only content.
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}

@Composable
private fun SingleDocumentListItemCompose(
    fileName: String = "tst.pdf",
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier, which holds the click handler, is applied to this Row rather than
        // the outer Column, so only the icon and name respond to taps; the spacer and divider
        // below do not.
        Row(
            modifier = modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 32dp icon with 16dp vertical padding on each side gives the row a height of
            // about 64dp, 16 + 32 + 16. The tint uses the theme's primary text color, so the icon
            // follows the theme.
            vconsolIcon(
                painterResource(R.drawable.ic_docs),
                Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.dimen_8dp),
                        vertical = dimensionResource(R.dimen.dimen_16dp)
                    )
                    .size(dimensionResource(R.dimen.dimen_32dp)),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = fileName
                )
            }
        }
        // An 8dp gap and then a 1dp divider close each row, which separates consecutive documents
        // in the list.
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(
                    R.dimen.dimen_8dp
                )
            )
        )

        vconsolDivider(
            modifier = Modifier,
            thickness = 1.dp
        )
    }
}
