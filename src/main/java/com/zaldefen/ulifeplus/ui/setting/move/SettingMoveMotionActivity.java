/*
 * Screen for editing a device's motion detection: an on/off switch, a sensitivity level, a grid of
 * selectable detection areas and a keyframe preview. The presenter loads the device values and
 * pushes them back through showMotionSettings and showKeyframe. Edits made in the three widgets
 * only reveal the save text. Saving hands the current widget state to the presenter, which answers
 * through onSaveResult. Leaving with differences from the presenter's last confirmed values either
 * discards them or asks the user first.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;

public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter>
        implements MotionLevelView.MotionLevelListener, MoveMotionSelectView.MoveMotionSelectListener,
        SettingItemView.CheckedChangeListener, MoveCallbacks.MoveView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.mmsv_select_view)
    MoveMotionSelectView mMmsvSelectView;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.siv_move_switch)
    SettingItemView mSivMoveSwitch;
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;

    /**
     * Launches the CM subclass rather than this class, passing the device id under the
     * EXTRA_DEVICE_ID key.
     */
    public static void start(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SettingMoveMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // The load is only requested here; the values arrive later through showMotionSettings once
        // the device answers.
        presenter.load();

        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);
        mMmsvSelectView.setOnViewItemSelectedChangedListener(this);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveSettings();
                break;
            case R.id.btn_select_all:
                mRightText.setVisibility(View.VISIBLE);
                // Acts as a toggle: when every area is already selected the press clears them all,
                // otherwise it selects them all.
                mMmsvSelectView.setSelectAll(!mMmsvSelectView.isAllSelected());
                break;
        }
    }

    private void saveSettings() {
        // Sends the widget state as it stands; the presenter keeps it pending until the device
        // confirms it.
        final boolean[] selectedItems = mMmsvSelectView.getViewItemSelectedStatus();
        presenter.saveSettings(mSivMoveSwitch.isChecked(), mMlvMove.getLevel(), selectedItems);
    }

    @Override
    public void onBackPressed() {
        final boolean[] selectedItems = mMmsvSelectView.getViewItemSelectedStatus();
        // When nothing differs from the presenter's last confirmed values, this is a plain back
        // navigation.
        if (!presenter.hasChanges(mSivMoveSwitch.isChecked(), mMlvMove.getLevel(), selectedItems)) {
            super.onBackPressed();
            return;
        }
        // A resource flag chooses the behaviour: when it is set, unsaved edits are dropped without
        // asking; otherwise a dialog offers to save or discard.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            finish();
        } else {
            CommonUtils.showSaveDialog(this, getString(R.string.save_dialog_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saving from the dialog does not close the screen here; only the
                            // discard choice calls finish.
                            saveSettings();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onViewItemSelectedChanged(View view, int selectedCount) {
        // Any edit to the areas, the switch or the level just reveals the save text; nothing is
        // sent until that text is pressed.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged() {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKeyframe(String keyframePath) {
        File file = new File(keyframePath);
        // the file's modification time is used as the image cache signature
        String key = "";
        // Each rewrite of the keyframe changes its modification time and so the signature, making
        // Glide load the new image instead of the cached one; a missing file adds nothing to the
        // key.
        if (file.exists()) {
            key = key + file.lastModified();
        }
        // The same drawable is shown while loading and on failure, and the image cross-fades in
        // over 300 ms.
        Glide.with(this)
                .load(keyframePath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(key))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onSaveResult(boolean success) {
        // The save text disappears only after a confirmed save; on failure it stays visible so the
        // user can retry.
        mRightText.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMotionSettings(boolean motionEnabled, int motionLevel, boolean[] selectedItems) {
        // Restores all three widgets together; this is used both for the initial load and to roll
        // back after a failed save.
        mSivMoveSwitch.setChecked(motionEnabled);
        mMlvMove.setLevel(motionLevel);
        mMmsvSelectView.setSelectedItems(selectedItems);
    }

}
