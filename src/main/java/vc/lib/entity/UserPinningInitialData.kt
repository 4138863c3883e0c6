/*
 * Wraps the pinning data already in place; this may be null.
 */
package vc.lib.entity

data class UserPinningInitialData(var userPinningData: UserPinningData? = null)
