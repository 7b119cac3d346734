/*
 * Drives the loan-application screen through five server calls, and each reports to one
 * ApplyLoanViewInf. The calls cover installment details for a chosen count, a check of the entered
 * amounts, the list of installment options, order creation and a further order request. Every
 * method returns when the view is not attached, shows loading and copies only the accepted
 * arguments into its request bean. It then serializes the bean with fastjson and sends it through
 * DataModel with its own model class and an endpoint looked up by code in Urls.getUrlByCode(). The
 * methods share no fields in this class, and they differ mainly in what happens to a server
 * message.
 */
package com.example.hxx.huifintech.mvp.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.base.http.CallBack;
import com.example.hxx.huifintech.base.http.DataModel;
import com.example.hxx.huifintech.bean.req.GetStagesAmountListReq;
import com.example.hxx.huifintech.bean.req.InstallmentDetailsReq;
import com.example.hxx.huifintech.bean.req.LoanSubmissionReq;
import com.example.hxx.huifintech.bean.req.VerifyLoanAmountReq;
import com.example.hxx.huifintech.bean.req.ZbupdateorderReq;
import com.example.hxx.huifintech.bean.res.InstallmentDetailsRes;
import com.example.hxx.huifintech.bean.res.LoanApplyRes;
import com.example.hxx.huifintech.bean.res.LoanStagingRes;
import com.example.hxx.huifintech.bean.res.LoanSubmissionRes;
import com.example.hxx.huifintech.bean.res.ZbupdateorderRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.mvp.model.AmountJudgeModel;
import com.example.hxx.huifintech.mvp.model.CreateOrderModel;
import com.example.hxx.huifintech.mvp.model.InstallmentDetailsModel;
import com.example.hxx.huifintech.mvp.model.StagingInformationModel;
import com.example.hxx.huifintech.mvp.model.ZbupdateorderModel;
import com.example.hxx.huifintech.mvp.viewinf.ApplyLoanViewInf;
import com.example.hxx.huifintech.util.TextUtil;

import java.util.List;

public class ApplyLoanPresenter extends BasePresenter<ApplyLoanViewInf> {

    //分期详情
    public void getInstallmentDetailsData(Activity activity, String coursewareId, String loanAmount, String stagesCount){
        // Asks for the installment breakdown of loanAmount over stagesCount for one courseware.
        // Each argument is set only when TextUtil.noEmpty accepts it, so an empty one is simply
        // left unset. The method returns early, sending nothing, when the view is not attached.
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        InstallmentDetailsReq req = new InstallmentDetailsReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(loanAmount)){
            req.setLoanAmount(loanAmount);
        }
        if (TextUtil.noEmpty(stagesCount)){
            req.setStagesCount(stagesCount);
        }

        // The JSON string, not the bean, is handed to execute together with the endpoint address.
        // The endpoint is chosen by the code string given to Urls.getUrlByCode().get.
        String json = JSON.toJSONString(req);
        DataModel.request(InstallmentDetailsModel.class)
                .params()
                .execute(new CallBack<InstallmentDetailsRes.DataBean>() {
                    @Override
                    public void onSuccess(InstallmentDetailsRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setInstallmentDetailsData(dataBean);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                },json, Urls.getUrlByCode().get("10003"));
    }

