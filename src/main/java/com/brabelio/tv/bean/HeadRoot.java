/*
 * Models the banner response: success and errorCode strings plus a list of Result entries, each
 * pointing to a VIdeoPojo that carries the playable URL and its type. ViewPagerAdapter reads
 * recommend and img_url to draw each page, and VIdeoPojo's type, vIdeo_url and Id to choose and
 * start an activity. Every field is a String with plain accessors and no checks, so values are
 * kept exactly as set.
 */
package com.brabelio.tv.bean;

import java.util.List;

public class HeadRoot{

    /**
     * Stays null until setResult is called; the adapter indexes this list in step with its view
     * list.
     */
    private List<Result> result;
    /**
     * Kept as text; nothing here turns success into a boolean or reads errorCode.
     */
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


    /**
     * A non-static inner class, so creating a Result needs an enclosing HeadRoot instance
     * (outer.new Result()).
     */
    public class Result{

        private String credential;
        private String Id;
        private String img_url;
        private String recommend;
        private String status;

        /**
         * The adapter reads this on every tap without a null check, so an entry shown in the
         * carousel needs a VIdeoPojo set before the user taps it.
         */
        private VIdeoPojo vIdeoPojo;
        /**
         * Separate from vIdeoPojo's Id; the adapter sends the VIdeoPojo Id as the video_key extra,
         * not this value.
         */
        private String vIdeo_key;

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

        public void setVIdeoPojo(VIdeoPojo vIdeoPojo) {
            this.vIdeoPojo = vIdeoPojo;
        }
        public VIdeoPojo getVIdeoPojo() {
            return vIdeoPojo;
        }

        public void setVIdeo_key(String vIdeo_key) {
            this.vIdeo_key = vIdeo_key;
        }
        public String getVIdeo_key() {
            return vIdeo_key;
        }

    }

    /**
     * Also an inner class, so it holds a reference to a HeadRoot and needs one to be created.
     */
    public class VIdeoPojo{

        private String credential;
        private String Id;
        private String img_url;
        private String name;
        private String recommend;
        private String status;
        /**
         * Passed as the "url" extra to TVPlayActivity or VideoActivity.
         */
        private String vIdeo_url;

        /**
         * Compared with equals against "VIDEO_TYPE_JUMP" and Constant.VR_TYPE; a null type throws
         * NullPointerException at that comparison.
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
