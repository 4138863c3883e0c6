package vc.lib.utils

import android.util.Log

/**
 * The library's log: debug, info and error lines to android.util.Log under the caller's tag.
 */
class VCLogger {
    companion object {
        @JvmStatic
        fun print(tag: String, message: String?) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        fun printi(tag: String, message: String?) {
            Log.i(tag, message.toString())
        }

        @JvmStatic
        fun printe(tag: String, message: String?) {
            Log.e(tag, message.toString())
        }

        @JvmStatic
        fun e(tag: String, message: String?) {
            Log.e(tag, message.toString())
        }
    }
}
