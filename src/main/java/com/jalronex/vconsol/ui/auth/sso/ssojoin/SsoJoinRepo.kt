/*
 * Runs the SSO join flow's network calls on a background coroutine scope and reports their results
 * to SsoJoinViewModel by posting to its LiveData fields. Each method launches a coroutine, calls
 * an AuthApiServices endpoint that returns a NetworkResponse, and sends a success to a data
 * LiveData and failures mostly to joinFailMutableLiveData. The agenda and meeting-parameter calls
 * build a bearer header from a PreAuthResponse token. apiServices must be non-null before any
 * method runs, because each call dereferences it with !!.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SsoJoinRepo(
    var viewModel: SsoJoinViewModel,
    var apiServices: AuthApiServices?,
    var homeApis: HomeApis?
) {

    private val TAG: String = "SsoLoginRepo"
    /**
     * Coroutines here run on IO threads, so results reach LiveData through postValue rather than
     * setValue.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun ssoJoin(id: String, params: Map<String, String>){
        viewmodelScope.launch {
            val response = apiServices!!.ssoMeetingJoin(id, params)
            // A ServerError only shows a toast, and only when its body's status is "error";
            // nothing is posted to the view model in that case.
            when (response ) {
                is NetworkResponse.Success -> viewModel.joinSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> if (response.body?.status == "error"){
                    Utilities.showNormalToast(response.body?.errorDescription)
                }
                is NetworkResponse.NetworkError -> viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
                is NetworkResponse.UnknownError -> viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
            }
        }
    }

    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        // A token "abc" gives the header "Bearer abc".
        val authToken = "Bearer ${preAuthResponse.token}"
        viewmodelScope.launch {
            when (val response = apiServices!!.getAgendaFiles(authToken,preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> {
                    viewModel.agendaFilesMutableLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    // A null error body is posted as null, since the cast is to a nullable type.
                    viewModel.joinFailMutableLiveData.postValue(response.body as JoinErrorResponse?)
                }
                is NetworkResponse.NetworkError -> {
                    // Transport failures carry only the exception message, with the other two
                    // JoinErrorResponse fields null.
                    viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
                }
            }

        }
    }

    fun getMeetingParams(preAuthResponse: PreAuthResponse){
        val authToken = "Bearer ${preAuthResponse.token}"
        viewmodelScope.launch {
            // Uses the same failure mapping as callAgendaApi; only the success target differs.
            when (val response = apiServices!!.getMeetingParams(authToken,preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> viewModel.meetingDataMutableLiveData.postValue(response.body)

                is NetworkResponse.ServerError -> {
                    viewModel.joinFailMutableLiveData.postValue(response.body as JoinErrorResponse?)
                }
                is NetworkResponse.NetworkError -> {
                    viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.joinFailMutableLiveData.postValue(JoinErrorResponse(null,null,response.error.message))
                }
            }

        }
    }
}
