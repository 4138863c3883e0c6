package vc.v1.core.log

import vc.lib.utils.VCLogger

/**
 * The app's log, written through the library's log.
 */
object VConsolLogger {
    @JvmStatic
    fun print(tag: String, message: String?) = VCLogger.print(tag, message)

    @JvmStatic
    fun printi(tag: String, message: String?) = VCLogger.printi(tag, message)

    @JvmStatic
    fun printe(tag: String, message: String?) = VCLogger.printe(tag, message)
}
