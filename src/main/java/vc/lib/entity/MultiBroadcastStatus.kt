/*
 * Holds one multi-broadcast status flag, which starts as false.
 */
package vc.lib.entity

data class MultiBroadcastStatus(var status: Boolean = false)
