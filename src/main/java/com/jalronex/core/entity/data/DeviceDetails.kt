package com.jalronex.core.entity.data

/**
 * This device's name and Android version (SDK level, release, security patch).
 */
class DeviceDetails(
    private val deviceName: String,
    private val osVersion: String,
    private val osVersionRelease: String,
    private val osPatch: String
) {
    fun getDeviceName(): String = deviceName

    fun getOsVersion(): String = osVersion

    fun getOsVersionRelease(): String = osVersionRelease

    fun getOsPatch(): String = osPatch
}
