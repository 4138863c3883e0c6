/*
 * Shared constants and helpers: a Gson instance that leaves HTML characters unescaped, a fixed 720
 * by 1280 virtual screen, media type and mode strings, and a list of codec name strings.
 * getScreenSize picks the virtual size for the orientation, and prefers a just-delivered
 * configuration over the activity's current one. searchAndRemoveLineOfStringContaines drops every
 * text line that contains a given substring.
 */
package vc.lib.utils

import android.app.Activity
import android.content.res.Configuration
import android.util.Size
import com.google.gson.GsonBuilder

class CommonUtils {
    companion object {
        @JvmField
        var GSON = GsonBuilder().disableHtmlEscaping().create()

        const val VIRTUAL_SCREEN_WIDTH = 720 //mobile screen x (y)
        const val VIRTUAL_SCREEN_HEIGHT = 1280 //landscape x (y)

        const val IGNORED_FRAME_RATE = 15
        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"
        val HW_ENCODER_LIST = listOf(
            "OMX.rk",
            "OMX.IMG",
            "OMX.amlogic",
            "OMX.realtek",
            "OMX.MTK",
            "OMX.intel",
            "OMX.k3",
            "OMX.MARWELL",
            "OMX.allwinner",
            "c2.android",
            "OMX.qcom",
            "OMX.SEC",
            "OMX.sprd"
        )

        /**
         * Landscape gives 1280x720 and portrait gives 720x1280; any other orientation value, such
         * as undefined, falls back to 1280x720.
         */
        fun getScreenSize(activity:Activity,newConfig: Configuration?):Size{
            var chosenOrientation = activity.resources.configuration.orientation

            if(newConfig!=null)/*check if orientation change listener is triggered? otherwise use current orientation*/
                chosenOrientation = newConfig.orientation

            if (chosenOrientation == Configuration.ORIENTATION_LANDSCAPE){
                VCLogger.print("CommonUtils", "getScreenSize Configuration.ORIENTATION_LANDSCAPE")
                return Size(VIRTUAL_SCREEN_HEIGHT,VIRTUAL_SCREEN_WIDTH)//1280,720
            } else if (chosenOrientation == Configuration.ORIENTATION_PORTRAIT){
                VCLogger.print("CommonUtils", "getScreenSize Configuration.ORIENTATION_PORTRAIT")
                return Size(VIRTUAL_SCREEN_WIDTH,VIRTUAL_SCREEN_HEIGHT)//720,1280
            }
            return Size(VIRTUAL_SCREEN_HEIGHT,VIRTUAL_SCREEN_WIDTH)//1280,720
        }
        /**
         * Splits on line breaks, keeps the lines not containing searchString, and rejoins them
         * with \n; e.g. "a\nbx\nc" with "x" gives "a\nc". A null fromString returns an empty
         * string.
         */
        fun searchAndRemoveLineOfStringContaines(searchString: String = "", fromString: String? = ""): String {
            return fromString?.lines()?.filter { !it.contains(searchString) }?.joinToString("\n") ?: ""
        }


        const val MODE_WAITING = "waiting"
        const val MODE_ACTIVE = "active"
        const val MODE_PASSIVE = "passive"

        const val WHITEBOARD_OPENED = "opened"
        const val WHITEBOARD_CLOSED = "closed"
    }
}
