/*
 * Names participant `to`, the one to be removed.
 */
package vc.lib.entity

data class RemoveParticipant(var to: String? = null)
