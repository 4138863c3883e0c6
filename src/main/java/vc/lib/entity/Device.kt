/*
 * Builds a user-agent style description of the host app and Android device and stores it next to
 * audio and video flags. Both constructors compute the string once, at construction, by combining
 * package info, Build fields and the app label. The one-argument constructor turns audio and video
 * on.
 */
package vc.lib.entity

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.jalronex.core.entity.data.DeviceDetails

class Device{
    var audio: Boolean
    var video: Boolean
    var device: String

    constructor (audio: Boolean, video: Boolean, context: Context) {
        this.audio = audio
        this.video = video
        this.device = userAgent(getAppDetails(context),getDeviceDetails(),context)
    }

    constructor (context: Context) {
        this.audio = true
        this.video = true
        this.device = userAgent(getAppDetails(context),getDeviceDetails(),context)
    }

    private fun getDeviceDetails():DeviceDetails{
        // The three Build.VERSION values are read at call time, so the string reflects the running
        // OS.
        return DeviceDetails(getDeviceInfo(),android.os.Build.VERSION.SDK_INT.toString(),android.os.Build.VERSION.RELEASE,android.os.Build.VERSION.SECURITY_PATCH)
    }

    private fun getAppDetails(context: Context):ApplicationDetails{
        var pInfo: PackageInfo? = null
        val manager = context.packageManager
        try {
            pInfo = manager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // If the package lookup threw, pInfo is still null here and the !! throws
        // NullPointerException after the stack trace is printed.
        return ApplicationDetails(pInfo!!.versionName,"null")
    }

    private fun userAgent(appDetails: ApplicationDetails,deviceDetails: DeviceDetails,context: Context):String{
        // Produces a single line shaped like "AppName/<label> AppVersion/<version> Device/<name>
        // Version/<...>(<...> - <...>)(Android) Library_Version/<...>".
        return "AppName/${context.getAppName()} AppVersion/${appDetails.getAppVersion()} Device/${deviceDetails.getDeviceName()} Version/${deviceDetails.getOsVersion()}(${deviceDetails.getOsVersionRelease()} - ${deviceDetails.getOsPatch()})(Android) Library_Version/${appDetails.getLibVersion()}"
    }

    /**
     * Member extension, so it can be called on a Context only inside Device.
     */
    fun Context.getAppName(): String {
        return applicationInfo.loadLabel(packageManager).toString()
    }

    private fun getDeviceInfo(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The prefix check is case-sensitive: manufacturer "acme" with model "acme X1" gives "Acme
        // X1", while model "Acme X1" gives "Acme Acme X1".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    /**
     * Only the first character changes; null or empty input yields "".
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.length == 0) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }
}
