/*
 * Holds the parsed most-searched words, each Result keeping one word in name, with the server's
 * success status string beside the list.
 */
package com.brabelio.tv.bean;

import java.util.List;

/**
 * The most searched words (mytv/sift/search/hot).
 */
public class SearchHot {

    private List<Result> result;
    private String success;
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

    public static class Result {

        private String name;

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

    }

}
