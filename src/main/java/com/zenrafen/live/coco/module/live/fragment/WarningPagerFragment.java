/*
 * Shows one warning image in a fragment, with an optional close button, taken from the fragment's
 * arguments. newInstance stores the caller's Bundle as arguments; lazyLoad reads
 * "warning_resource" and "show_close" from it, loads the image into ivWarn with Glide and sets the
 * close button's visibility. When the resource is a String, load success or failure is reported to
 * the LoadStatue set through setLoadStatue. A click on the close button posts a closeWarningPager
 * event to the default EventBus.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.utils.GlideApp;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class WarningPagerFragment extends BaseFragment {

    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_warn_close)
    ImageView ivWarnClose;


    /**
     * Optional receiver of load results. It is read only when a String load finishes, so it must
     * be set before then to be notified.
     */
    private LoadStatue loadStatue;

    boolean showClose;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warn;
    }

    @Override
    protected void lazyLoad() {
        Bundle bundle = getArguments();
        // getArguments() is assumed non-null here, which holds when the fragment is built through
        // newInstance with a non-null Bundle.
        Serializable o  = bundle.getSerializable("warning_resource");

        // A missing key defaults to true, so the close button shows unless the caller passes
        // false.
        showClose = bundle.getBoolean("show_close", true);

        if(o instanceof String){
            GlideApp.with(this).asBitmap().load(o)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (loadStatue != null) {
                                loadStatue.onLoadFailed();
                            }
                            // Returning false lets Glide go on to handle the failure on ivWarn
                            // itself; the listener only observes the result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (loadStatue != null) {
                                loadStatue.onLoadSuccess();
                            }
                            return false;
                        }
                    }).into(ivWarn);
        }else if(o instanceof Integer){
            // An Integer resource is loaded without a listener, so LoadStatue gets no callback in
            // this branch; any other type loads nothing.
            GlideApp.with(this).load(o).into(ivWarn);
        }
        if(showClose){
            ivWarnClose.setVisibility(View.VISIBLE);
        }else{
            ivWarnClose.setVisibility(View.GONE);
        }
    }


    public static WarningPagerFragment newInstance(Bundle bundle) {
        WarningPagerFragment fragment = new WarningPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLoadStatue(LoadStatue loadStatue) {
        this.loadStatue = loadStatue;
    }

    @OnClick(R.id.iv_warn_close)
    public void onViewClicked() {
        EventBus.getDefault().post(new EventType.closeWarningPager());
    }

    public interface LoadStatue {
        void onLoadSuccess();

        void onLoadFailed();
    }
}
