/*
 * Deprecated response with four sections, facebook, phone, education and company, each holding
 * is_set, is_settable and value. initialize creates any missing section and then fills its nulls
 * with false flags and empty values, so callers can read every section without null checks. Only
 * the facebook section also carries an updated_at date, defaulted to the adjusted current time.
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.Date;

import app.common.util.DateDiffUtils;

@Deprecated
public class BlockingResponse extends BaseResponse {
    public Facebook facebook;
    public Phone phone;
    public Education education;
    public Company company;

    @Override
    public void initialize() {
        if (facebook == null) {
            facebook = new Facebook();
        }
        // The nested initialize methods are private, yet this enclosing class can call them
        // because Java grants access across nested classes of one top-level class.
        facebook.initialize();

        if (phone == null) {
            phone = new Phone();
        }
        phone.initialize();

        if (education == null) {
            education = new Education();
        }
        education.initialize();

        if (company == null) {
            company = new Company();
        }
        company.initialize();
    }

    @Deprecated
    public static class Facebook {
        public Boolean is_set;
        public Boolean is_settable;
        public String value;
        public Date updated_at;

        private void initialize() {
            // Booleans default to false, so an absent section reads as neither set nor settable.
            if (is_set == null) {
                is_set = false;
            }
            if (is_settable == null) {
                is_settable = false;
            }
            if (value == null) {
                value = "";
            }
            if (updated_at == null) {
                // Same value that BaseResponse.initDate() returns: the current time passed through
                // DateDiffUtils.adjustTime.
                updated_at = new Date(DateDiffUtils.adjustTime(System.currentTimeMillis()));
            }
        }
    }

    @Deprecated
    public static class Phone {
        public Boolean is_set;
        public Boolean is_settable;
        public String value;

        private void initialize() {
            if (is_set == null) {
                is_set = false;
            }
            if (is_settable == null) {
                is_settable = false;
            }
            if (value == null) {
                value = "";
            }
        }
    }

    @Deprecated
    public static class Education {
        public Boolean is_set;
        public Boolean is_settable;
        public String value;

        private void initialize() {
            if (is_set == null) {
                is_set = false;
            }
            if (is_settable == null) {
                is_settable = false;
            }
            if (value == null) {
                value = "";
            }
        }
    }

    @Deprecated
    public static class Company {
        public Boolean is_set;
        public Boolean is_settable;
        public String value;

        private void initialize() {
            if (is_set == null) {
                is_set = false;
            }
            if (is_settable == null) {
                is_settable = false;
            }
            if (value == null) {
                value = "";
            }
        }
    }
}
