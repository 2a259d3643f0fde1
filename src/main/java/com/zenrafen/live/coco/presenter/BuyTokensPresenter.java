/*
 * Loads token products, reports in-app purchases to the server and refreshes the token balance.
 * loadProducts fills the view's product list. reportGooglePurchase sends a new purchase with type
 * 1. On a response it shows the server message, reloads the balance through refreshTokens and logs
 * an af_purchase event to AppsFlyer. If all its attempts fail, it stores the purchase through
 * GreenDaoUtil. verifyPurchase submits a PurchaseGreen record with type 2 and updates that record
 * once the server answers. Every request's subscription is added to the inherited subscriptions.
 */
package com.zenrafen.live.coco.presenter;

import com.appsflyer.AppsFlyerLib;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.BillingBiz;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IBillingBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;
import com.zenrafen.live.coco.module.settings.view.BuyTokensView;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.utils.billing.Purchase;
import com.zenrafen.live.coco.utils.billing.SkuDetails;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyTokensPresenter extends CommonPresenter {
    /**
     * Stays null when the username-only constructor is used, so such an instance suits only
     * verifyPurchase, the one method here that never touches the view.
     */
    BuyTokensView view;
    BillingBiz billingBiz = new IBillingBiz();
    String username;
    UserInfoBiz userInfoBiz2 = new IUserInfoBiz();

    public BuyTokensPresenter(BuyTokensView view, String username) {
        this.view = view;
        this.username = username;
    }

    public BuyTokensPresenter(String username) {
        this.username = username;
    }

    public void loadProducts(String platform) {
        Subscription subscription = billingBiz.fetchBillingInfo(platform, username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
                if (!destroyed) {
                    view.showList(null);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBillingInfo((CommonBean) o);
            }

            // A null body is shown as a null list, the same as an error.
            public void handleBillingInfo(CommonBean commonBean) {
                if (!destroyed) {
                    if (commonBean != null) {
                        view.showList(commonBean.getProducts());
                    } else {
                        view.showList(null);
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    public void verifyPurchase(final PurchaseGreen purchase) {
        Mlog.logError("checkPurchase:" + GsonUtil.toJson(purchase));
        // The hash input is the username, a fixed string literal, the SKU, the original JSON and
        // the signature, joined by "-" in that order; changing any part, the order or the
        // separator changes the MD5 value sent as hash.
        StringBuffer buffer = new StringBuffer();
        buffer.append(username);
        buffer.append("-");
        buffer.append("HASH_SALT_PLACEHOLDER");
        buffer.append("-");
        buffer.append(purchase.getSku());
        buffer.append("-");
        buffer.append(purchase.getOriginalJson());
        buffer.append("-");
        buffer.append(purchase.getSignature());
        String hash = Utils.md5(buffer.toString());
        HashMap<String, String> param = new HashMap<>();
        param.put("data", purchase.getOriginalJson());
        param.put("signature", purchase.getSignature());
        param.put("username", username);
        param.put("card_name", purchase.getSku());
        param.put("hash", hash);
        // type is "2" here and "1" in reportGooglePurchase; the other fields are built the same
        // way.
        param.put("type", "2");

        // This chain both subscribes and observes on the IO scheduler, so the handler runs off the
        // main thread and does no view work. retry(3) resubscribes up to three more times after an
        // error, and a final error leaves the record as it is.
        Subscription subscription = billingBiz.submitPayment(param).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).retry(3L).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onNext(Object o) {
                handleResult((ResultStatus) o);
            }

            public void handleResult(ResultStatus status) {
                Mlog.logError("验证结果：" + status.toString());
                // The record is updated once any server answer arrives; the status is only logged,
                // not checked.
                GreenDaoUtil.updatePurchase(purchase);
            }
        });
        subscriptions.add(subscription);
    }

    public void reportGooglePurchase(final Purchase purchase, final SkuDetails skuDetails) {
        Mlog.logError("purchaseGoogle:" + GsonUtil.toJson(purchase));
        StringBuffer buffer = new StringBuffer();
        buffer.append(username);
        buffer.append("-");
        buffer.append("HASH_SALT_PLACEHOLDER");
        buffer.append("-");
        buffer.append(purchase.getSku());
        buffer.append("-");
        buffer.append(purchase.getOriginalJson());
        buffer.append("-");
        buffer.append(purchase.getSignature());
        String hash = Utils.md5(buffer.toString());
        HashMap<String, String> param = new HashMap<>();
        param.put("data", purchase.getOriginalJson());
        param.put("signature", purchase.getSignature());
        param.put("username", username);
        param.put("card_name", purchase.getSku());
        param.put("hash", hash);
        param.put("type", "1");
        // The view is told the purchase is complete before the server report is sent, so the UI
        // does not wait for it.
        view.onBuyComplete();
        // This allows up to four attempts in total, the first plus three retries; onError runs and
        // stores the purchase locally through insertPurchase only after all of them fail.
        Subscription subscription = billingBiz.submitPayment(param).compose(CommonPresenter.applySchedulers()).retry(3L).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
                Mlog.logError("购买失败：" + ex.toString());
                GreenDaoUtil.insertPurchase(purchase);
            }

            @Override
            public void onNext(Object o) {
                handleResult((ResultStatus) o);
            }

            public void handleResult(ResultStatus status) {
                Mlog.logError(purchase.getSku() + "---purchaseGoogle成功" + status.getMessage());
                // Any server response lands here: its message goes to the view through showError,
                // and the balance refresh and AppsFlyer event follow without the status value
                // being checked.
                view.showError(status.getMessage());
                refreshTokens();
                //AF 购买事件
                Map<String, Object> eventValue = new HashMap<>();
                // af_revenue is the store's price text with "US$" removed, while the currency is
                // fixed to "USD".
                eventValue.put("af_revenue", extractPrice(skuDetails));
                eventValue.put("af_content_type", "category_a");
                eventValue.put("af_content_id", purchase.getSku());
                eventValue.put("af_currency", "USD");
                AppsFlyerLib.getInstance().trackEvent(App.getAppContext(), "af_purchase", eventValue);
            }
        });
        subscriptions.add(subscription);
    }


    /**
     * 获取商品的实际价格
     */
    public String extractPrice(SkuDetails skuDetails) {
        // Example: "US$4.99" becomes "4.99"; a price in another format, such as "€4.99", is
        // returned unchanged.
        String actualPrice = (skuDetails.getPrice()).replace("US$", "");
        Mlog.logError("realPrivce=" + (actualPrice));
        return actualPrice;
    }

    private void refreshTokens() {
        Subscription subscription = userInfoBiz2.getUserSummary(username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleSummary((CommonBean) o);
            }

            public void handleSummary(CommonBean commonBean) {
                if (!destroyed) {
                    // Only the token count from the summary is passed to the view, and only while
                    // the presenter is not destroyed.
                    view.showTokens(commonBean.getTokens().getToken());
                }
            }
        });
        subscriptions.add(subscription);
    }
}
