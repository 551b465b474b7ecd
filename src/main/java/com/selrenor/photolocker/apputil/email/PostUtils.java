/*
 * Provides the two calls of an email code flow. One posts an address to /send-code, and the other
 * posts the address and a code to /check-code. Each builds a BaseReq and hands it to the shared
 * EmailSender, which posts in the background and later calls onTheDataCome on the main thread.
 * Both request classes pass that result to the caller's BasePostCallback. They call success when
 * the reply's data flag is true and failure otherwise, including when no reply could be parsed.
 */
package com.selrenor.photolocker.apputil.email;

import android.net.Uri;

import androidx.annotation.Nullable;

public class PostUtils {
    public static void nowSendMail(String mail, BasePostCallback basePostCallback) {
        PostMailReq postMailReq = new PostMailReq(mail, basePostCallback);
        EmailSender.getSender().sendRequest(postMailReq);

    }

    public static void findTheCodeCorrect(String mail, String codeNeed, BasePostCallback basePostCallback) {
        FindRightReq findRightReq = new FindRightReq(mail, codeNeed, basePostCallback);
        EmailSender.getSender().sendRequest(findRightReq);
    }

    public static class PostMailReq implements BaseReq {
        public static final String END_LINK = "/send-code";

        public String mail;
        public BasePostCallback basePostCallback;

        public PostMailReq(String mail, BasePostCallback basePostCallback) {
            this.mail = mail;
            this.basePostCallback = basePostCallback;
        }

        @Override
        public boolean onTheDataCome(boolean result, @Nullable PostRes postRes) {
            if (result) {
                if (null != basePostCallback) {
                    basePostCallback.success(postRes);
                }
            } else {
                if (null != basePostCallback) {
                    basePostCallback.failure(postRes);
                }
            }
            return true;
        }

        @Override
        public String getPostStart() {
            return END_LINK;
        }

        @Override
        public String getPostFinish() {
            return new StringBuilder("email=").append(Uri.encode(mail)).toString();
        }
    }

    public static class FindRightReq implements BaseReq {
        public static final String END_LINK = "/check-code";

        public String mail;
        public String code;
        public BasePostCallback basePostCallback;

        public FindRightReq(String mail, String code, BasePostCallback basePostCallback) {
            this.mail = mail;
            this.code = code;
            this.basePostCallback = basePostCallback;
        }

        @Override
        public boolean onTheDataCome(boolean result, @Nullable PostRes postRes) {
            if (result) {
                if (null != basePostCallback) {
                    basePostCallback.success(postRes);
                }
            } else {
                if (null != basePostCallback) {
                    basePostCallback.failure(postRes);
                }
            }
            return true;
        }

        @Override
        public String getPostStart() {
            return END_LINK;
        }

        @Override
        public String getPostFinish() {
            return new StringBuilder("email=").append(Uri.encode(mail)).append("&code=").append(code).toString();
        }
    }
}
