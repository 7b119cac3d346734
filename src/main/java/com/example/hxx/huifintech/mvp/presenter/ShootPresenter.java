/*
 * Drives an ID card capture screen through a ShootViewInf. Two calls send a base64 image of the
 * card's front or back and receive a list of CardsBean. Other calls fetch a FilePathBean for a
 * user, fetch supply-order data, and submit the card fields. Each method checks that the view for
 * the activity is attached, shows loading, sends a body to a URL looked up by code, and routes the
 * typed reply to one setter on the view. The front and back calls share code "10045" and differ in
 * model class, result type and failure toast. Each callback checks attachment again, since replies
 * arrive after the activity may have closed.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.SubmitIdcardInfoReq;
import com.example.hxx.huifintech.bean.req.SupplyOrderReq;
import com.example.hxx.huifintech.bean.req.UserCollectiveReq;
import com.example.hxx.huifintech.bean.res.GetPictureRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsBackRes;
import com.example.hxx.huifintech.bean.res.IdentifyWordsFrontRes;
import com.example.hxx.huifintech.bean.res.SubmitIdcardInfoRes;
import com.example.hxx.huifintech.bean.res.SupplyOrderRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.PictureBackModel;
import com.example.hxx.huifintech.mvp.model.PictureFrontModel;
import com.example.hxx.huifintech.mvp.model.PictureModel;
import com.example.hxx.huifintech.mvp.model.SubmitIdcardInfoModel;
import com.example.hxx.huifintech.mvp.model.SupplyOrderModel;
import com.example.hxx.huifintech.mvp.viewinf.ShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class ShootPresenter extends BasePresenter<ShootViewInf> {
    /**
     * imageBase64 is sent as the request body exactly as given. No request object is built or
     * serialized here.
     */
    public void getIdentifyWordsFrontData(Activity activity, String imageBase64) {
        // When the view is gone, nothing is sent and loading is never shown.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        DataModel.request(PictureFrontModel.class)
                .params()
                .execute(new CallBack<List<IdentifyWordsFrontRes.CardsBean>>() {
                    @Override
                    public void onSuccess(List<IdentifyWordsFrontRes.CardsBean> frontData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // The list goes to the view as received, and an empty list is passed on
                        // the same way; loading is hidden by onComplete, not here.
                        getView().setIdentifyWordsFrontData(frontData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // A failure with a message is dropped in this call, and only the overload
                    // without a message reacts.
                    @Override
                    public void onBackFailure(String msg) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // The toast text is the resource R.string.ID_front_identification_failure,
                        // read through the view's context, so the server's text is never shown.
                        getView().showToast(getView().getContext().getString(R.string.ID_front_identification_failure));
                    }

                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // onFailure hides loading before showFailure, and onComplete hides it
                        // again on its own path.
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, imageBase64, Urls.getUrlByCode().get("10045"));
    }

    /**
     * Back-side counterpart of getIdentifyWordsFrontData. It sends imageBase64 unchanged to the
     * same URL.
     */
    public void getIdentifyWordsBackData(Activity activity, String imageBase64) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        DataModel.request(PictureBackModel.class)
                .params()
                .execute(new CallBack<List<IdentifyWordsBackRes.CardsBean>>() {
                    @Override
                    public void onSuccess(List<IdentifyWordsBackRes.CardsBean> backData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setIdentifyWordsBackData(backData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // As on the front, a failure with a message is ignored here.
                    @Override
                    public void onBackFailure(String msg) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // Back-side failures show R.string.ID_back_identification_failure instead
                        // of the front-side message.
                        getView().showToast(getView().getContext().getString(R.string.ID_back_identification_failure));
                    }

                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, imageBase64, Urls.getUrlByCode().get("10045"));
    }

    /**
     * Fetches a GetPictureRes.DataBean.FilePathBean for userId from code "10010". userId must not
     * be null, because equals is called on it. The literal "userNull" leaves the field unset, so
     * the UserCollectiveReq is sent without a user id.
     */
    public void getPictureData(Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        UserCollectiveReq collective = new UserCollectiveReq();
        if (!userId.equals("userNull")){
            collective.setUserId(userId);
        }
        String json = JSON.toJSONString(collective);
        DataModel.request(PictureModel.class)
                .params()
                .execute(new CallBack<GetPictureRes.DataBean.FilePathBean>() {
                    @Override
                    public void onSuccess(GetPictureRes.DataBean.FilePathBean filePathBean) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        // Only the FilePathBean reaches the view, not the whole GetPictureRes.
                        getView().setPictureData(filePathBean);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // The failure with a message is ignored; only showBackFailure() without a
                    // message reaches the view.
                    @Override
                    public void onBackFailure(String msg) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure();
                    }


                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10010"));
    }

    /**
     * Requests supply-order data for orderId from code "10009". An orderId that TextUtil.noEmpty
     * rejects is left unset.
     */
    public void getSupplyOrderData(Activity activity,String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        SupplyOrderReq supplyOrder = new SupplyOrderReq();
        if(TextUtil.noEmpty(orderId)){
            supplyOrder.setOrderId(orderId);
        }
        String json = JSON.toJSONString(supplyOrder);
        DataModel.request(SupplyOrderModel.class)
                .params()
                .execute(new CallBack<SupplyOrderRes>() {
                    @Override
                    public void onSuccess(SupplyOrderRes supplyOrderData) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setSupplyOrderData(supplyOrderData);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Here only the failure with a message is shown, through showBackFailure(msg),
                    // which is the opposite of getPictureData.
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure(msg);
                    }

                    // The failure without a message makes no view call, and loading is not hidden
                    // here.
                    @Override
                    public void onBackFailure() {
                    }


                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10009"));
    }
    /**
     * Submits the card fields userId, username, idno, address and validateEnd in a
     * SubmitIdcardInfoReq to code "10048", and hands the SubmitIdcardInfoRes to
     * setSubmitIdcardInfoData.
     */
    public void getSubmitIdcardInfoData(Activity activity,String userId,String username,String idno,String address,String validateEnd) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        SubmitIdcardInfoReq idcardInfo = new SubmitIdcardInfoReq();
        // Each field is set only when TextUtil.noEmpty accepts it. userId goes through the same
        // check instead of the "userNull" comparison used in getPictureData, so the literal
        // "userNull" would be sent as a user id here.
        if(TextUtil.noEmpty(userId)){
            idcardInfo.setUserId(userId);
        }
        if(TextUtil.noEmpty(username)){
            idcardInfo.setUsername(username);
        }
        if(TextUtil.noEmpty(idno)){
            idcardInfo.setIdno(idno);
        }
        if(TextUtil.noEmpty(address)){
            idcardInfo.setAddress(address);
        }
        if(TextUtil.noEmpty(validateEnd)){
            idcardInfo.setValidateEnd(validateEnd);
        }
        String json = JSON.toJSONString(idcardInfo);
        DataModel.request(SubmitIdcardInfoModel.class)
                .params()
                .execute(new CallBack<SubmitIdcardInfoRes>() {
                    @Override
                    public void onSuccess(SubmitIdcardInfoRes submitIdcardInfoRes) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().setSubmitIdcardInfoData(submitIdcardInfoRes);
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Both failure overloads reach the view in this method, one with the server
                    // message and one without.
                    @Override
                    public void onBackFailure(String msg) {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure(msg);
                    }

                    @Override
                    public void onBackFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().showBackFailure();
                    }


                    // onFailure hides loading and then shows the failure.
                    @Override
                    public void onFailure() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showFailure();
                    }

                    // onComplete only hides loading; it is the one callback that clears the
                    // indicator after success.
                    @Override
                    public void onComplete() {
                        if (!isViewAttached(activity)) {
                            return;
                        }
                        getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10048"));
    }
}
