/*
 * A ViewModel offering three Intent handlers, split by PDF, image and other file data; none of
 * them alters any state.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

public class FileUploadViewModelV2 extends ViewModel {

    public void handlePdfData(Intent data) {

    }

    public void handleImageData(Intent data) {

    }

    public void handleOtherData(Intent data) {

    }
}
