/*
 * Bridges co-watch PDF events to a TstPdfManager that initialize creates, with this object
 * registered as its RenderingResults listener. handleCowatchData sends "init" to a download of the
 * shared URL, "change" to a page switch and "close" to dismissing the fragment. The manager
 * reports back through pagePreview and localFilePath, which post to LiveData that the fragment
 * observes. initialize must come before any event or close call, because the manager, the fragment
 * and the meeting view model are set only there.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.tstpdfviewer.RenderingResults;
import com.example.tstpdfviewer.TstPdfManager;
import com.jalronex.vconsol.databinding.FragmentCowatchPdfViewerV2Binding;
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel;

import java.io.File;

import javax.inject.Inject;

import vc.lib.entity.CowatchData;

public class CowatchPdfViewerViewModelV2 extends ViewModel implements RenderingResults {

    FragmentCowatchPdfViewerV2Binding binding;
    SfuMeetingViewModel meetingViewModel;

    CowatchPdfViewerFragmentV2 fragment;
    /**
     * Holds the URL of the last document handed to the manager. handleCowatchInit compares
     * incoming URLs against it so that the same document is not downloaded twice.
     */
    private String pdfFileUrl = "";
    private MutableLiveData<File> pdfFileMutableLiveData = new MutableLiveData<File>();
    private MutableLiveData<Bitmap> bitmapPdfPage = new MutableLiveData<Bitmap>();
    TstPdfManager tstPdfManager;
    private Context context;

    @Inject
    public CowatchPdfViewerViewModelV2() {

    }

    public String getPdfFileUrl() {
        return pdfFileUrl;
    }

    public void setPdfFileUrl(String pdfFileUrl) {
        this.pdfFileUrl = pdfFileUrl;
    }

    public MutableLiveData<File> getPdfFileMutableLiveData() {
        return pdfFileMutableLiveData;
    }

    public MutableLiveData<Bitmap> getBitmapPdfPage() {
        return bitmapPdfPage;
    }

    public Context getContext() {
        return context;
    }

    public void initialize(FragmentCowatchPdfViewerV2Binding binding, Context context, SfuMeetingViewModel meetingViewModel, CowatchPdfViewerFragmentV2 cowatchPdfViewerFragment) {
        this.binding = binding;
        this.meetingViewModel = meetingViewModel;
        this.context = context;
        this.fragment = cowatchPdfViewerFragment;
        tstPdfManager = new TstPdfManager(context, this);
    }

    public void initializePdfRenderer(File file) {
        try {
            // A null file is ignored, and any exception from the manager is printed and swallowed,
            // so the caller gets no failure signal.
            if (file != null) {
                tstPdfManager.initializePdfRenderer(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TstPdfManager getTstPdfManager() {
        return tstPdfManager;
    }

    public void handleCowatchInit (CowatchData cowatchDataReceived) {
        // Loads only when the data, pdf, URL and page are all present and the URL differs from the
        // last one loaded. A repeated "init" for the same document therefore does nothing.
        if (cowatchDataReceived != null && cowatchDataReceived.getPdf() != null && cowatchDataReceived.getPdf().getUrl() != null && cowatchDataReceived.getPdf().getPage() != null && !getPdfFileUrl().equals(cowatchDataReceived.getPdf().getUrl())) {
            // properPageNo turns the one-based shared page into a zero-based index; for example,
            // 5.0 becomes 4.
            tstPdfManager.loadPdfFromUrl(cowatchDataReceived.getPdf().getUrl(), CowatchUtil.properPageNo(cowatchDataReceived.getPdf().getPage()));
            setPdfFileUrl(cowatchDataReceived.getPdf().getUrl());
        }
    }

    public void handlePdfPageChange(CowatchData cowatchDataReceived) {
        // Runs the init path first, so a page change for a document that is not yet loaded still
        // downloads it. For a new URL on page 5, the manager receives loadPdfFromUrl(url, 4) and
        // then changePage(4).
        handleCowatchInit(cowatchDataReceived);
        if (cowatchDataReceived != null && cowatchDataReceived.getPdf() != null && cowatchDataReceived.getPdf().getPage() != null) {
            tstPdfManager.changePage(CowatchUtil.properPageNo(cowatchDataReceived.getPdf().getPage()));
        }
    }

    @Override
    public void currentPageIndex(int index) {

    }

    @Override
    public void totalPageCount(int count) {

    }

    @Override
    public void downloadingProgress(Integer... values) {

    }

    @Override
    public void pagePreview(Bitmap bitmap) {
        // postValue can be called from whatever thread the manager renders on; observers receive
        // the page on the main thread.
        bitmapPdfPage.postValue(bitmap);
    }

    @Override
    public void localFilePath(File file) {
        getPdfFileMutableLiveData().postValue(file);
    }

    public void handleCowatchData(CowatchData cowatchDataReceived) {
        switch (cowatchDataReceived.getEvent()) {
            case "init":
                handleCowatchInit(cowatchDataReceived);
                break;
            case "change":
                handlePdfPageChange(cowatchDataReceived);
                break;
            case "close":
                fragment.dismiss();
                break;
        }
    }

    public void handleCloseButtonAction() {
        meetingViewModel.setCowatchViewerDialogManuallyClosed(true);
        fragment.dismiss();
    }
}
