/*
 * One-callback view contract that receives the EduListBean list nested inside a SearchRes
 * DataBean.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.SearchRes;

import java.util.List;

public interface SearchViewInf extends BaseViewInf {
    void setSearchData(List<SearchRes.DataBean.EduListBean> searchEduList);
}
