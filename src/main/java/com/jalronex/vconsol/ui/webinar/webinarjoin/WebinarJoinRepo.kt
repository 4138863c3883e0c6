/*
 * Runs the join request on the IO dispatcher and turns each of the four NetworkResponse outcomes
 * into one of two LiveData posts: the response body on success, or a message on any failure.
 * postValue is used because the work runs off the main thread.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Joins a webinar as an anonymous viewer and reports the outcome through the view model's
 * LiveData: the join response, or the message to show.
 */
class WebinarJoinRepo(
    var viewModel: WebinarJoinViewModel,
    var apiService: AuthApiServices,
    var context: Context
) {
    /**
     * Its own scope on the IO dispatcher; nothing in this class cancels it.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun WebinarJoin(webinarID: String, webinarJoinParams: WebinarJoinParams) {
        viewmodelScope.launch {
            // A server error posts the error body's message, which can be null. A network error
            // posts the app's own internet-check string. An unknown error posts the exception's
            // message.
            when (val response = apiService.webinarJoin(webinarID, webinarJoinParams)) {
                is NetworkResponse.Success -> viewModel.webinarJoinSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.webinarJoinFailMutableLiveData.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.webinarJoinFailMutableLiveData.postValue(
                    context.getString(R.string.please_check_your_internet_conection)
                )
                is NetworkResponse.UnknownError -> viewModel.webinarJoinFailMutableLiveData.postValue(response.error.message)
            }
        }
    }
}
