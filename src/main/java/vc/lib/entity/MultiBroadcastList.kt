/*
 * Wraps the MultiBroadcastListItem entries; the list starts empty.
 */
package vc.lib.entity

data class MultiBroadcastList(var multiBroadcastList: List<MultiBroadcastListItem> = emptyList())
