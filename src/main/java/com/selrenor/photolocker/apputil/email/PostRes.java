package com.selrenor.photolocker.apputil.email;

/**
 * Reply of the code server: result is its "data" flag, code and msg are passed on as sent.
 */
public class PostRes {
    public boolean result;
    public int code;
    public String msg;

    public PostRes(boolean result, int code, String msg) {
        this.result = result;
        this.code = code;
        this.msg = msg;
    }
}
