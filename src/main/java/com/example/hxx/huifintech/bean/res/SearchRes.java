package com.example.hxx.huifintech.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of 10000: the institutions, each with its tags.
 */
public class SearchRes implements Serializable {

    /**
     * status : 0
     * code : null
     * success : true
     * message :
     * data : {"eduList":[{"eduId":"","eduName":"","eduAddress":"","tagList":[""]}]}
     */

    private int status;
    private Object code;
    private boolean success;
    private String message;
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
         * eduList : [{"eduId":"","eduName":"","eduAddress":"","tagList":[""]}]
         */

        private List<EduListBean> eduList;

        public List<EduListBean> getEduList() {
            return eduList;
        }

        public void setEduList(List<EduListBean> eduList) {
            this.eduList = eduList;
        }

        public static class EduListBean {
            /**
             * eduId :
             * eduName :
             * eduAddress :
             * tagList : [""]
             */

            private String eduId;
            private String eduName;
            private String eduAddress;
            private List<String> tagList;

            public String getEduId() {
                return eduId;
            }

            public void setEduId(String eduId) {
                this.eduId = eduId;
            }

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

            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
