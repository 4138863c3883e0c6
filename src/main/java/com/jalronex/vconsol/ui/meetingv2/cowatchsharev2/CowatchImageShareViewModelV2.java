package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.databinding.FragmentCowatchImageShareV2Binding;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;
import com.jalronex.vconsol.ui.meetingv2.entity.FileUploadResponse;
import com.jalronex.vconsol.utils.FileUtils;
import com.jalronex.vconsol.utils.Utilities;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import vc.lib.core.interfaces.IConferenceFunctions;
import vc.lib.entity.CowatchImageData;

/**
 * Turns a picked image into a bitmap preview, uploads it, and starts or stops a cowatch image
 * share. initialize must run after meetingApis is injected, and processIntentData must succeed
 * before uploadFile.
 */
public class CowatchImageShareViewModelV2 extends ViewModel {

    private MutableLiveData<Bitmap> bitmapImageMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> uploadSuccess = new MutableLiveData<>();
    private MutableLiveData<String> fileUploadFaliureLiveData = new MutableLiveData<>();
    /**
     * Starts at false rather than null, so observers see "not sharing" before any share begins.
     */
    private MutableLiveData<Boolean> cowatchShareStatus = new MutableLiveData<>(false);

    @Inject
    MeetingApis meetingApis;

    ConferanceData conferanceData;
    FragmentCowatchImageShareV2Binding binding;
    CowatchFunctionalities cowatchFunctionalities;
    CowatchImageRepoV2 cowatchImageRepo;
    Context context;
    File file;
    FileUploadResponse fileUploadResponse;
    IConferenceFunctions iConferenceFunctions;

    @Inject
    public CowatchImageShareViewModelV2() {

    }

    public MutableLiveData<Bitmap> getBitmapImageMutableLiveData() {
        return bitmapImageMutableLiveData;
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

    public void initialize(FragmentCowatchImageShareV2Binding
                                   binding, ConferanceData conferanceData,
                           IConferenceFunctions iConferenceFunctions) {
        this.binding = binding;
        this.conferanceData = conferanceData;
        this.iConferenceFunctions = iConferenceFunctions;
        // The repo receives meetingApis as it stands here and also gets this view model. Calling
        // initialize before injection hands it a null field.
        cowatchImageRepo = new CowatchImageRepoV2(this, meetingApis);
        cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
    }

    /**
     * Convert the intent file to Bitmap
     *
     * @param data The intent data from which to fetch the file
     */
    public void processIntentData(Intent data) throws IOException {
        // Let's check to see if context is null
        if (context == null) return;

        // Otherwise, let's see if the file format is supported
        String mimeType = context.getContentResolver().getType(data.getData());
        // A rejected format returns before file or the bitmap LiveData change. The previous pick,
        // if any, stays in place.
        if (Utilities.isUnsupportedFileFormat(mimeType, context))
            return;

        // Else, let's copy the file to internal storage
        String filePath =
                FileUtils.copyFileToInternalStorage(data.getData(), "cowatch", context);

        // Let's get the file object from the file path
        File originalImage = new File(filePath);

        // Check whether the file is less than 10mb or not
        if (Utilities.isFileIsGreaterThan10mb(originalImage, context))
            return;

        // Let's get its bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        // Check if the image is of proper orientation or not
        bitmap = FileUtils.fixImageOrientation(originalImage, bitmap);

        // Get a local copy of the file
        file = FileUtils.bitmapToFile(context, bitmap, originalImage.getName());

        // Post the bitmap
        getBitmapImageMutableLiveData().postValue(bitmap);
    }

    /**
     * file is assigned only at the end of a successful processIntentData, so calling this earlier
     * dereferences null. The part always goes out as image/jpeg under the form field "file".
     */
    public void uploadFile() {
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String token = Utilities.prepareBearerToken(conferanceData.getToken());
        cowatchImageRepo.cowatchFileUplod(token, conferanceData.getMeetingId(), body);
    }

    /**
     * The response is kept because stopShare rebuilds the share data from its URL.
     */
    public void startShare(FileUploadResponse fileUploadResponse) {
        // postValue delivers on the main thread later. When several posts land before dispatch,
        // observers see only the last one.
        uploadSuccess.postValue(true);
        this.fileUploadResponse = fileUploadResponse;
        CowatchImageData cowatchImageData = new CowatchImageData();
        cowatchImageData.setUrl(fileUploadResponse.getFile());
        cowatchImageData.setZoom(0.0);
        // Builds a fresh CowatchFunctionalities instead of using the field set in initialize. Both
        // wrap the same iConferenceFunctions.
        CowatchFunctionalities cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
        cowatchFunctionalities.startImageShare(cowatchImageData);
        cowatchShareStatus.postValue(true);
    }

    /**
     * Without a prior startShare, fileUploadResponse is null and no stop is sent. The bitmap LiveData is reset
     * to null, so its observers must accept null.
     */
    public void stopShare() throws JSONException {
        uploadSuccess.postValue(false);
        if (fileUploadResponse != null) {
            CowatchImageData cowatchImageData = new CowatchImageData();
            cowatchImageData.setUrl(fileUploadResponse.getFile());
            cowatchImageData.setZoom(0.0);
            CowatchFunctionalities cowatchFunctionalities = new CowatchFunctionalities(iConferenceFunctions);
            cowatchFunctionalities.stopImageShare(cowatchImageData);
        }
        cowatchShareStatus.postValue(false);
        bitmapImageMutableLiveData.postValue(null);
    }
}