    //判断分期信息是否复核
    public void getAmountJudgeData(Activity activity,String coursewareId,String turnoverAmount,String loanAmount){
        // Sends the courseware, turnover amount and loan amount for checking, leaving any argument
        // unset that TextUtil.noEmpty rejects. The reply comes back whole as a LoanApplyRes, not
        // as an inner data bean.
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        VerifyLoanAmountReq req = new VerifyLoanAmountReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        // The amounts are passed on as the strings given. This method does no number parsing or
        // range check.
        if (TextUtil.noEmpty(turnoverAmount)) {
            req.setTurnoverAmount(turnoverAmount);
        }
        if (TextUtil.noEmpty(loanAmount)){
            req.setLoanAmount(loanAmount);
        }
        String json = JSON.toJSONString(req);
        DataModel.request(AmountJudgeModel.class)
                .params()
                .execute(new CallBack<LoanApplyRes>() {
                    @Override
                    public void onSuccess(LoanApplyRes loanApplyRes) {
                        if (isViewAttached(activity)) {
                            getView().setAmountJudgeData(loanApplyRes);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    // Here the server's message goes to setAmountAbnormal, apart from the plain
                    // showBackFailure used by the no-argument overload.
                    @Override
                    public void onBackFailure(String message) {
                         if (isViewAttached(activity)) {
                                getView().setAmountAbnormal(message);
                         }
                    }

                },json, Urls.getUrlByCode().get("10007"));
    }

    //分期信息
    public void getStagingInformationData(Activity activity,String coursewareId,String loanAmount){
        // Fetches the installment options for a loan amount. The callback is typed as a list of
        // LoanStagingRes.DataBean.StagesListBean, so the view gets the list of options itself.
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        GetStagesAmountListReq req = new GetStagesAmountListReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(loanAmount)){
            req.setLoanAmount(loanAmount);
        }

        // Only coursewareId and loanAmount are sent. Unlike getInstallmentDetailsData, this
        // request carries no installment count.
        String json = JSON.toJSONString(req);
        DataModel.request(StagingInformationModel.class)
                .params()
                .execute(new CallBack<List<LoanStagingRes.DataBean.StagesListBean>>() {
                    @Override
                    public void onSuccess(List<LoanStagingRes.DataBean.StagesListBean> dataBeanList) {
                        // The list is passed on as received, with no check for an empty or null
                        // list here.
                        if (isViewAttached(activity)) {
                            getView().setStagingInformationData(dataBeanList);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                },json, Urls.getUrlByCode().get("10008"));
    }

    /**
     * Submits the loan order. Five of the six arguments are optional and are set only when
     * TextUtil.noEmpty accepts them. userId must not be null, and the "userNull" marker leaves it
     * unset.
     */
    public void getCreateOrderData(Activity activity,String coursewareId,String identityInfo,String loanAmount,
                                   String turnoverAmount,String stagesCount,String userId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        LoanSubmissionReq req = new LoanSubmissionReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(identityInfo)){
            req.setIdentityInfo(identityInfo);
        }
        if (TextUtil.noEmpty(loanAmount)){
            req.setLoanAmount(loanAmount);
        }
        if (TextUtil.noEmpty(turnoverAmount)){
            req.setTurnoverAmount(turnoverAmount);
        }
        if (TextUtil.noEmpty(stagesCount)){
            req.setStagesCount(stagesCount);
        }
        if (!userId.equals("userNull")) {
            req.setUserId(userId);
        }
        String json = JSON.toJSONString(req);
        DataModel.request(CreateOrderModel.class)
                .params()
                .execute(new CallBack<LoanSubmissionRes.DataBean>() {
                    // The created order arrives as a LoanSubmissionRes.DataBean and goes to
                    // setCreateOrderData only if the view is still attached.
                    @Override
                    public void onSuccess(LoanSubmissionRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setCreateOrderData(dataBean);
                        }
                    }

                    // The server's message is passed to the view. In getInstallmentDetailsData and
                    // getStagingInformationData, that overload does nothing.
                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // onFailure hides loading before showing the failure. Neither onBackFailure
                    // overload hides it, so only onFailure and onComplete call hideLoading.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                },json, Urls.getUrlByCode().get("10004"));

    }

    /**
     * Sends the order fields plus orderId through ZbupdateorderReq. Its setters are setLoanamount
     * and setTurnoveramount, not the camel-case names of LoanSubmissionReq, so the two request
     * beans can't be swapped without renaming those calls.
     */
    public void getZbupdateorderData(Activity activity, String coursewareId, String identityInfo,
                                     String loanamount, String orderId, String stagesCount, String turnoveramount, String userId){
        if (!isViewAttached(activity)){
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        ZbupdateorderReq req = new ZbupdateorderReq();
        if (TextUtil.noEmpty(coursewareId)){
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(identityInfo)){
            req.setIdentityInfo(identityInfo);
        }
        if (TextUtil.noEmpty(loanamount)){
            req.setLoanamount(loanamount);
        }
        if (TextUtil.noEmpty(orderId)){
            req.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(stagesCount)){
            req.setStagesCount(stagesCount);
        }
        if (TextUtil.noEmpty(turnoveramount)){
            req.setTurnoveramount(turnoveramount);
        }
        // userId must not be null. Any value other than "userNull" is sent, including an empty
        // string, because no TextUtil.noEmpty check applies to it.
        if (!userId.equals("userNull")) {
            req.setUserId(userId);
        }
        String json = JSON.toJSONString(req);
        DataModel.request(ZbupdateorderModel.class)
                .params()
                .execute(new CallBack<ZbupdateorderRes>() {
                    @Override
                    public void onSuccess(ZbupdateorderRes zbupdateorderRes) {
                        if (isViewAttached(activity)) {
                            getView().setZbupdateorderData(zbupdateorderRes);
                        }
                    }

                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                },json, Urls.getUrlByCode().get("10052"));

    }
}
