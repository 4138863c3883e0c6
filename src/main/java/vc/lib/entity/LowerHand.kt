/*
 * Mutable pair of a from string and a list of to strings, both defaulting to null.
 */
package vc.lib.entity

data class LowerHand(
        var from:String? = null,
        var to:List<String>? = null
)
