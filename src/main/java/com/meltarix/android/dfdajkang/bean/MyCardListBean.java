/*
 * Holds a list of DataBean records, each a flat set of string and int fields with plain getters
 * and setters. Nothing here checks, converts or links the fields. Reading code must handle two
 * things: the outer list is null when unset, and int fields read 0 when absent.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class MyCardListBean {
    /**
     * Null until setData runs, so a caller should check for null before iterating or asking for
     * its size.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record. Its money and credit style amounts and its time fields are all Strings, so this
     * class does no date or number handling.
     */
    public static class DataBean {
        private String id;
        private String couponname;
        private String backtype;
        /**
         * An int like expense_type and time_type, so it defaults to 0. Compare these three fields
         * with ==, unlike the String fields, which need equals.
         */
        private int is_get;
        /**
         * Kept as text like discount, money and credit. Arithmetic needs parsing first, e.g.
         * Double.parseDouble("5") gives 5.0, and a null value throws.
         */
        private String deduct;
        private String discount;
        private String backredpack;
        private String backmoney;
        private String backcredit;
        private int expense_type;
        private String money;
        private String credit;
        /**
         * An int that sits beside the timedays, timestart and timeend strings. Nothing here picks
         * which of those strings applies; the caller decides from this value.
         */
        private int time_type;
        private String timedays;
        private String timestart;
        /**
         * Stored unparsed; nothing here checks that it comes after timestart.
         */
        private String timeend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponname() {
            return couponname;
        }

        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }

        public String getBacktype() {
            return backtype;
        }

        public void setBacktype(String backtype) {
            this.backtype = backtype;
        }

        public int getIs_get() {
            return is_get;
        }

        public void setIs_get(int is_get) {
            this.is_get = is_get;
        }

        public String getDeduct() {
            return deduct;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getBackredpack() {
            return backredpack;
        }

        public void setBackredpack(String backredpack) {
            this.backredpack = backredpack;
        }

        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getBackcredit() {
            return backcredit;
        }

        public void setBackcredit(String backcredit) {
            this.backcredit = backcredit;
        }

        public int getExpense_type() {
            return expense_type;
        }

        public void setExpense_type(int expense_type) {
            this.expense_type = expense_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public int getTime_type() {
            return time_type;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public String getTimedays() {
            return timedays;
        }

        public void setTimedays(String timedays) {
            this.timedays = timedays;
        }

        public String getTimestart() {
            return timestart;
        }

        public void setTimestart(String timestart) {
            this.timestart = timestart;
        }

        public String getTimeend() {
            return timeend;
        }

        public void setTimeend(String timeend) {
            this.timeend = timeend;
        }
    }
}
