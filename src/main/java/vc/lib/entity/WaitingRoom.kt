/*
 * A waiting flag for the waiting room; it starts as false.
 */
package vc.lib.entity

data class WaitingRoom(var waiting: Boolean = false)
