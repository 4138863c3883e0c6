/*
 * A record flag, together with the participant it comes from.
 */
package vc.lib.entity

data class RecordData(var record: Boolean = false, var from: String? = null)
