package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

import android.graphics.Bitmap;

/**
 * Results of a shared image's download: its progress and the decoded picture.
 */
public interface CowatchCallbacks {
    void cowatchImageBitmap(Bitmap bitmap);

    void downloadingProgress(Integer... values);
}
