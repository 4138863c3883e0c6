/*
 * Waits for the given delay, asks the home API for storage data, and reports the result through
 * three LiveData fields on the view model: the data, a failure flag and a loading flag.
 */
package com.jalronex.vconsol

import android.util.Log

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.delay

suspend fun ApplicationActivityRepo.fetchStorage(milliSecs: Long) {
    // delay suspends the coroutine instead of blocking the thread; zero runs the request at once.
    delay(milliSecs)

    // If homeApis is null, response is null and the else branch reports a failure.
    val response = homeApis?.getStorage()
    if (response is NetworkResponse.Success) {
        // postValue may be called off the main thread; observers get the value on the main thread.
        viewModel?.storageMutableLiveData?.postValue(response.body)
        viewModel?.storageFailLiveData?.postValue(false)
        viewModel?.storageLoadingLiveData?.postValue(false)
        Log.d(TAG, "getStorage: Success ${response.body}")
    } else if (response is NetworkResponse.ServerError) {
        viewModel?.storageFailLiveData?.postValue(true)
        Log.d(TAG, "getStorage: ServerError ${response.body}")
        viewModel?.storageLoadingLiveData?.postValue(false)
        // Only a server error clears the stored data; network and unknown errors keep the last
        // value.
        viewModel?.storageMutableLiveData?.postValue(null)

    } else if (response is NetworkResponse.NetworkError) {
        viewModel?.storageFailLiveData?.postValue(true)
        viewModel?.storageLoadingLiveData?.postValue(false)

        Log.d(TAG, "getStorage: NetworkError")
    } else if (response is NetworkResponse.UnknownError) {
        viewModel?.storageFailLiveData?.postValue(true)
        viewModel?.storageLoadingLiveData?.postValue(false)

        Log.d(TAG, "getStorage: UnknownError")
    }
    else {
        viewModel?.storageFailLiveData?.postValue(true)
        viewModel?.storageLoadingLiveData?.postValue(false)

        Log.d(TAG, "getStorage: else")
    }
}
