package vc.lib.entity

/**
 * Versions of the host app and of this library, for the device description.
 */
class ApplicationDetails(private val appVersion: String?, private val libVersion: String) {
    fun getAppVersion(): String? = appVersion

    fun getLibVersion(): String = libVersion
}
