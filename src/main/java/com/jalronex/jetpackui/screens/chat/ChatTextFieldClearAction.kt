/*
 * Clears the chat's pending attachment: it drops the content URI, posts a null file path and hides
 * the preview dialog.
 */
package com.jalronex.jetpackui.screens.chat

object ChatTextFieldClearAction : Function0<Unit> {

    override fun invoke() {
        chatBaseViewModel.contentUri = null
        chatBaseViewModel.filePathMutableLiveData.postValue(null)
        chatBaseViewModel.showFilePreviewDialogMutableLiveData.postValue(false)
    }
}
