/*
 * Carries one picture upload request as five text fields that a caller fills through the setters
 * before sending; nothing is checked or derived here, so each value goes out exactly as set.
 */
package com.example.hxx.huifintech.bean.req;

import java.io.Serializable;

/**
 * Body of 10011: one photo as Base64 JPEG; imagetype names its slot, num its index.
 */
public class UploadPicturesReq implements Serializable {

    /**
     * file : string
     * userId : string
     * filename : string
     * imagetype : string
     * num : string
     */

    private String file;
    private String userId;
    private String filename;
    private String imagetype;
    /**
     * Index kept as text, so the number 2 must be set as "2".
     */
    private String num;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImagetype() {
        return imagetype;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
