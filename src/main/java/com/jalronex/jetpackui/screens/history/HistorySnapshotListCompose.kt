/*
 * Shows a paged list of snapshot images with a title bar and opens a full-screen detail dialog for
 * the one the user taps. HistorySnapshotListCompose puts SnapshotsListHeader and SnapshotsListBody
 * in a Scaffold. The body collects the view model's pager into LazyPagingItems and picks the grid
 * or a status message from the item count and the refresh load state. The list items and the
 * dialog share one piece of state, viewModel.selectedSnapshot. An item writes to it on tap, and
 * FullScreenDialog observes it as LiveData to fill in the image details.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.R

/**
 * Top-level screen. The padding comes after the background in the modifier chain, so the brand
 * background still fills the inset area around the header and body.
 */
@Composable
fun HistorySnapshotListCompose(viewModel: SnapshotsListViewModel) {
    Scaffold(
        backgroundColor = AppTheme.colors.bgPrimary,
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary).padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = { SnapshotsListHeader(viewModel) },
        content = { SnapshotsListBody(viewModel) }
    )
}



@Composable
fun SnapshotsListBody(viewModel: SnapshotsListViewModel) {
    // The `!!` makes a set snapshotsPager a precondition: if it is null when this composes, a
    // NullPointerException is thrown. The paged items are collected here once per body composition
    // and are shared by every branch below.
    val snapshotsData: LazyPagingItems<Snapshots> = viewModel.snapshotsPager!!.collectAsLazyPagingItems()
    val showDialog = rememberSaveable { mutableStateOf(false) }

    // Until the first page yields at least one item, a centred spinner, empty message or error
    // message replaces the grid. The grid uses two fixed columns when viewModel.isTablet is true,
    // otherwise one.
    if (snapshotsData.itemCount != 0) {
        // Grid of the paged snapshots
        LazyVerticalGrid(
            columns = GridCells.Fixed(if(viewModel.isTablet) 2 else 1),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Load the paging items into the grid
            items(count = snapshotsData.itemCount) { index ->
                val snapshot = snapshotsData[index]
                // Reading snapshotsData[index] also lets Paging fetch further pages. A null slot,
                // such as an unloaded placeholder, draws nothing, so its grid cell stays empty.
                if (snapshot != null) {
                    SingleSnapshotItem(snapshot, viewModel)
                }
            }

            snapshotsData.apply {
                // This runs only when items already exist. A refresh that is still loading adds a
                // spinner as one extra cell after the items.
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        // Show a progress indicator when loading the initial page
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                    is LoadState.Error -> {
                        // Error state is not handled yet
                        TODO()
                    }
                    else -> {}
                }
            }
        }
    } else {


        // This branch covers an item count of zero. The refresh state decides what fills the
        // screen: a spinner while loading, an error text on failure, and "No snapshots" when
        // loading has finished with nothing.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            when (snapshotsData.loadState.refresh) {
                is LoadState.Loading -> CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
                is LoadState.Error -> vconsolTextview(
                    text = "Could not load snapshots",
                    fontSize = dimensionResource(R.dimen.text_description_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
                else -> vconsolTextview(
                    text = "No snapshots",
                    fontSize = dimensionResource(R.dimen.text_description_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
            }
        }
    }

    // The dialog sits outside both list branches, so it can stay open whether the grid or the
    // empty-state view is showing. Closing it only clears the flag and keeps the selected
    // snapshot.
    FullScreenDialog(viewModel,showDialog.value) {
        showDialog.value=false

    }


}
/**
 * Each grid cell owns its own open flag, and remember keeps that flag only while the cell stays
 * composed.
 */
@Composable
fun SingleSnapshotItem(snapshots: Snapshots?, viewModel: SnapshotsListViewModel) {
    // A tap selects the snapshot and opens it full screen.
    val showDialog = remember { DisplaySingleImageState() }
    vconsolIcon(
        rememberAsyncImagePainter(snapshots?.file),
        Modifier.fillMaxWidth().height(200.dp).clickable {
            // The selection and the flag are written in the same click. The next recomposition
            // then sees an open flag and a non-null snapshot together, and both are needed before
            // FullScreenDialog draws anything.
            viewModel.selectedSnapshot.value = snapshots
            showDialog.value = true
        },
        ContentScale.Crop
    )
    // Every item composes its own FullScreenDialog, tied to its own flag. The content still comes
    // from the shared selectedSnapshot, so what shows is the most recent selection.
    FullScreenDialog(viewModel, showDialog.value, FullScreenDialogCloseAction { showDialog.value = false })
}



@Composable
fun SnapshotsListHeader(viewModel: SnapshotsListViewModel) {
    // Weights of 1, 4 and 1 split the row into sixths. On a 360dp-wide row that gives 60dp for the
    // back button, 240dp for the title and an empty 60dp on the right, so the title stays centred
    // on the screen.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
    ) {
        // Back Button (Left aligned)
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton { viewModel.onBack() }
        }

        // Center Text (centered)
        vconsolTextview(
            modifier = Modifier
                .weight(4f),
            text = "Snapshots",
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center
        )

        // Spacer Box (right side, same size as back button, for alignment)
        Box(
            modifier = Modifier.weight(1f)
        )
    }
}



