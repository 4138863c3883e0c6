/*
 * Lets a user pick a PDF, check it, upload it and share it through CowatchFunctionalities, and
 * reports each stage to the UI through LiveData. Calls go in this order: setContext, then
 * initialize, then processIntentData (copy, password check, size check, post the File), then
 * uploadFile (multipart upload through the repository), then startShare with the upload response.
 * While sharing is on, onPageChange forwards page changes, and stopShare ends the share.
 * TstPdfManager does the rendering and calls back through RenderingResults to post the page count,
 * page bitmaps and current page.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.tstpdfviewer.RenderingResults;
import com.example.tstpdfviewer.TstPdfManager;
import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.databinding.FragmentCowatchPdfShareV2Binding;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;
import com.jalronex.vconsol.ui.meetingv2.entity.FileUploadResponse;
import com.jalronex.vconsol.utils.FileUtils;
import com.jalronex.vconsol.utils.Utilities;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import vc.lib.core.interfaces.IConferenceFunctions;
import vc.lib.entity.CowatchDocData;

public class CowatchPdfShareViewModelV2 extends ViewModel implements RenderingResults {

    private MutableLiveData<Bitmap> bitmapImageMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<File> pdfFileMutableLiveData = new MutableLiveData<>();
    /**
     * Holds a 1-based page number, because currentPageIndex adds 1 to the renderer's index.
     */
    public MutableLiveData<Integer> pdfCurrentPageNo = new MutableLiveData<>();

    private MutableLiveData<FileUploadResponse> fileUploadSuccessLiveData = new MutableLiveData<>();
    private MutableLiveData<String> fileUploadFaliureLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> cowatchShareStatus = new MutableLiveData<>(false);
    private MutableLiveData<Integer> totalPageNumber = new MutableLiveData<>();

    private MutableLiveData<Boolean> uploadSuccess = new MutableLiveData<>();
    private int currentpage;

    /**
     * Set by the factory before initialize, which passes it to CowatchPdfRepoV2.
     */
    @Inject
    MeetingApis meetingApis;

    Context context;

    IConferenceFunctions iConferenceFunctions;
    FragmentCowatchPdfShareV2Binding binding;
    /**
     * Null until initialize runs; getTstPdfManager and initializePdfRenderer depend on it.
     */
    TstPdfManager tstPdfManager;
    ConferanceData conferanceData;
    /**
     * Assigned only when processIntentData passes every check; uploadFile reads it, so a
     * successful pick must come first.
     */
    File file;
    /**
     * Set by startShare; stopShare and onPageChange read its file URL, so startShare must have run
     * before them.
     */
    FileUploadResponse fileUploadResponse;
    CowatchPdfRepoV2 cowatchPdfRepo;
    CowatchFunctionalities cowatchFunctionalities;

    @Inject
    public CowatchPdfShareViewModelV2() {

    }

    public TstPdfManager getTstPdfManager() {
        return tstPdfManager;
    }

    public MutableLiveData<Integer> getTotalPageNumber() {
        return totalPageNumber;
    }

    public MutableLiveData<Bitmap> getBitmapImageMutableLiveData() {
        return bitmapImageMutableLiveData;
    }

    public MutableLiveData<File> getPdfFileMutableLiveData() {
        return pdfFileMutableLiveData;
    }

    public MutableLiveData<String> getFileUploadFaliureLiveData() {
        return fileUploadFaliureLiveData;
    }

    public MutableLiveData<Boolean> getCowatchShareStatus() {
        return cowatchShareStatus;
    }

    public MutableLiveData<Boolean> getUploadSuccess() {
        return uploadSuccess;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void initialize(FragmentCowatchPdfShareV2Binding
                                   binding, ConferanceData conferanceData,
                           IConferenceFunctions iConferenceFunctions) {
        this.binding = binding;
        this.conferanceData = conferanceData;
        this.iConferenceFunctions = iConferenceFunctions;
        // The repository gets this view model and the injected meetingApis, so field injection
        // must already have happened.
        cowatchPdfRepo = new CowatchPdfRepoV2(this, meetingApis);
        // TstPdfManager receives context now, so setContext must be called before initialize or
        // the manager gets null.
        tstPdfManager = new TstPdfManager(context, this);
        cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
    }

    /**
     * The path returned by the copy into internal storage ("cowatch") is reused for the password
     * check, the size check and the posted File. Any failed check returns early and leaves the
     * file field and the LiveData unchanged.
     */
    public void processIntentData(Intent data) {
        // Copy the picked file to internal storage
        String fileName = FileUtils.copyFileToInternalStorage(data.getData(), "cowatch", context);
        // Check whether the file is password protected
        if (checkFileIsPasswordProtected(fileName))
            return;

        File originalFile = new File(fileName);
        // Check whether the file is less than 10mb or not
        if (Utilities.isFileIsGreaterThan10mb(originalFile, context))
            return;
        // The file field changes only after both checks pass, so a rejected pick keeps any earlier
        // file.
        file = new File(fileName);
        // Post the pdf file
        getPdfFileMutableLiveData().postValue(file);
    }

    /**
     * Tests the file by opening it with PdfRenderer: success returns false, and any exception
     * returns true after a toast. An unreadable or non-PDF file is therefore also reported as
     * password protected.
     */
    public Boolean checkFileIsPasswordProtected(String filePath) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            // PdfRenderer takes ownership of the descriptor, so closing the renderer releases it
            // as well.
            pdfRenderer.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the descriptor may still be open, for example when the renderer
            // constructor threw, so it is closed here and any close error is swallowed.
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Display a toast
        if (context != null)
            Toast.makeText(context, "File is password protected", Toast.LENGTH_SHORT).show();
        // true is returned whether or not a context was available to show the toast.
        return true;
    }

    public void uploadFile() {
        // Sent as an application/pdf part named "file", with a bearer token and the meeting id
        // taken from the conference data; the repository handles the result.
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("application/pdf"));
        MultipartBody.Part requestFilePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String token = Utilities.prepareBearerToken(conferanceData.getToken());
        cowatchPdfRepo.cowatchFileUplod(token, conferanceData.getMeetingId(), requestFilePart);
    }

    public void initializePdfRenderer(File file) {

        // Nothing to render without a file
        if (file == null) return;

        try {
            // Exceptions from the manager are printed and swallowed, so the caller gets no error
            // signal.
            tstPdfManager.initializePdfRenderer(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts uploadSuccess true and keeps the response for later page and stop messages. It then
     * sends the document URL starting at page 1.0 with an empty password and zoom 0.0, and only
     * after that posts cowatchShareStatus true.
     */
    public void startShare(FileUploadResponse fileUploadResponse) throws JSONException {
        uploadSuccess.postValue(true);
        this.fileUploadResponse = fileUploadResponse;
        CowatchDocData cowatchDocData = new CowatchDocData();
        cowatchDocData.setUrl(fileUploadResponse.getFile());
        // Pages sent are 1-based, matching pdfCurrentPageNo.
        cowatchDocData.setPage(1.0);
        cowatchDocData.setPassword("");
        cowatchDocData.setZoom(0.0);
        CowatchFunctionalities cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
        cowatchFunctionalities.startPdfShare(cowatchDocData);
        cowatchShareStatus.postValue(true);
    }

    /**
     * Sends a stop message without a page for the stored URL, then clears the share state. The
     * bitmap and file LiveData are reset to null, so their observers must accept null.
     */
    public void stopShare() {
        uploadSuccess.postValue(false);
        CowatchDocData cowatchDocData = new CowatchDocData();
        cowatchDocData.setUrl(fileUploadResponse.getFile());
        cowatchDocData.setPassword("");
        cowatchDocData.setZoom(0.0);
        CowatchFunctionalities cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
        cowatchFunctionalities.stopPdfShare(cowatchDocData);
        cowatchShareStatus.postValue(false);
        bitmapImageMutableLiveData.postValue(null);
        pdfFileMutableLiveData.postValue(null);
    }

    public void onPageChange(int currentpage) {
        // getValue returns the last value the main thread applied; because startShare uses
        // postValue, a page change right after it can still see false and be skipped. The value
        // starts as false and only true or false is ever posted, so unboxing never meets null.
        if (!cowatchShareStatus.getValue())
            return;
        CowatchDocData cowatchDocData = new CowatchDocData();
        cowatchDocData.setUrl(fileUploadResponse.getFile());
        // For example, onPageChange(3) sends page 3.0 with the stored URL, an empty password and
        // zoom 0.0.
        cowatchDocData.setPage((double) currentpage);
        cowatchDocData.setPassword("");
        cowatchDocData.setZoom(0.0);
        new CowatchFunctionalities(iConferenceFunctions).changePage(cowatchDocData);
    }

    /**
     * Download progress from TstPdfManager causes no LiveData update.
     */
    @Override
    public void downloadingProgress(Integer... values) {

    }

    /**
     * The downloaded-file callback is ignored as well; processIntentData posts the local File
     * instead.
     */
    @Override
    public void localFilePath(File downloadedFile) {

    }

    @Override
    public void totalPageCount(int pageCount) {
        // postValue allows these renderer callbacks to arrive on a background thread.
        totalPageNumber.postValue(pageCount);
    }

    @Override
    public void pagePreview(Bitmap renderedPageImage) {
        bitmapImageMutableLiveData.postValue(renderedPageImage);
    }

    @Override
    public void currentPageIndex(int index) {
        // Turns the 0-based index into a 1-based page number: index 0 is posted as page 1.
        pdfCurrentPageNo.postValue(index + 1);
    }
}
