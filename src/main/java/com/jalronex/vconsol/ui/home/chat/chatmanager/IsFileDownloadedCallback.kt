/*
 * Passes a file-exists flag unchanged to the wrapped lambda.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

class IsFileDownloadedCallback(private val isFileExist: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(exists: Boolean) {
        isFileExist(exists)
    }
}
