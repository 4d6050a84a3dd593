/*
 * Wraps a nested DataBean of five strings read through plain getters. Every value, including the
 * numeric-looking ones, is kept as text with no conversion. getData is null until set, so reads
 * through it need a null check first.
 */
package com.meltarix.android.dfdajkang.bean;

public class UserBen {
    /**
     * Null until setData runs; getData().getNickname() throws in that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Five independent strings, each null until its setter runs.
     */
    public static class DataBean {
        private String nickname;
        /**
         * A String, so compare it with equals, or parse it first for ordering, since "10" sorts
         * before "9" as text.
         */
        private String user_level;
        /**
         * Text like coupon; Integer.parseInt("120") gives 120 for arithmetic, and null or
         * non-digit text throws.
         */
        private String credit1;
        private String coupon;
        /**
         * Stored as received; loading or checking it is left to the caller.
         */
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getCredit1() {
            return credit1;
        }

        public void setCredit1(String credit1) {
            this.credit1 = credit1;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
