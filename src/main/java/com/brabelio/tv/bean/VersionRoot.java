/*
 * Holds the parsed answer to the newest-release query; result holds the VersionResult entries.
 */
package com.brabelio.tv.bean;

import java.util.List;

/**
 * The newest release (mytv/set/version).
 */
public class VersionRoot {

    private List<VersionResult> result;
    public void setResult(List<VersionResult> result) {
        this.result = result;
    }
    public List<VersionResult> getResult() {
        return result;
    }

}
