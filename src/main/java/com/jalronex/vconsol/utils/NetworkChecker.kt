/*
 * Tracks internet reachability through a ConnectivityManager callback. Each observation goes
 * through report(), which drops repeats, updates Network.available and posts to the view model's
 * LiveData. A register method reports the current state before starting the callback. A change
 * reaches the LiveData only if setActivityViewModel was called first.
 */
package com.jalronex.vconsol.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.jalronex.vconsol.ApplicationActivityViewModel

/**
 * Watches the device's connection and reports each change (and the state at registration) to
 * Network and to the view model's networkStatusLiveData.
 */
class NetworkChecker(context: Context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var viewModel: ApplicationActivityViewModel? = null
    private var lastReported: Boolean? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: android.net.Network) = report(true)
        // On loss it rechecks the active network instead of reporting false, so losing one network
        // still reports true if another has internet.
        override fun onLost(network: android.net.Network) = report(isConnected())
    }

    fun setActivityViewModel(viewModel: ApplicationActivityViewModel) {
        this.viewModel = viewModel
    }

    /** Follows the default network (API 24 and later). */
    fun registerHigherVersion() {
        report(isConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    /** Follows any network with internet access (older devices). */
    fun registerLowerVersion() {
        report(isConnected())
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback
        )
    }

    fun unregisterCallBack() {
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private fun isConnected(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @Synchronized
    private fun report(connected: Boolean) {
        // A repeat of the last value writes and posts nothing. lastReported starts null, so the
        // first report always passes.
        if (lastReported == connected) return
        lastReported = connected
        Network.available = connected
        viewModel?.networkStatusLiveData?.postValue(connected)
    }
}
