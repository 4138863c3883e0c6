package com.jalronex.vconsol.utils

/**
 * The device's last known connectivity, kept by NetworkChecker; true until it reports otherwise.
 */
object Network {

    @Volatile
    var available: Boolean = true

    fun isNetworkAvailable(): Boolean = available

    /** A screen that wants to hear when the connection drops or returns. */
    interface OnNetworkListner {
        fun networkAvailable(isAvailable: Boolean)
    }
}
