package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.QueryUserInfoAuthRes;

/**
 * Contract for the view that asks for the user's saved identity. It receives only the DataBean of
 * QueryUserInfoAuthRes.
 */
public interface QueryUserInfoAuthViewInf extends BaseViewInf {
    void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean dataBean);
}
