/*
 * Turns the callback-based OSS upload into a blocking call. The file is read fully into memory, a
 * new OSS client is built for each call, and asyncPutObject starts while the calling thread waits
 * on a one-count latch that either callback releases. The success flag is read only after the
 * latch opens, and the latch makes the callback's write visible to the waiting thread. A read
 * failure, upload failure, timeout or interruption each return "".
 */
package com.pelravan.user.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelravan.user.app.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads a local image to the app's OSS bucket, blocking until the upload ends; for use on a
 * worker thread.
 */
public class UploadHelper {
    private static final String TAG = "UploadHelper";
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    private static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    private static final String BUCKET = "xqmc";
    /** Longest wait for one upload, in seconds. */
    private static final int UPLOAD_TIMEOUT = 60;

    /**
     * Stores the file at localPath under objectKey. Returns the address the stored image is
     * shown from (the image host, NetUtil.urlHead, followed by the key), or "" when the file
     * cannot be read or the upload fails.
     */
    public static String uploadImage(String localPath, String objectKey) {
        byte[] data;
        try {
            data = readFile(localPath);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + localPath, e);
            return "";
        }

        // A new credential provider and client are built on every call; nothing is kept between
        // uploads.
        OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration config = new ClientConfiguration();
        // Both timeouts are in milliseconds. The client retries a failed request up to 2 times and
        // runs at most 2 requests at once.
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(15000);
        config.setMaxConcurrentRequest(2);
        config.setMaxErrorRetry(2);
        OSS oss = new OSSClient(MyApplication.getInstance(), ENDPOINT, provider, config);

        // A count of one, because whichever callback runs releases the waiting thread.
        final CountDownLatch done = new CountDownLatch(1);
        // Atomic because the callback sets the flag on a thread other than the one that reads it.
        final AtomicBoolean success = new AtomicBoolean(false);
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, data);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                success.set(true);
                done.countDown();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    Log.w(TAG, "upload failed", clientException);
                }
                if (serviceException != null) {
                    Log.w(TAG, "upload refused", serviceException);
                }
                // Counts down on failure too; without this the caller would wait out the whole
                // timeout.
                done.countDown();
            }
        });

        try {
            // await returns false after UPLOAD_TIMEOUT seconds if the upload is still running. The
            // upload is not cancelled, so it may finish after "" has been returned.
            if (!done.await(UPLOAD_TIMEOUT, TimeUnit.SECONDS)) {
                Log.w(TAG, "upload timed out: " + objectKey);
                return "";
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the calling thread can still see
            // the interruption.
            Thread.currentThread().interrupt();
            return "";
        }
        // On success, e.g. objectKey "a/b.jpg" gives NetUtil.urlHead followed by "a/b.jpg".
        return success.get() ? NetUtil.urlHead + objectKey : "";
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) {
            throw new IOException("no file path");
        }
        File file = new File(path);
        // The buffer is sized from file.length(), which is 0 for a missing file; FileInputStream
        // then throws FileNotFoundException, an IOException, and uploadImage returns "".
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            while (offset < data.length) {
                int n = in.read(data, offset, data.length - offset);
                // A file that shrinks while it is read reaches end of stream early and is reported
                // as an IOException; bytes added after the length was taken are not read.
                if (n < 0) {
                    throw new IOException("file shorter than expected: " + path);
                }
                offset += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
