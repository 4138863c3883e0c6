/*
 * Holds two optional, mutable strings, type and urgency, both defaulting to null.
 */
package com.jalronex.vconsol.utils.fcm

data class FcmData(var type: String? = null, var urgency: String? = null)
