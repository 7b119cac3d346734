/*
 * Sends a bank-card image, already Base64-encoded by the caller, to the endpoint mapped to code
 * "10046" through DataModel. The recognized card entries are passed to BankCardNumberViewInf. A
 * failure without a message becomes a toast built from the bank_card_number_recognition_failed
 * string resource. Every view call is guarded by isViewAttached(activity), and the loading
 * indicator is cleared in onFailure and onComplete.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.res.BankCardDataRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.BankCardNumberModel;
import com.example.hxx.huifintech.mvp.viewinf.BankCardNumberViewInf;

import java.util.List;

/**
 * 功能描述：银行卡号识别Presenter
 * Presenter中主要是对Model业务逻辑进行操作 并且将结果返回给View界面进行显示
 */
public class BankCardNumberPresenter extends BasePresenter<BankCardNumberViewInf> {
    /**
     * cardImageBase64 itself is sent as the request body to endpoint code "10046". No request
     * object or JSON conversion is built here.
     */
    public void getBankCardNumberData(final Activity activity, String cardImageBase64) {
        // Returns before any loading indicator or request when no view is attached for this
        // activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        DataModel.request(BankCardNumberModel.class)
                .params()
                .execute(new CallBack<List<BankCardDataRes.BankCardsBean>>() {
                    @Override
                    public void onSuccess(List<BankCardDataRes.BankCardsBean> dataList) {
                        // The list of BankCardsBean goes to the view as is. No single card is
                        // picked here, so an empty or multi-entry list is left for the view to
                        // handle.
                        if (isViewAttached(activity)) {
                            getView().setBankCardNumberData(dataList);
                        }
                    }

                    // A no-data result and a failure that carries a message produce no view call
                    // here.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            // The toast text is read through the view's Context from string
                            // resources, so it follows the app's resource configuration.
                            getView().showToast(getView().getContext().getString(R.string.bank_card_number_recognition_failed));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Hides loading in this path before showing the generic failure.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading indicator that was shown at the start of
                        // getBankCardNumberData.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }
                }, cardImageBase64, Urls.getUrlByCode().get("10046"));

    }
}
