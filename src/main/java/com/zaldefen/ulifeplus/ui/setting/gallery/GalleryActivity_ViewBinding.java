/*
 * Binds GalleryActivity's fields to views in its layout and routes clicks on six views to
 * onViewClicked, matching the activity's @BindView and @OnClick annotations. The constructor looks
 * each view up by id through ButterKnife's Utils, which throws if one is missing or has the wrong
 * type. It keeps every clickable view so unbind can detach its listener. unbind may run once: it
 * clears the target's fields and listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private GalleryActivity target;
    /**
     * Each view given a click listener is kept so unbind can remove it; back_img has no field on
     * the activity, so viewBackImg is its only reference.
     */
    private View viewSelectAll;
    private View viewDelete;
    private View viewRightText;
    private View viewVideo;
    private View viewPicture;
    private View viewBackImg;

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
        this.target = target;
        View view;
        // The description string goes into the exception message if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onViewClicked'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        this.viewSelectAll = view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks in quick succession, so
        // a burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        this.viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call.
        target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onViewClicked'");
        target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", LinearLayout.class);
        this.viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
        target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", LinearLayout.class);
        this.viewPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSelectMenuGallery = Utils.findRequiredViewAsType(source, R.id.select_menu_gallery, "field 'mSelectMenuGallery'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        this.viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
        // back_img is bound only for its click, with no field on the target.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        this.viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A subclass overriding unbind must still call this cleanup.
     */
    @CallSuper
    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        // A second call throws instead of touching listeners on views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mSelectMenu = null;
        target.mBtnVideo = null;
        target.mBtnPicture = null;
        target.mSelectMenuGallery = null;
        target.mRecyclerView = null;
        target.mTvVideo = null;
        target.mTvPicture = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mIvVideo = null;
        target.mIvPicture = null;
        target.mTvNoFilesTip = null;

        // Detaching the listeners drops the anonymous classes, each of which holds the activity.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewPicture.setOnClickListener(null);
        viewPicture = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
