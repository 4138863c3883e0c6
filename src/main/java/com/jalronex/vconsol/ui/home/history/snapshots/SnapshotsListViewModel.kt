/*
 * Backs the snapshot list of one past meeting. initialize builds a paged stream of its snapshots,
 * ten per page, for the fragment, while selectedSnapshot holds the snapshot picked to be shown.
 * Downloads are handed to Utilities together with a receiver that shows a message when one
 * finishes.
 */
package com.jalronex.vconsol.ui.home.history.snapshots

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Named

/** The video snapshots of a past meeting, paged, and the one shown full screen. */
class SnapshotsListViewModel @Inject constructor() : ViewModel() {
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet = false

    var history: History? = null
    var fragment: SnapshotsListFragment? = null
    var snapshotsPager: Flow<PagingData<Snapshots>>? = null
    val selectedSnapshot = MutableLiveData<Snapshots>()

    /** Tells the user when a snapshot download is done, then stops listening. */
    val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        // Unregisters itself on the first broadcast, so each registration gives one message.
        override fun onReceive(context: Context, intent: Intent) {
            Utilities.showToast(context, "Snapshot downloaded")
            context.unregisterReceiver(this)
        }
    }

    fun initialize(history: History, fragment: SnapshotsListFragment) {
        this.history = history
        this.fragment = fragment
        val repo = SnapshotsRepo(homeApis!!, this)
        snapshotsPager = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { SnapshotsDataSource(history.conferenceID ?: "", repo) }
        ).flow.cachedIn(viewModelScope)
    }

    fun onBack() {
        // Does nothing when no fragment has been set.
        fragment?.findNavController()?.popBackStack()
    }

    fun getFormattedDate(snapshot: Snapshots?): String =
        Utilities.parseDateForConferenceDetails(snapshot?.createdAt, fragment?.context) ?: ""

    fun downloadFile(url: String, fragment: Fragment, onComplete: BroadcastReceiver) {
        Utilities.downloadFile(url, fragment, onComplete)
    }
}
