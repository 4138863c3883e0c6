/*
 * The muted flag sent to the server; it starts as false.
 */
package vc.lib.entity

data class MuteDataToServer(var muted: Boolean = false)
