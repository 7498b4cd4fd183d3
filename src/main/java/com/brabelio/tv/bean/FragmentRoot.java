package com.brabelio.tv.bean;

import java.util.List;

/**
 * A page of one sort's videos (mytv/sort/N/video).
 */
public class FragmentRoot {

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

    /** A row of the list: the same video row as a recommended one. */
    public static class Result extends SearchCommend.Result {
    }

}
