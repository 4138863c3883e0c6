/*
 * Fetches the image named by the URL in the given CowatchData and delivers it to a
 * CowatchCallbacks. doInBackground writes the HTTP response to image_cache.jpg under the context's
 * cache directory and decodes the saved file. On the main thread, onProgressUpdate passes
 * percentages through, and onPostExecute resizes the bitmap with Constants.BITMAP_SIZE before
 * handing it over. Errors produce null, and in that case nothing reaches the callback.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.jalronex.vconsol.utils.Constants;
import com.jalronex.vconsol.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vc.lib.entity.CowatchData;

public class ImageLoadTaskV2 extends AsyncTask<Void, Integer, Bitmap> {

    Context context;
    CowatchData cowatchData;
    CowatchCallbacks cowatchCallbacks;
    private PowerManager.WakeLock mWakeLock;
    private static final String FILE_NAME = "image_cache.jpg";
    File filePath;

    public ImageLoadTaskV2(Context context, CowatchData cowatchData, CowatchCallbacks cowatchCallbacks) {
        this.context = context;
        this.cowatchData = cowatchData;
        this.cowatchCallbacks = cowatchCallbacks;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(cowatchData.getImage().getUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            // download the file
            input = connection.getInputStream();

            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            filePath = new File(context.getCacheDir(), FILE_NAME);
            output = new FileOutputStream(filePath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            // The cancel flag is checked before each chunk is written. On cancel the method
            // returns null, while the finally block still closes the streams and disconnects.
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }

            // Decodes the file just written; BitmapFactory returns null when the bytes are not a
            // decodable image.
            return BitmapFactory.decodeFile(filePath.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        // Reached only when an exception was caught, because both normal completion and
        // cancellation return inside the try.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        cowatchCallbacks.downloadingProgress(progress);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A null result from an error or an undecodable file skips the callback.
        if (result != null) {
            Bitmap bmap = Utilities.getResizedBitmap(result, Constants.BITMAP_SIZE);
            cowatchCallbacks.cowatchImageBitmap(bmap);
        }
    }
}
