/*
 * Wraps one MultiBroadcastStatus, whose status starts as false.
 */
package vc.lib.entity

data class MultiBroadcast(var multiBroadcastStatus: MultiBroadcastStatus = MultiBroadcastStatus())
