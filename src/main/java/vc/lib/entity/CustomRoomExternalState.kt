/*
 * Records a boolean value set under a key, together with its source.
 */
package vc.lib.entity

data class CustomRoomExternalState(
val from: String,
val key: String,
val value: Boolean
)
