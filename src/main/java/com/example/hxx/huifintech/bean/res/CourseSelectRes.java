/*
 * Holds the parsed course selection answer: the usual envelope around one data object that names
 * an institution and its address and holds a nested list of courses. Each course carries an id,
 * name, price and instalment count, all as text. The path runs envelope, data, list, course, and
 * every number must be parsed before use.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10001: one institution and its courses. coursewarePrice "0.00" means the price is asked
 * at the school.
 */
public class CourseSelectRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"eduName":"","eduAddress":"","coursewareList":[{"coursewareId":"","coursewareName":"","coursewarePrice":"0.00","stagesCount":"12"}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when absent; check it before reading the institution or its course list.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * eduName :
         * eduAddress :
         * coursewareList : [{"coursewareId":"","coursewareName":"","coursewarePrice":"0.00","stagesCount":"12"}]
         */

        private String eduName;
        private String eduAddress;
        /**
         * May be null or empty, and get(0) on an empty list throws IndexOutOfBoundsException, so
         * guard before picking a course.
         */
        private List<CoursewareListBean> coursewareList;

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getEduAddress() {
            return eduAddress;
        }

        public void setEduAddress(String eduAddress) {
            this.eduAddress = eduAddress;
        }

        public List<CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        public void setCoursewareList(List<CoursewareListBean> coursewareList) {
            this.coursewareList = coursewareList;
        }

        public static class CoursewareListBean {
            /**
             * coursewareId :
             * coursewareName :
             * coursewarePrice : 0.00
             * stagesCount : 12
             */

            private String coursewareId;
            private String coursewareName;
            /**
             * Price as text with two decimals. A string test for "0.00" misses "0" or "0.0", while
             * new BigDecimal("0.0").compareTo(BigDecimal.ZERO) returns 0 for all three.
             */
            private String coursewarePrice;
            /**
             * Instalment count as text. Integer.parseInt("12") gives 12, but an empty value throws
             * NumberFormatException, so check it before parsing.
             */
            private String stagesCount;

            public String getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(String coursewareId) {
                this.coursewareId = coursewareId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public String getCoursewarePrice() {
                return coursewarePrice;
            }

            /**
             * Stores the price string as given; nothing here formats it to two decimals.
             */
            public void setCoursewarePrice(String coursewarePrice) {
                this.coursewarePrice = coursewarePrice;
            }

            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }
        }
    }
}
