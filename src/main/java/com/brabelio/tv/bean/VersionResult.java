/*
 * Holds one release entry of VersionRoot's result list: the version name, the url to fetch it from
 * and an info text, all kept as strings.
 */
package com.brabelio.tv.bean;

public class VersionResult {

    private String version;
    private String url;
    private String info;

    public void setVersion(String version) {
        this.version = version;
    }
    public String getVersion() {
        return version;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public String getInfo() {
        return info;
    }

}
