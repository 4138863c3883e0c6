/*
 * Holds a message body string plus an optional content type, defaulting to null.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class SingleChat (var body:String, var contentType: String? = null)
