/*
 * Holds the parsed answer of a feedback post: a status string in success and the server's error
 * code in errorCode.
 */
package com.brabelio.tv.bean;

/**
 * The answer to a feedback post (mytv/set/feedback).
 */
public class FeedBackRoot {

    private String success;
    private String errorCode;
    public void setSuccess(String success) {
        this.success = success;
    }
    public String getSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

}
