package com.brabelio.tv.bean;

import java.util.List;

/**
 * A page of the user's watch history (mytv/history); also read for the answer of mytv/history/clear.
 */
public class HistoryBean {

    private List<Result> result;
    private String success;
    private String errorCode;
    public void setResult(List<Result> result) {
        this.result = result;
    }
    public List<Result> getResult() {
        return result;
    }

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

    public static class Result {

        private String time;
        /** The video, in the same shape as a recommended video row. */
        private SearchCommend.Result vIdeoPojo;

        public void setTime(String time) {
            this.time = time;
        }
        public String getTime() {
            return time;
        }

        public void setVIdeoPojo(SearchCommend.Result vIdeoPojo) {
            this.vIdeoPojo = vIdeoPojo;
        }
        public SearchCommend.Result getVIdeoPojo() {
            return vIdeoPojo;
        }

    }

}
