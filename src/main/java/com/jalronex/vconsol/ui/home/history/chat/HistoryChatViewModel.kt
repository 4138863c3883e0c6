/*
 * Keeps three growing lists of a past meeting's chat messages and fetches their pages from the
 * server. loadHistoryChat stores the meeting ID and asks for page 0 of each audience. Each
 * loadMore call takes the page last received and, unless it was the last one, asks for the one
 * after it. A successful page is appended to the matching snapshot list and then published on the
 * matching LiveData, which is what the next loadMore call is handed back.
 */
package com.jalronex.vconsol.ui.home.history.chat

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem
import com.jalronex.vconsol.ui.home.history.chat.entity.HistoryChatResponse
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A past meeting's chat, one paged list per audience: "active", "passive" and "waiting" (the
 * waiting room). Each page is appended to its list; the next one is asked for when the list's end
 * is shown and the last page has not come yet.
 */
class HistoryChatViewModel @Inject constructor() : ViewModel() {
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    var brandingConfiguration: BrandingConfiguration? = null

    /**
     * Set by loadHistoryChat; until then load returns without a request.
     */
    var conferenceID: String? = null
    val historyActiveChatResponseMutableLiveData = MutableLiveData<HistoryChatResponse>()
    val historyPassiveChatResponseMutableLiveData = MutableLiveData<HistoryChatResponse>()
    val historyWaitingChatResponseMutableLiveData = MutableLiveData<HistoryChatResponse>()
    val activeChatMutable: SnapshotStateList<ContentItem> = mutableStateListOf()
    val passiveChatMutable: SnapshotStateList<ContentItem> = mutableStateListOf()
    val waitingRoomChatMutable: SnapshotStateList<ContentItem> = mutableStateListOf()

    fun loadHistoryChat(conferenceID: String) {
        this.conferenceID = conferenceID
        load(ACTIVE, 0)
        load(PASSIVE, 0)
        load(WAITING, 0)
    }

    fun loadMoreActiveChats(response: HistoryChatResponse?) = loadNext(ACTIVE, response)

    fun loadMorePassiveChats(response: HistoryChatResponse?) = loadNext(PASSIVE, response)

    fun loadMoreWaitingChats(response: HistoryChatResponse?) = loadNext(WAITING, response)

    private fun loadNext(destination: String, response: HistoryChatResponse?) {
        // Example: a response with page 2 and last false asks for page 3; a null response, or one
        // with last true, asks for nothing.
        if (response != null && !response.last) load(destination, response.page + 1)
    }

    private fun load(destination: String, page: Int) {
        val id = conferenceID ?: return
        viewModelScope.launch {
            val response = homeApis!!.getHistoryChat(id, destination, page)
            if (response is NetworkResponse.Success) {
                // The destination string is both the audience sent to the server and the choice of
                // list; any value other than active or passive lands in the waiting room's.
                val (list, liveData) = when (destination) {
                    ACTIVE -> activeChatMutable to historyActiveChatResponseMutableLiveData
                    PASSIVE -> passiveChatMutable to historyPassiveChatResponseMutableLiveData
                    else -> waitingRoomChatMutable to historyWaitingChatResponseMutableLiveData
                }
                // The list grows before the LiveData changes, so an observer of the page sees its
                // messages already in place. A failed response leaves both untouched.
                list.addAll(response.body.content)
                liveData.value = response.body
            }
        }
    }

    companion object {
        const val ACTIVE = "active"
        const val PASSIVE = "passive"
        const val WAITING = "waiting"
    }
}
