/*
 * Loads one page of meeting history per call and hands it to the history view model. On a
 * Main-dispatcher scope, a success sets historySuccessMutableLiveData to the whole page and then
 * passes its content to setHistory. Each error kind sets historyFailMutableLiveData to a message.
 */
package com.jalronex.vconsol.ui.home.history

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads pages of the user's past meetings; each page is added to the view model's list. */
class HistoryRepo(var viewModel: HistoryViewModel, var homeApis: HomeApis, var context: Context) {
    /**
     * The Main dispatcher is what lets the branches below assign value directly rather than
     * posting.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun loadHistory(page: Int) {
        viewmodelScope.launch {
            when (val response = homeApis.getHistory(page)) {
                is NetworkResponse.Success -> {
                    // The page object is published before its content reaches setHistory, so
                    // success observers see the page first.
                    viewModel.historySuccessMutableLiveData.value = response.body
                    viewModel.setHistory(response.body.content)
                }
                is NetworkResponse.ServerError -> viewModel.historyFailMutableLiveData.value = response.body?.message
                is NetworkResponse.NetworkError -> viewModel.historyFailMutableLiveData.value = response.error.message
                is NetworkResponse.UnknownError -> viewModel.historyFailMutableLiveData.value = response.error.message
            }
        }
    }
}
