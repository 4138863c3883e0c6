package vc.lib.entity

/**
 * This participant's mode ("active", "passive" or "waiting"); for "waiting", whether it waits.
 */
data class Mode(var mode: String = "", var waiting: Boolean = false)
