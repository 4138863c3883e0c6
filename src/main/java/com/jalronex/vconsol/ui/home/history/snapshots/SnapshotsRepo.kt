/*
 * Fetches one page of a conference's snapshots through HomeApis, and SnapshotsDataSource calls
 * getSnapshots with the page key it is loading.
 */
package com.jalronex.vconsol.ui.home.history.snapshots

import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.history.entity.snapshots.SnapshotsResponse

class SnapshotsRepo(
    var homeApis: HomeApis,
    var viewModel: SnapshotsListViewModel,
) {

    suspend fun getSnapshots(
        conferenceId: String?,
        pageNumber: Int
    ): SnapshotsResponse {

        // A null conferenceId makes `!!` throw, and SnapshotsDataSource.load turns that into
        // LoadResult.Error.
        return homeApis.getSnapshotsPager(
            conferenceID = conferenceId!!,
            pageNo = pageNumber
        )
    }
}
