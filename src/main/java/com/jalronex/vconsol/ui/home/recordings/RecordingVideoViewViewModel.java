/*
 * ViewModel that holds a Context and the owning fragment, set through initialize, plus a HomeApis
 * assigned to its field after construction. initialize must run before the context or fragment
 * fields are read.
 */
package com.jalronex.vconsol.ui.home.recordings;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.home.recordings.entity.Recording;

import java.util.List;

import javax.inject.Inject;

public class RecordingVideoViewViewModel extends ViewModel {
    private final static String TAG = RecordingVideoViewViewModel.class.getSimpleName();
    Context context;
    RecordingsRepo recordingsRepo;
    List<Recording> recordingList;
    RecordingVideoViewFragment fragment;

    @Inject
    HomeApis homeApis;

    @Inject
    public RecordingVideoViewViewModel() {
    }

    /**
     * Stores the given references. Calling it again replaces both.
     */
    public void initialize(Context context, RecordingVideoViewFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }
}
