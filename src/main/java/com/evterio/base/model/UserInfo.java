/*
 * A reply whose data is fixed as the nested User, so fastjson fills data as a User rather than a
 * generic map. Every accessor just reads or writes its field, and no field is checked or defaulted
 * here beyond Java's own defaults. Everything in thirdPartyPlatform is left unmapped.
 */
package com.evterio.base.model;

/**
 * A reply that carries the user: {code, message, data: {id, name, thumbnail, sex, phone, email,
 * birthday, level, clueLevel, isAdmin, thirdPartyPlatform}}. SaveUserInfoUtils stores it.
 */
public class UserInfo extends BaseBodyDataModel<UserInfo.User> {

    /**
     * The user payload. The third-party profiles are stored from the raw reply
     * (SaveUserInfoUtils.saveThirdPlatformInfo), not from here.
     */
    public static class User {
        /**
         * A null or empty id makes SaveUserInfoUtils.saveUserInfo return at once, so none of the
         * user's other fields get stored either.
         */
        private String id;
        private String name;
        /**
         * Every String field is null when the reply lacks it. UserInfoManager.save turns that null
         * into "".
         */
        private String thumbnail;
        private String sex;
        private String phone;
        private String email;
        private String birthday;
        private String level;
        private String clueLevel;
        /**
         * A primitive that defaults to false when the reply lacks the key, so "absent" and "false"
         * look the same. The getIsAdmin/setIsAdmin pair keeps the bean property named isAdmin,
         * matching the reply key. Renaming the accessors changes the name JSON mapping looks for.
         */
        private boolean isAdmin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getClueLevel() {
            return clueLevel;
        }

        public void setClueLevel(String clueLevel) {
            this.clueLevel = clueLevel;
        }

        public boolean getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}
