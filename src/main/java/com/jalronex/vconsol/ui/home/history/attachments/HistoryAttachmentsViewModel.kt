/*
 * Pages through the files shared in one past meeting. initialize records the fragment and
 * conference, clears attachmentsList and requests page 0. Each successful page is appended to
 * attachmentsList and then published through attachmentsSuccess. The observer passes that page to
 * loadNextPage to fetch the next one until a page is marked last, and each failure is written to
 * attachmentsFailure.
 */
package com.jalronex.vconsol.ui.home.history.attachments

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

/** The files shared in a past meeting, loaded a page at a time into [attachmentsList]. */
class HistoryAttachmentsViewModel @Inject constructor() : ViewModel() {
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    /**
     * Filled from the binding named "isTablet", and stays false until injection runs.
     */
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet = false

    var fragment: HistoryAttachmentsFragment? = null
    var conferenceID: String? = null
    /**
     * A Compose snapshot list, so composables reading it recompose as pages are appended. Pages
     * are only ever added here, in arrival order.
     */
    val attachmentsList: SnapshotStateList<Attachment> = mutableStateListOf()
    private val attachmentsSuccess = MutableLiveData<Attachments>()
    val attachmentsFailure = MutableLiveData<String>()

    fun listenAttachmentsSuccess() = attachmentsSuccess

    fun initialize(fragment: HistoryAttachmentsFragment, conferenceID: String) {
        this.fragment = fragment
        this.conferenceID = conferenceID
        // Clearing before page 0 keeps a second initialize from stacking a new meeting's files
        // onto the previous one's.
        attachmentsList.clear()
        loadPage(0)
    }

    /** Asks for the page after [response] unless it was the last one. */
    fun loadNextPage(response: Attachments?) {
        // For example, a response with page 2 and last false requests page 3. A null response or
        // one with last true requests nothing.
        if (response != null && !response.last) loadPage(response.page + 1)
    }

    private fun loadPage(page: Int) {
        viewModelScope.launch {
            // With no conferenceID the coroutine ends before any request, and neither success nor
            // failure is published. viewModelScope runs on the main thread, so the value
            // assignments below need no posting.
            when (val response = homeApis!!.getAttachmentsFiles(conferenceID ?: return@launch, page)) {
                is NetworkResponse.Success -> {
                    // A page with null content adds nothing but is still published, so the
                    // observer can still decide whether to ask for the next page.
                    attachmentsList.addAll(response.body.content ?: emptyList())
                    attachmentsSuccess.value = response.body
                }
                is NetworkResponse.ServerError -> attachmentsFailure.value = response.body?.message
                is NetworkResponse.NetworkError -> attachmentsFailure.value = response.error.message
                is NetworkResponse.UnknownError -> attachmentsFailure.value = response.error.message
            }
        }
    }
}
