/*
 * Two-callback view contract: one receives a list of ChangeLinkmanRes DataBean entries, the other
 * a whole ThreeShootRes object.
 */
package com.example.hxx.huifintech.mvp.viewinf;

import com.example.hxx.huifintech.base.http.BaseViewInf;
import com.example.hxx.huifintech.bean.res.ChangeLinkmanRes;
import com.example.hxx.huifintech.bean.res.ThreeShootRes;

import java.util.List;

public interface ThreeShootViewInf extends BaseViewInf {
    void setContactInfoData(List<ChangeLinkmanRes.DataBean> changeLinkmanResList);
    void setContactInfoSubmitData(ThreeShootRes threeShootRes);

}
