package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.MeetingApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * Uploads the chosen file to the meeting; once stored, its address is shared with everyone. A
 * failure posts its message, empty when it has none, so that the screen always learns of it.
 */
class CowatchPdfRepoV2(var viewModel: CowatchPdfShareViewModelV2, var meetingApis: MeetingApis) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun cowatchFileUplod(token: String?, meetingId: String?, file: MultipartBody.Part) {
        viewmodelScope.launch {
            when (val response = meetingApis.fileUpload(token ?: "", meetingId ?: "", file)) {
                is NetworkResponse.Success -> viewModel.startShare(response.body)
                is NetworkResponse.ServerError -> viewModel.fileUploadFaliureLiveData.postValue(response.body?.message.orEmpty())
                is NetworkResponse.NetworkError -> viewModel.fileUploadFaliureLiveData.postValue(response.error.message.orEmpty())
                is NetworkResponse.UnknownError -> viewModel.fileUploadFaliureLiveData.postValue(response.error.message.orEmpty())
            }
        }
    }
}
