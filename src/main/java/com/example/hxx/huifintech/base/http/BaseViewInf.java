package com.example.hxx.huifintech.base.http;

import android.content.Context;

/**
 * -  -
 * - mvp中的view类，控制器必须去实现该接口
 * - -
 *
 */
public interface BaseViewInf {

    /**
     * 加载框
     */
    void showLoading();

    /**
     * 加载框隐藏
     */
    void hideLoading();

    /**
     *  吐司
     * @param msg  提示
     */
    void showToast(String msg);
    /**
     *  网络错误
     */
    void showFailure();
    /**
     *  后台返回错误  信息，
     * @param msg  提示
     */
    void showBackFailure(String msg);

    /**
     *  后台统一错误
     */
    void showBackFailure();

    /**
     * 获取Context上下文
     *
     * @return Context
     */
    Context getContext();
}
