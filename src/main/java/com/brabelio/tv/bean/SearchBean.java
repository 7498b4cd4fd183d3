/*
 * Models a search response: success and errorCode strings plus a flat list of Result entries.
 * Unlike HeadRoot and HomeList, each Result carries the video URL and type directly, with no
 * nested video object. All fields are Strings with plain accessors and no checks. Result is a
 * non-static inner class, so creating one needs an enclosing SearchBean.
 */
package com.brabelio.tv.bean;

import java.util.List;

public class SearchBean {

    private String success;
    /**
     * Null until setResult is called; an empty search is not turned into an empty list here.
     */
    private List<Result> result;
    private String errorCode;
    public void setSuccess(String success) {
        this.success = success;
    }
    public String getSuccess() {
        return success;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
    public List<Result> getResult() {
        return result;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Has the same fields as HeadRoot.VIdeoPojo, but it is a separate class, so values must be
     * copied field by field to reuse code written for that type.
     */
    public class Result  {

        private String credential;
        private String Id;
        private String img_url;
        private String name;
        private String recommend;
        private String status;
        /**
         * The playable address sits directly on each result rather than inside a nested object.
         */
        private String vIdeo_url;

        /**
         * Free text; nothing here limits it to the values that HeadRoot's adapter checks.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCredential(String credential) {
            this.credential = credential;
        }
        public String getCredential() {
            return credential;
        }

        public void setId(String Id) {
            this.Id = Id;
        }
        public String getId() {
            return Id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
        public String getImg_url() {
            return img_url;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
        public String getRecommend() {
            return recommend;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setVIdeo_url(String vIdeo_url) {
            this.vIdeo_url = vIdeo_url;
        }
        public String getVIdeo_url() {
            return vIdeo_url;
        }

    }

}
