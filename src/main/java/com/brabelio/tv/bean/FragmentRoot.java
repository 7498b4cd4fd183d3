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

    public static class Result {

        private String Id;
        private String img_url;
        private String name;
        private String recommend;
        private String vIdeo_url;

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

        public void setVIdeo_url(String vIdeo_url) {
            this.vIdeo_url = vIdeo_url;
        }
        public String getVIdeo_url() {
            return vIdeo_url;
        }

    }

}
