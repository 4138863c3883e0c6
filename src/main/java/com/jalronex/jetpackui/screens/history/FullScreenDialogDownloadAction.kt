/*
 * Packages the download of the currently selected snapshot as a no-argument action. It passes the
 * snapshot's file to the view model's download, together with the view model's own fragment and
 * completion callback.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.runtime.State
import androidx.fragment.app.Fragment

import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel

internal class FullScreenDialogDownloadAction(
    private val viewModel: SnapshotsListViewModel,
    private val selectedSnapshot: State<Snapshots?>,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the view model's fragment is not a Fragment.
        viewModel.downloadFile(
            selectedSnapshot.value?.file.toString(),
            viewModel.fragment as Fragment,
            viewModel.onComplete
        )
    }
}
