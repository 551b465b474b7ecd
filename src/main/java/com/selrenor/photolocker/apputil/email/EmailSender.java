/*
 * Sends a form-encoded POST to a base address from AppPrefs joined with a request's path, then
 * parses the JSON reply into a PostRes. sendRequest runs sendPOST through ThreadUtils.execute and
 * afterwards calls the request's onTheDataCome on the main thread. When anything fails, the
 * request gets a false result and a null PostRes. One lazily created OkHttpClient and one
 * EmailSender are kept in static fields and shared by all posts.
 */
package com.selrenor.photolocker.apputil.email;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.apputil.ThreadUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class EmailSender {

    private static final String TAG = "PosterOfMail";

    private static EmailSender emailSender;
    private static OkHttpClient okHttpClient;

    private EmailSender() {
    }

    /**
     * Creates the client on the first call and reuses it for every later post.
     */
    public static OkHttpClient getOkHttpClient() {
        if (null == okHttpClient) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }


    public static EmailSender getSender() {
        if (null == emailSender) {
            emailSender = new EmailSender();
        }
        return emailSender;
    }

    /**
     * The URL is the stored target link followed by getPostStart, and the body is getPostFinish
     * sent as url-encoded form data. The call blocks until the reply arrives, so it must run off
     * the main thread. Returns null for a null request, a non-2xx status, an empty body,
     * unparsable JSON or any thrown exception.
     */
    @Nullable
    private PostRes sendPOST(final BaseReq baseReq) {
        if (null == baseReq) {
            Logger.error(TAG, "baseReq is empty");
            return null;
        }
        String start = baseReq.getPostStart();
        String end = baseReq.getPostFinish();

        RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), end);
        String link = AppPrefs.getTargetLink() + start;
        Request request = new Request.Builder()
                .url(link)
                .post(formBody)
                .build();
        try {
            Response response = getOkHttpClient().newCall(request).execute();
            // The body is read before the status check so the error log can include it.
            String str = response.body().string();
            if (response.isSuccessful() && !TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Missing fields fall back: code to -1, data to false and msg to an empty
                    // string.
                    int code = jsonObject.optInt("code", -1);
                    boolean data = jsonObject.optBoolean("data");
                    String msg = jsonObject.optString("msg");
                    return new PostRes(data, code, msg);
                } catch (Throwable e) {
                    Logger.error(TAG, "invalid response: " + str, e);
                }
            } else {
                Logger.error(TAG, "post failed, responseCode:" + response.code() + " str:" + str);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "post failed becoz of unknown reason", e);
        }
        return null;
    }

    public void sendRequest(final BaseReq baseReq) {
        // Post in the background, deliver the result on the main thread
        ThreadUtils.execute(() -> {
            PostRes postRes = sendPOST(baseReq);

            // A null request gets no callback, since there is nothing to deliver to; sendPOST has
            // already logged it.
            if (null != baseReq) {
                // A failed post is reported as result false with a null PostRes, so onTheDataCome
                // must accept null.
                ThreadUtils.runOnMainThread(() -> baseReq.onTheDataCome(null != postRes ? postRes.result : false, postRes));
            }
        });
    }
}
