package com.jalronex.vconsol.ui.home.recordings.core;

import com.jalronex.vconsol.ui.home.recordings.entity.Recording;

/** A tap on a row of the recordings list. */
public interface OnRecordingItemClickEvents {
    void onRecordClicked(Recording recording);
}
