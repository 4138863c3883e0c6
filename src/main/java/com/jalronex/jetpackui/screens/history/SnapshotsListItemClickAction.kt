/*
 * Handles a tap on one snapshot grid cell. It marks that paged item as selected, then raises the
 * single-image flag.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel

internal class SnapshotsListItemClickAction(
    private val viewModel: SnapshotsListViewModel,
    private val snapshotsData: LazyPagingItems<Snapshots>,
    private val index: Int,
    private val displaySingleImage: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The !! throws on an unloaded placeholder slot, and postValue applies the selection later
        // on the main thread.
        viewModel.selectedSnapshot.postValue(snapshotsData[index]!!)
        displaySingleImage.value = true
    }
}
