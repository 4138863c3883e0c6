/*
 * Drives the image viewer for a co-watch share. handleCowatchData starts an ImageLoadTask on
 * "init" with this object as its callback, and posts the task's resized bitmap to imageLiveData
 * for the fragment to observe. "close" dismisses the fragment. initialize must run before
 * closeFragment, because closeFragment reads meetingViewModel. The fragment is held only through a
 * WeakReference, so each use reads it again and does nothing once it is gone.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel;

import javax.inject.Inject;

import vc.lib.entity.CowatchData;

public class CowatchImageViewerViewModelV2 extends ViewModel implements CowatchCallbacks {

    SfuMeetingViewModel meetingViewModel;
    MutableLiveData<Bitmap> imageLiveData = new MutableLiveData<>();
    CowatchImageViewerFragmentV2 fragment;
    /**
     * Starts empty, so getFragment returns null until setFragment or initialize supplies a
     * fragment.
     */
    private WeakReference<CowatchImageViewerFragmentV2> fragmentRef = new WeakReference<>(null);

    @Inject
    public CowatchImageViewerViewModelV2() {

    }

    public MutableLiveData<Bitmap> getImageLiveData () {
        return imageLiveData;
    }

    public CowatchImageViewerFragmentV2 getFragment() {
        return fragmentRef.get();
    }

    public void setFragment(CowatchImageViewerFragmentV2 fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void initialize(SfuMeetingViewModel meetingViewModel, CowatchImageViewerFragmentV2 cowatchImageViewerFragment) {
        this.meetingViewModel = meetingViewModel;
        this.fragmentRef = new WeakReference<>(cowatchImageViewerFragment);
    }

    public void handleCowatchData (CowatchData cowatchDataReceived) {
        CowatchImageViewerFragmentV2 fragment = getFragment();
        // Events that arrive after the fragment has been collected are dropped, so no download is
        // started for a viewer that no longer exists.
        if (fragment == null) {
            return;
        }
        // Event names other than "init" and "close" are ignored; a null event name throws from the
        // string switch.
        switch (cowatchDataReceived.getEvent()) {
            case "init":
                new ImageLoadTask(fragment.getContext(), cowatchDataReceived, this).execute();
                break;
            case "close":
                fragment.dismiss();
                break;
        }
    }

    /**
     * The viewer's close button: the viewer stays closed for the rest of this share.
     */
    public void closeFragment() {
        meetingViewModel.setCowatchViewerDialogManuallyClosed(true);
        CowatchImageViewerFragmentV2 fragment = getFragment();
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public void cowatchImageBitmap(Bitmap bitmap) {
        // postValue is accepted from any thread and delivers the bitmap to observers on the main
        // thread.
        getImageLiveData().postValue(bitmap);
    }

    @Override
    public void downloadingProgress(Integer... values) {

    }
}
