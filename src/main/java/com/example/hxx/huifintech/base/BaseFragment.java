/*
 * Base fragment that inflates a subclass layout, passes the view to initView, attaches the
 * presenters it collects and then runs initData, in that order. It detaches those presenters again
 * in onDestroy. It keeps the Context from onAttach and sends every loading, toast and failure call
 * of the view interface to that host, cast to UIPageActivity. The host must therefore be that
 * type, and those calls only work once the fragment is attached.
 */
package com.example.hxx.huifintech.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * -  -
 * - 控制器基类
 * - -
 *
 */

public abstract class BaseFragment extends Fragment implements BaseViewInf {

    /**
     * Return 0 to skip inflation and fall back to the default view from Fragment.
     */
    protected abstract int getContentViewLayoutID();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Filled by getPresenter. onViewCreated and onDestroy both walk this field, not the returned
     * value, so an override must store its presenters here.
     */
    public List<BasePresenter> basePresenterList;

    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // Inflated without a parent, so the root element's layout attributes are not resolved
            // against the container.
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Presenters are attached before initData so that requests started there already have a
        // view to report to.
        if (getPresenter() !=null){
            for (int i=0;i<basePresenterList.size();i++){
                basePresenterList.get(i).attachView(this);
            }
        }
        initData();
    }

    /**
     * Each call replaces the field with a new empty list. An override that calls super first and
     * adds to the result keeps the field and the returned list the same.
     */
    public List<BasePresenter> getPresenter() {
        basePresenterList = new ArrayList<>();
        return basePresenterList;
    }

    /**
     * ---------------------------------------------------------BaseViewInf  加载框、  吐司、  错误、  获取Context上下文-------------------------------------------------
     */

    @Override
    public void showLoading() {
        ((UIPageActivity)mContext).showLoading();
    }

    @Override
    public void hideLoading() {
        ((UIPageActivity)mContext).hideLoading();
    }

    @Override
    public void showToast(String msg) {
        ((UIPageActivity)mContext).showToast(msg);
    }

    @Override
    public void showFailure() {
        ((UIPageActivity)mContext).showFailure();
    }

    @Override
    public void showBackFailure(String msg) {
        ((UIPageActivity)mContext).showBackFailure(msg);
    }

    @Override
    public void showBackFailure() {
        ((UIPageActivity)mContext).showBackFailure();
    }

    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 该异常继承自RuntimeException，是个运行时异常，你无需捕获，
     * 这个异常是在获取到的Activity为null时抛出，它的出现，说明了你的逻辑设计有问题，
     * 而且我们的逻辑设计出来本就不应该让这种情况出现
     *
     */
    public static class ActivityNotAttachedException extends RuntimeException {
        public ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    @Override
    public void onDestroy() {
        // The guard covers a fragment destroyed before onViewCreated ever set the list.
        if (basePresenterList !=null && basePresenterList.size()>0){
            for (int i=0;i<basePresenterList.size();i++){
                basePresenterList.get(i).detachView();
            }
        }
        super.onDestroy();
    }
}
