package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.ChangeTokenBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;
import com.zenrafen.live.coco.module.settings.view.BuyTokensView;
import com.zenrafen.live.coco.presenter.BuyTokensPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.billing.Purchase;
import com.zenrafen.live.coco.utils.billing.SkuDetails;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Token packs: the server names the products, the store client prices and sells them, and each
 * purchase goes to the server through BuyTokensPresenter, which checks it and refreshes the balance.
 * Purchases the server has not yet confirmed are sent again when the screen opens.
 */
public class BuyTokenActivity extends BaseActivity implements BuyTokensView, PurchasesUpdatedListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_tokens)
    TextView tvTokens;
    @BindView(R.id.lv_products)
    ListView lvProducts;

    BuyTokensPresenter presenter;
    BillingClient billingClient;
    LoadingDialog loadingDialog;
    ArrayAdapter<String> adapter;
    List<com.android.billingclient.api.SkuDetails> products = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_token;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.bg_title_bar)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        titleBar.setLeftTextWithListener(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleRes(R.string.buy_tokens);
        tvTokens.setText(getString(R.string.TOKENS, getLoginBean().getTokens()));
        loadingDialog = new LoadingDialog(this);
        presenter = new BuyTokensPresenter(this, getLoginBean().getUsername());
        for (PurchaseGreen pending : GreenDaoUtil.getPendingPurchases()) {
            presenter.verifyPurchase(pending);
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvProducts.setAdapter(adapter);
        lvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buy(products.get(position));
            }
        });

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    presenter.loadProducts(ParamUtil.platform);
                } else {
                    showError(getString(R.string.billing_unavailable));
                }
            }
        });
    }

    /**
     * The server's product ids; the store client adds what it knows of each (the price).
     */
    @Override
    public void showList(List<String> list) {
        if (list == null) {
            showError(getString(R.string.network_error));
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(list)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                if (responseCode != BillingClient.BillingResponse.OK || skuDetailsList == null) {
                    showError(getString(R.string.billing_unavailable));
                    return;
                }
                products = skuDetailsList;
                List<String> labels = new ArrayList<>();
                for (com.android.billingclient.api.SkuDetails details : skuDetailsList) {
                    labels.add((details.getSku() + " " + details.getPrice()).trim());
                }
                adapter.clear();
                adapter.addAll(labels);
            }
        });
    }

    private void buy(com.android.billingclient.api.SkuDetails product) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(product.getSku())
                .setType(BillingClient.SkuType.INAPP)
                .build();
        if (billingClient.launchBillingFlow(this, params) == BillingClient.BillingResponse.OK) {
            loadingDialog.show();
        } else {
            showError(getString(R.string.billing_unavailable));
        }
    }

    /**
     * Only a paid purchase goes on to the server; anything else grants nothing.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> purchases) {
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            loadingDialog.dismiss();
            showError(getString(R.string.purchase_not_completed));
            return;
        }
        for (com.android.billingclient.api.Purchase paid : purchases) {
            try {
                Purchase purchase = new Purchase(BillingClient.SkuType.INAPP, paid.getOriginalJson(), paid.getSignature());
                presenter.reportGooglePurchase(purchase, new SkuDetails(BillingClient.SkuType.INAPP, detailsOf(paid.getSku())));
            } catch (JSONException e) {
                loadingDialog.dismiss();
                showError(getString(R.string.purchase_not_completed));
            }
        }
    }

    private String detailsOf(String sku) {
        for (com.android.billingclient.api.SkuDetails details : products) {
            if (details.getSku().equals(sku)) {
                return details.getOriginalJson();
            }
        }
        return "{}";
    }

    @Override
    public void showTokens(int tokens) {
        tvTokens.setText(getString(R.string.TOKENS, tokens));
        UserLoginBean user = getUserInfo();
        user.setTokens(tokens);
        saveLogin(user);
        EventBus.getDefault().post(new ChangeTokenBean(tokens));
    }

    @Override
    public void showError(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void onBuyComplete() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        billingClient.endConnection();
        super.onDestroy();
    }
}
