/*
 * Gives a presenter one nullable view that a page sets with attachView and clears with detachView;
 * code handling results should check isViewAttached before using getView.
 */
package com.example.hxx.huifintech.base.http;

import android.app.Activity;

/**
 * Holds the view of a presenter between the page's attachView and detachView.
 */
public class BasePresenter<V extends BaseViewInf> {

    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * True while a view is attached and the activity that asked is still alive.
     */
    public boolean isViewAttached(Activity activity) {
        return mView != null && activity != null && !activity.isFinishing();
    }

    /**
     * Null after detachView.
     */
    public V getView() {
        return mView;
    }
}
