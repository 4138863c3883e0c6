/*
 * Wraps a single locked flag, which starts as false.
 */
package vc.lib.entity

data class LockedData(var locked: Boolean = false)
