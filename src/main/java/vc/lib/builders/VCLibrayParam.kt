package vc.lib.builders

import android.app.Activity
import vc.lib.builders.params.ApiParams

/**
 * What the host app gives the library once: its activity, the API parameters, the icon of the
 * meeting notification, and whether the library logs.
 */
data class VCLibrayParam(
    val activity: Activity,
    val apiParams: ApiParams,
    val serviceIconIntValue: Int,
    val enableLogs: Boolean = false
)
