/*
 * Holds a mutable list of email strings, empty by default.
 */
package com.jalronex.vconsol.core

data class UserDetailsRequestBody(
    var emails: List<String> = emptyList()
)
