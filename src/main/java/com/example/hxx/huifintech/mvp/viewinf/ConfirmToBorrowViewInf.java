/*
 * Two-callback view contract: one receives a whole ConfirmBorrowRes, the other only a failure
 * message string.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.ConfirmBorrowRes;

public interface ConfirmToBorrowViewInf extends BaseViewInf {
    void setConfirmToBorrowData(ConfirmBorrowRes confirmBorrowRes);
    void setConfirmToBorrowFailureData(String message);
}
