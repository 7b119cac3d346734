package com.example.hxx.huifintech.util;

/**
 * Told by PasswordView when the sixth digit of the payment password has been typed. The digits
 * are then read with PasswordView.getStrPassword().
 */
public interface OnPasswordInputFinish {
    //密码输入完成
    void inputFinish();
}
