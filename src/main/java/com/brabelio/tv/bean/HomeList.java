/*
 * Models a home-screen response as a list of Result groups, each with a name and two lists of
 * entries: topVIdeoList and vIdeoList. Both entry types carry the same fields, including image
 * URLs, an istop flag, a module_key and a nested VIdeoPojo that holds the video URL and type.
 * Every field is a String or list with plain get/set pairs and no validation, so absent values
 * stay null. All nested types are non-static inner classes, so each one needs an enclosing
 * HomeList instance to be created.
 */
package com.brabelio.tv.bean;

import java.util.List;

public class HomeList {

    /**
     * Null until setResult is called; nothing here supplies an empty list in its place.
     */
    private List<Result> result;
    /**
     * Kept as a raw string; this class never interprets success or errorCode.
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
     * One group of entries; its two lists are independent, and an entry may appear in either one,
     * both or neither.
     */
    public class Result {

        private String credential;
        private String Id;
        private String name;
        private String status;

        /**
         * Entries of type TopVIdeoList; null until set, so callers must check before iterating.
         */
        private List<TopVIdeoList> topVIdeoList;
        /**
         * Entries of type VIdeoList; a separate type from TopVIdeoList even though the fields
         * match, so one list cannot be assigned to the other.
         */
        private List<VIdeoList> vIdeoList;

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

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setTopVIdeoList(List<TopVIdeoList> topVIdeoList) {
            this.topVIdeoList = topVIdeoList;
        }
        public List<TopVIdeoList> getTopVIdeoList() {
            return topVIdeoList;
        }

        public void setVIdeoList(List<VIdeoList> vIdeoList) {
            this.vIdeoList = vIdeoList;
        }
        public List<VIdeoList> getVIdeoList() {
            return vIdeoList;
        }

    }

    /**
     * Same field set as VIdeoList, but Java treats them as unrelated types, so code written for
     * one cannot take the other without copying fields.
     */
    public class TopVIdeoList {

        private String credential;
        private String Id;
        /**
         * Two separate image URL fields are kept; nothing here chooses between img_url_module and
         * img_url_top.
         */
        private String img_url_module;
        private String img_url_top;
        /**
         * A String, not a boolean, so callers compare its text themselves.
         */
        private String istop;
        private String module_key;
        private String recommend;
        private String status;
        /**
         * The playable details (URL and type) live in this nested object, not on the entry itself.
         */
        private VIdeoPojo vIdeoPojo;
        /**
         * Stored apart from vIdeoPojo's Id; nothing here keeps the two in step.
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

        public void setImg_url_module(String img_url_module) {
            this.img_url_module = img_url_module;
        }
        public String getImg_url_module() {
            return img_url_module;
        }

        public void setImg_url_top(String img_url_top) {
            this.img_url_top = img_url_top;
        }
        public String getImg_url_top() {
            return img_url_top;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }
        public String getIstop() {
            return istop;
        }

        public void setModule_key(String module_key) {
            this.module_key = module_key;
        }
        public String getModule_key() {
            return module_key;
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
     * Duplicates TopVIdeoList field for field; a change to one needs the same change here to keep
     * both parsed alike.
     */
    public class VIdeoList {

        private String credential;
        private String Id;
        private String img_url_module;
        private String img_url_top;
        private String istop;
        private String module_key;
        private String recommend;
        private String status;
        /**
         * HomeList.VIdeoPojo, which is a different class from HeadRoot.VIdeoPojo despite the same
         * shape.
         */
        private VIdeoPojo vIdeoPojo;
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

        public void setImg_url_module(String img_url_module) {
            this.img_url_module = img_url_module;
        }
        public String getImg_url_module() {
            return img_url_module;
        }

        public void setImg_url_top(String img_url_top) {
            this.img_url_top = img_url_top;
        }
        public String getImg_url_top() {
            return img_url_top;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }
        public String getIstop() {
            return istop;
        }

        public void setModule_key(String module_key) {
            this.module_key = module_key;
        }
        public String getModule_key() {
            return module_key;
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
     * Mirrors HeadRoot.VIdeoPojo, but the two are unrelated classes, so code that takes one cannot
     * take the other without copying each field.
     */
    public class VIdeoPojo {

        private String credential;
        private String Id;
        private String img_url;
        private String name;
        private String recommend;
        private String status;
        /**
         * The playable address; any player started from a home entry would read it from here.
         */
        private String vIdeo_url;

        /**
         * Free text with no set of allowed values here; HeadRoot's adapter checks the same field
         * name against "VIDEO_TYPE_JUMP" and Constant.VR_TYPE.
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
