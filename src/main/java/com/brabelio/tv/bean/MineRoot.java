/*
 * Models a user-profile response: success and errorCode strings around a list of MineResult
 * entries. Each MineResult holds one user's account, contact, profile and privacy fields as
 * Strings, with plain get/set pairs and no validation or parsing. MineResult is a static nested
 * class that implements Serializable, so one entry can be written out on its own. MineRoot itself
 * does not implement Serializable, so the whole response cannot be serialized that way.
 */
package com.brabelio.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, unlike the MineResult entries it holds.
 */
public class MineRoot {

    private String success;
    /**
     * Null until setResult is called; nothing here guarantees at least one entry.
     */
    private List<MineResult> result;
    private String errorCode;
    public void setSuccess(String success) {
        this.success = success;
    }
    public String getSuccess() {
        return success;
    }
    public void setResult(List<MineResult> result) {
        this.result = result;
    }
    public List<MineResult> getResult() {
        return result;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }
    /**
     * Static, so a MineResult holds no MineRoot and serializes on its own.
     */
    public static class MineResult implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding,
         * removing or retyping a field changes it, and data serialized before the change will fail
         * to load afterwards.
         */
        private String Id;
        /**
         * Stored apart from Id; nothing here links or checks the two identifiers.
         */
        private String userInfoId;
        private String credential;
        private String username;
        /**
         * An ordinary field, so it is written along with every other field whenever a MineResult
         * is serialized.
         */
        private String password;
        private String mobile;
        /**
         * Flags such as is_auth are Strings, so callers compare their text instead of testing a
         * boolean.
         */
        private String is_auth;
        private String status;
        /**
         * A String value with no allowed set defined here.
         */
        private String usertype;
        private String name;
        /**
         * A URL string only; nothing here loads or checks the image.
         */
        private String avatar_url;
        private String sex;
        private String email;

        private String qq_number;
        private String nick_name;
        /**
         * Kept as unparsed text, like entrance_time and last_login_time; nothing here checks a
         * date format.
         */
        private String birthday;
        private String signature;
        private String professional;
        private String background_map;
        private String entrance_time;
        private String student_number;
        private String school_name;

        private String workexperience;
        /**
         * These is_ flags are settings kept as text; their meaning is left to the code that reads
         * them.
         */
        private String is_add_friends_verify;
        private String is_nick_name;
        private String is_find_me;
        private String last_login_time;
        private String belong_company_key;
        /**
         * Stored as one String, not a list, even if it names more than one group.
         */
        private String memberOf;

        /**
         * Accessors follow alphabetical order rather than field order; when adding a field, a
         * get/set pair is needed for it to be read or written through this class.
         */
        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
        public String getAvatar_url() {
            return avatar_url;
        }

        public void setBackground_map(String background_map) {
            this.background_map = background_map;
        }
        public String getBackground_map() {
            return background_map;
        }

        public void setBelong_company_key(String belong_company_key) {
            this.belong_company_key = belong_company_key;
        }
        public String getBelong_company_key() {
            return belong_company_key;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
        public String getBirthday() {
            return birthday;
        }

        public void setCredential(String credential) {
            this.credential = credential;
        }
        public String getCredential() {
            return credential;
        }

        public void setEmail(String email) {
            this.email = email;
        }
        public String getEmail() {
            return email;
        }

        public void setEntrance_time(String entrance_time) {
            this.entrance_time = entrance_time;
        }
        public String getEntrance_time() {
            return entrance_time;
        }

        public void setId(String Id) {
            this.Id = Id;
        }
        public String getId() {
            return Id;
        }

        public void setIs_add_friends_verify(String is_add_friends_verify) {
            this.is_add_friends_verify = is_add_friends_verify;
        }
        public String getIs_add_friends_verify() {
            return is_add_friends_verify;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }
        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_find_me(String is_find_me) {
            this.is_find_me = is_find_me;
        }
        public String getIs_find_me() {
            return is_find_me;
        }

        public void setIs_nick_name(String is_nick_name) {
            this.is_nick_name = is_nick_name;
        }
        public String getIs_nick_name() {
            return is_nick_name;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }
        public String getLast_login_time() {
            return last_login_time;
        }

        public void setMemberOf(String memberOf) {
            this.memberOf = memberOf;
        }
        public String getMemberOf() {
            return memberOf;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public String getMobile() {
            return mobile;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
        public String getNick_name() {
            return nick_name;
        }

        /**
         * Plain assignment with no hashing or clearing; the value stays as given until replaced.
         */
        public void setPassword(String password) {
            this.password = password;
        }
        public String getPassword() {
            return password;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }
        public String getProfessional() {
            return professional;
        }

        public void setQq_number(String qq_number) {
            this.qq_number = qq_number;
        }
        public String getQq_number() {
            return qq_number;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }
        public String getSchool_name() {
            return school_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
        public String getSex() {
            return sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
        public String getSignature() {
            return signature;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setStudent_number(String student_number) {
            this.student_number = student_number;
        }
        public String getStudent_number() {
            return student_number;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
        public String getUsername() {
            return username;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }
        public String getUsertype() {
            return usertype;
        }

        /**
         * Last accessor pair; workexperience is free text with no structure imposed here.
         */
        public void setWorkexperience(String workexperience) {
            this.workexperience = workexperience;
        }
        public String getWorkexperience() {
            return workexperience;
        }

    }

}
