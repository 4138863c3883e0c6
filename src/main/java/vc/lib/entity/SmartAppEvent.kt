/*
 * Wraps SmartAppEventData so GSON maps it to the "smart-app-event" JSON key.
 */
package vc.lib.entity

import com.google.gson.annotations.SerializedName

data class SmartAppEvent(
    @SerializedName("smart-app-event") val smartAppEventData: SmartAppEventData,
)
