/*
 * Three-callback view contract: two receive whole responses, a VerifyPaymentRes and a
 * PaymentVerificationRes, and the third receives only an error message string.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.PaymentVerificationRes;
import com.example.hxx.huifintech.bean.res.VerifyPaymentRes;

public interface PaymentCodeViewInf extends BaseViewInf {
    void setPaymentCodeWhetherData(VerifyPaymentRes verifyPaymentRes);
    void setPaymentCodeVerifyData(PaymentVerificationRes paymentVerificationRes);
    void setPaymentCodeErrorData(String message);
}
