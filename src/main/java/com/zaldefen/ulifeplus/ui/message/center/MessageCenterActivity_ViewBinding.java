/*
 * Wires the message center screen's views into the activity's fields and sends their clicks to one
 * handler. The constructor looks up each view in the source hierarchy, casts it, stores it on the
 * target, and gives clickable views a debouncing listener that calls target.onViewClicked. It also
 * keeps each clickable view so its listener can be removed later. Views fetched with plain
 * findViewById are optional and get a listener only when present, while the Utils lookups require
 * the id to exist. unbind may run once after construction; it clears the target's fields and
 * detaches every stored listener.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets this to null, which also marks the binding as cleared.
     */
    private MessageCenterActivity target;

    /**
     * Views that got a click listener, kept only so unbind can detach it; a field stays null when
     * its optional view was not found.
     */
    private View backImgView;
    private View rightTextView;
    private View settingView;
    private View selectAllView;
    private View deleteView;

    /**
     * These three views have no field on the activity, so clicks through onViewClicked are the
     * only way the activity reaches them.
     */
    private View historyMsgView;
    private View historyMsgTextView;
    private View settingsTitleView;

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        // Required lookup: if the layout lacks this id, binding fails with an error naming the
        // field in the description string.
        View backImg = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg'");
        target.mBackImg = Utils.castView(backImg, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backImgView = backImg;
        // The debouncing listener drops clicks that follow another too closely, so a quick double
        // tap runs onViewClicked only once.
        backImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares onViewClicked, which has to tell them apart by the
                // view it receives.
                target.onViewClicked(v);
            }
        });

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

        View rightText = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = Utils.castView(rightText, R.id.right_text, "field 'mRightText'", TextView.class);
        this.rightTextView = rightText;
        rightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Optional view: may be missing from some layouts
        View mBtnSetting = source.findViewById(R.id.btn_setting);
        // Casting a null view yields null, so mBtnSetting on the activity is null when the layout
        // has no setting button and must be checked before use.
        target.mBtnSetting = Utils.castView(mBtnSetting, R.id.btn_setting, "field 'mBtnSetting'", RelativeLayout.class);
        if (mBtnSetting != null) {
            this.settingView = mBtnSetting;
            mBtnSetting.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);

        View mBtnSelectAll = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll'");
        target.mBtnSelectAll = Utils.castView(mBtnSelectAll, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        this.selectAllView = mBtnSelectAll;
        mBtnSelectAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View mBtnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = Utils.castView(mBtnDelete, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        this.deleteView = mBtnDelete;
        mBtnDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The select menu and divider are only stored; they get no click listener.
        target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);

        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");

        // The history button, its label and the settings title are optional and never stored on
        // the activity.
        View btnHistoryMsg = source.findViewById(R.id.btn_history_msg);
        if (btnHistoryMsg != null) {
            this.historyMsgView = btnHistoryMsg;
            btnHistoryMsg.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        View tvHistoryMsg = source.findViewById(R.id.tv_history_msg);
        if (tvHistoryMsg != null) {
            this.historyMsgTextView = tvHistoryMsg;
            tvHistoryMsg.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        View tvSettingsTitle = source.findViewById(R.id.tv_settings_title);
        if (tvSettingsTitle != null) {
            this.settingsTitleView = tvSettingsTitle;
            tvSettingsTitle.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local before clearing it makes a second unbind throw instead
        // of silently doing nothing.
        final MessageCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to views from the bound layout.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mBtnSetting = null;

        target.mRecyclerView = null;
        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mSelectMenu = null;
        target.divider = null;

        // Each stored view loses its listener; the null checks cover optional views that were
        // never found.
        if (this.backImgView != null) {
            this.backImgView.setOnClickListener(null);
            this.backImgView = null;
        }
        if (this.rightTextView != null) {
            this.rightTextView.setOnClickListener(null);
            this.rightTextView = null;
        }
        if (this.settingView != null) {
            this.settingView.setOnClickListener(null);
            this.settingView = null;
        }
        if (this.selectAllView != null) {
            this.selectAllView.setOnClickListener(null);
            this.selectAllView = null;
        }
        if (this.deleteView != null) {
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
        }
        if (this.historyMsgView != null) {
            this.historyMsgView.setOnClickListener(null);
            this.historyMsgView = null;
        }
        if (this.historyMsgTextView != null) {
            this.historyMsgTextView.setOnClickListener(null);
            this.historyMsgTextView = null;
        }
        if (this.settingsTitleView != null) {
            this.settingsTitleView.setOnClickListener(null);
            this.settingsTitleView = null;
        }
    }
}
