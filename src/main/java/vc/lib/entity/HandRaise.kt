/*
 * Whether participant `from` has raised its hand (true) or lowered it.
 */
package vc.lib.entity

data class HandRaise(var raised: Boolean = false, var from: String? = null)
