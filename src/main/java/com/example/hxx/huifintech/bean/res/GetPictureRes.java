/*
 * Holds a response whose data nests three levels: the envelope, a data object, and a filePath
 * object. The filePath object has one string address per photo kind plus a list of url entries for
 * XIEYI_FACADE. Reading one address takes a chain such as
 * getData().getFilePath().getIDCARD_FACADE(), and each link is null when its part is absent, so
 * each step needs its own check. Setters only store references, and nothing is validated or
 * normalised.
 */
package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10010: the addresses of the photos the user has uploaded.
 */
public class GetPictureRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"filePath":{"HANDHELD_ID":"","IDCARD_FACADE":"","IDACRD_REVERSE":"","XIEYI_FACADE":[{"url":""}]}}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
    /**
     * Null when the response carries no data object, and every path to a photo address starts
     * here.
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
         * filePath : {"HANDHELD_ID":"","IDCARD_FACADE":"","IDACRD_REVERSE":"","XIEYI_FACADE":[{"url":""}]}
         */

        private FilePathBean filePath;

        /**
         * Returns the held FilePathBean itself, so setters called on it change this DataBean too.
         */
        public FilePathBean getFilePath() {
            return filePath;
        }

        public void setFilePath(FilePathBean filePath) {
            this.filePath = filePath;
        }

        /**
         * Addresses of the stored photos by their imagetype. IDACRD_REVERSE is spelt as the
         * upload's imagetype.
         */
        public static class FilePathBean {
            /**
             * HANDHELD_ID :
             * IDCARD_FACADE :
             * IDACRD_REVERSE :
             * XIEYI_FACADE : [{"url":""}]
             */

            private String HANDHELD_ID;
            private String IDCARD_FACADE;
            private String IDACRD_REVERSE;
            /**
             * Unlike the three single-address fields, this kind is a list, so it may hold several
             * url entries, one, or none. An empty list and a null field both leave nothing to
             * read.
             */
            private List<XIEYIFACADEBean> XIEYI_FACADE;

            /**
             * Getter names keep the field's upper-case spelling, so HANDHELD_ID is read through
             * getHANDHELD_ID rather than through a camel-case name.
             */
            public String getHANDHELD_ID() {
                return HANDHELD_ID;
            }

            public void setHANDHELD_ID(String HANDHELD_ID) {
                this.HANDHELD_ID = HANDHELD_ID;
            }

            public String getIDCARD_FACADE() {
                return IDCARD_FACADE;
            }

            public void setIDCARD_FACADE(String IDCARD_FACADE) {
                this.IDCARD_FACADE = IDCARD_FACADE;
            }

            public String getIDACRD_REVERSE() {
                return IDACRD_REVERSE;
            }

            public void setIDACRD_REVERSE(String IDACRD_REVERSE) {
                this.IDACRD_REVERSE = IDACRD_REVERSE;
            }

            public List<XIEYIFACADEBean> getXIEYI_FACADE() {
                return XIEYI_FACADE;
            }

            public void setXIEYI_FACADE(List<XIEYIFACADEBean> XIEYI_FACADE) {
                this.XIEYI_FACADE = XIEYI_FACADE;
            }

            /**
             * Wraps a single url string. With two entries, the addresses are read as
             * getXIEYI_FACADE().get(0).getUrl() and getXIEYI_FACADE().get(1).getUrl().
             */
            public static class XIEYIFACADEBean {
                /**
                 * url :
                 */

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