/**
 * Draws nothing unless showDialog is true and a snapshot is selected. onClose runs both for the
 * back button and for a system dismiss.
 */
@Composable
fun FullScreenDialog(viewModel: SnapshotsListViewModel,  showDialog: Boolean, onClose: () -> Unit) {




// Use observeAsState() to get the current value of the LiveData
    val snapshotState = viewModel.selectedSnapshot.observeAsState()
    // The delegated property reads the observed state on each recomposition, so any change to
    // selectedSnapshot redraws the dialog.
    val selectedSnapshot by snapshotState


    if (showDialog && selectedSnapshot!=null) {
        selectedSnapshot?.let { item->
            val kiloBytes= KotlinUtlis.convertBytesToKilobytes(item?.fileSize?.toLong()!!)
            val formattedKiloByte= KotlinUtlis.formatKilobytes(kiloBytes)

            // A missing createdAt is passed on as an empty string instead of null.
            val readableTime=KotlinUtlis.convertToReadableFormatWithDateAndTime(item?.createdAt?:"")

            // Turning off usePlatformDefaultWidth lets the dialog take the whole window instead of
            // the platform's standard dialog width.
            Dialog(
                onDismissRequest = onClose,
                properties = DialogProperties(
                    usePlatformDefaultWidth = false // Full-screen
                )
            ) {
                // The Surface fills the dialog with the primary background colour, so the list
                // behind it does not show through.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color =  AppTheme.colors.bgPrimary
                ) {
                    Column {
                        // Row with Back Button
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimensionResource(R.dimen.dimen_4dp)),
                        ) {
                            // Back Button
                            BackButton { onClose() }
                            // This weighted spacer takes up all the free width and pushes the
                            // download icon to the far end of the row.
                            Spacer(Modifier.weight(1f))
                            // The click handler is built on each composition from the view model
                            // and the observed state object, not from the unwrapped snapshot.
                            vconsolIcon(painterResource(R.drawable.ic_download),
                                Modifier.clickable(onClick = FullScreenDialogDownloadAction(viewModel, snapshotState)))
                        }

                        // Main content
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            // Title
                            vconsolTextview(
                                text = "Snapshot Image",
                                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                            )

                            // The date and the time are centred together as one group in a single
                            // row.
                            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth().padding(top=dimensionResource(R.dimen.dimen_16dp)))

                            {
                                // Fills the template with whatever getFormattedDate returns for
                                // the selected snapshot.
                                vconsolTextview(
                                    text = "${viewModel.getFormattedDate(selectedSnapshot)}",
                                    fontSize = dimensionResource(R.dimen.text_description_size).value.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier,
                                    color = AppTheme.colors.appPrimaryText
                                )

                                // When there is no readable time, the separator dot and both
                                // spacers are left out too, so the date stands alone with no
                                // trailing bullet.
                                if(readableTime.isNotEmpty()) {
                                    Spacer(Modifier.width(dimensionResource(R.dimen.dimen_8dp)))
                                    // A 4dp box with a circle-shaped background draws the dot
                                    // between the date and the time.
                                    Box(Modifier.size(dimensionResource(R.dimen.dimen_4dp)).background(
                                        AppTheme.colors.appPrimaryText, shape = CircleShape))
                                    Spacer(Modifier.width(dimensionResource(R.dimen.dimen_8dp)))
                                    vconsolTextview(
                                        text = readableTime,
                                        fontSize = dimensionResource(R.dimen.text_description_size).value.sp,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier,
                                        color = AppTheme.colors.appPrimaryText
                                    )
                                }
                            }

                        }

                        // Bottom details section
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimensionResource(R.dimen.dimen_16dp),
                                    bottom = dimensionResource(R.dimen.dimen_16dp)
                                ),
                        ) {
                            // Display the file size
                            vconsolTextview(
                                text = "File Size: ${formattedKiloByte} KB",
                                fontSize = dimensionResource(R.dimen.text_medium_size).value.sp,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            )

                        }
                    }
                }
            }
        }
    }
}
