/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSClient of the Aliyun OSS SDK, which no registry
 * serves. It stores objects over HTTP with OkHttp: asyncPutObject sends, on one of the client's
 * worker threads,
 *     PUT https://<endpoint>/<bucket>/<key>      (each key segment percent-encoded)
 *     Content-Type: from the key's file name (e.g. image/jpeg for .jpg), else application/octet-stream
 *     Date: <RFC 1123 date, GMT>
 *     Authorization: OSS <access key id>:<base64 HMAC-SHA1(secret, "PUT\n\n<Content-Type>\n<Date>\n/<bucket>/<key>")>
 *     body: the request's bytes
 * An endpoint given with http:// or https:// keeps its scheme. Any 2xx answer is success; another
 * answer is a ServiceException; a request that gets no answer is sent again up to maxErrorRetry
 * times, then is a ClientException. The callback runs on the worker thread.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {

    private final HttpUrl endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final int maxErrorRetry;
    private final OkHttpClient http;
    private final ThreadPoolExecutor executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String base = endpoint.startsWith("http://") || endpoint.startsWith("https://") ? endpoint : "https://" + endpoint;
        this.endpoint = HttpUrl.get(base);
        this.credentialProvider = credentialProvider;
        this.maxErrorRetry = Math.max(0, conf.maxErrorRetry);
        this.http = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        int threads = Math.max(1, conf.maxConcurrentRequest);
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "oss-upload");
                t.setDaemon(true);
                return t;
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * This stub returns nothing, while the SDK's asyncPutObject returns an OSSAsyncTask that can
     * cancel the upload or wait for its result.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                }
                callback.onSuccess(request, result);
            }
        });
    }

    private PutObjectResult putObject(PutObjectRequest put) throws ClientException, ServiceException {
        String bucket = put.getBucketName();
        String key = put.getObjectKey();
        String contentType = URLConnection.guessContentTypeFromName(key);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String signature = sign("PUT\n\n" + contentType + "\n" + date + "\n/" + bucket + "/" + key);
        // The bucket goes into the path here, while the SDK, for a plain endpoint, puts the bucket
        // into the host name as bucket.endpoint.
        HttpUrl url = endpoint.newBuilder().addPathSegment(bucket).addPathSegments(key).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Date", date)
                .header("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":" + signature)
                .put(RequestBody.create(MediaType.get(contentType), put.getUploadData()))
                .build();

        IOException lastError = null;
        for (int attempt = 0; attempt <= maxErrorRetry; attempt++) {
            OSSLog.logDebug("PUT " + url + " (" + put.getUploadData().length + " bytes, attempt " + (attempt + 1) + ")");
            try (Response response = http.newCall(request).execute()) {
                OSSLog.logDebug("PUT " + url + " -> " + response.code());
                if (response.isSuccessful()) {
                    // The result stays empty here, while the SDK's PutObjectResult carries the
                    // answer's ETag, status code and request ID.
                    return new PutObjectResult();
                }
                // The raw body only goes into the message here, while the SDK reads the error code
                // and request ID out of the body's XML.
                throw new ServiceException(response.code(), response.body() == null ? "" : response.body().string());
            } catch (IOException e) {
                OSSLog.logDebug("PUT " + url + " failed: " + e);
                lastError = e;
            }
        }
        throw new ClientException("PUT " + url + " failed", lastError);
    }

    private String sign(String stringToSign) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentialProvider.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("cannot sign the request", e);
        }
    }
}
