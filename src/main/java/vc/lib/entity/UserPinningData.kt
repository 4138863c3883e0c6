package vc.lib.entity

/**
 * The participants pinned for everyone, in pin order.
 */
data class UserPinningData(var pinning: ArrayList<String> = ArrayList())
