package com.jalronex.vconsol.ui.webinar.webinarview

import android.content.Context
import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asks the server for the webinar's stream URL. The view model calls it again every 17 to 25
 * seconds, so a failed request is only logged.
 */
class WebinarBaseRepo(
    var viewModel: WebinarBaseViewModel,
    var apiService: AuthApiServices,
    var context: Context
) {
    private val TAG = "WebinarBaseRepo"
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun getWebinarUrl(webinarID: String) {
        viewmodelScope.launch {
            when (val response = apiService.getWebinarUrl(webinarID)) {
                is NetworkResponse.Success -> viewModel.webinarSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> Log.e(TAG, "getWebinarUrl: server error ${response.code}")
                is NetworkResponse.NetworkError -> Log.e(TAG, "getWebinarUrl: network error ${response.error}")
                is NetworkResponse.UnknownError -> Log.e(TAG, "getWebinarUrl: ${response.error}")
            }
        }
    }
}
