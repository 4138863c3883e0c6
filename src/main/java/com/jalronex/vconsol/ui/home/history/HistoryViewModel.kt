/*
 * Holds the history state for HistoryFragment and decides how a chosen entry is shown. initialize
 * must come first, because loadHistory passes the stored context and the injected HomeApis to a
 * new HistoryRepo and asks for page 0. setHistory adds each delivered list to a Compose snapshot
 * list and, on tablets, posts the first entry once. moveToHistoryDetailsPage either posts to the
 * tablet LiveData or navigates away on phones.
 */
package com.jalronex.vconsol.ui.home.history

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.history.entity.HistoryResponse
import com.jalronex.vconsol.utils.KotlinUtlis
import javax.inject.Inject
import javax.inject.Named

class HistoryViewModel @Inject constructor() : ViewModel() {

    @Inject
    @JvmField
    var homeApis: HomeApis? = null

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    /**
     * Chooses between the in-place details pane and navigating to a separate screen.
     */
    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    var context: Context? = null
    var historyFragment: HistoryFragment? = null

    var historyRepo: HistoryRepo? = null
    var historyList: List<History>? = null

    fun initialize(context: Context?, historyFragment: HistoryFragment?) {
        this.context = context
        this.historyFragment = historyFragment
    }

    /**
     * Lets setHistory select an entry automatically only once, on the first non-empty delivery.
     */
    var initialized = false
    var loadHistoryForTabletView: MutableLiveData<History> = MutableLiveData()
    var historySuccessMutableLiveData: MutableLiveData<HistoryResponse> = MutableLiveData()
    var historyFailMutableLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * This list is added to and never replaced. A first call with 3 items on a tablet posts item
     * 0. A second call with 2 items gives 5 entries and posts nothing.
     */
    var updatedHistoryListLiveData: SnapshotStateList<History> = mutableStateListOf()

    fun listenHistorySuccess(): MutableLiveData<HistoryResponse> {
        return historySuccessMutableLiveData
    }

    fun listenHistoryFail(): MutableLiveData<String> {
        return historyFailMutableLiveData
    }

    fun loadHistory() {
        historyRepo = HistoryRepo(this, homeApis!!, context!!)
        historyRepo?.loadHistory(0)
    }

    fun setHistory(historyList: List<History>) {
        this.historyList = historyList
        updatedHistoryListLiveData.addAll(historyList)
        if (isTablet && !initialized && updatedHistoryListLiveData.isNotEmpty()) {
            // postValue hands the value to the main thread, so setHistory may run on another
            // thread.
            loadHistoryForTabletView.postValue(updatedHistoryListLiveData.get(0))
            initialized = true
        }
    }

    fun moveToHistoryDetailsPage(history: History) {
        try {
            if (isTablet) {
                loadHistoryForTabletView.postValue(history)
                return
            }
            // Clearing here means the reload on return does not double the entries.
            updatedHistoryListLiveData.clear()
            val navDirections: NavDirections = HistoryFragmentDirections.actionHistoryFragmentToHistoryDetailsFragment(
                    history.conferenceID
            )
            NavHostFragment.findNavController(historyFragment as Fragment).navigate(navDirections)
        } catch (exception: Exception) {
        }
    }

    fun getHostName(): String {
        // Throws if the utility returns null.
        return KotlinUtlis.getProperUserName(profileConfiguration)!!
    }
}
