/*
 * A drawer and menu screen that sends each tap to another screen or action according to the tapped
 * view's id. Its views come from activity_main_gosbell. initViews sets the title and, when user
 * info is present, shows the user name in the drawer. All navigation happens in onClick: each case
 * opens a screen, changes a view, checks for an update or logs out.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellStartNewActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.ui.webpage.PdfPageActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * The older main screen: its drawer entries; the device list is MainActivityCM's.
 */
public class MainActivity extends BaseActivity {
    ImageView mBackImg;
    TextView mTextTitle;
    ImageView mRightImg;
    TextView mTvUserTag;
    TextView mTvMsgCenter;
    TextView mTvModifyPsw;
    TextView mTvZhuXiao;
    SlideMenu mDlMaim;
    Toolbar mToolBar;
    GosSwipeMenuRecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshView;
    /**
     * The experience banner. clean_img hides it only for this screen instance, and nothing is
     * saved.
     */
    RelativeLayout mExperienceBtn;
    ImageView mCleanImg;
    TextView mTvRefreshTag;
    View mViewVerTag;
    TextView mLeftText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.dev_list);
        // userInfo can be null; the user tag then keeps whatever text the layout gives it.
        if (UlifeplusApp.instance.userInfo != null) {
            mTvUserTag.setText(UlifeplusApp.instance.userInfo.userName);
        }
    }

    /**
     * Public and taking a View, so it can serve as a click handler. An id that matches no case
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                mDlMaim.openDrawer(Gravity.START);
                break;
            case R.id.tv_my_camera:
                openActivityAndFinish(MainActivityCM.class);
                break;
            case R.id.btn_add_dev:
                openActivity(AddDoorbellStartNewActivity.class);
                break;
            case R.id.tv_msg_center:
                openActivity(MessageCenterActivityCM.class);
                break;
            case R.id.tv_modify_psw:
                openActivity(ModifyPswActivityCM.class);
                break;
            // The banner and the drawer entry lead to the same page.
            case R.id.experience_btn:
            case R.id.tv_experience_center:
                ExperienceActivityCM.start(this);
                break;
            case R.id.clean_img:
                mExperienceBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_cloud_service_subscription:
                openActivity(CloudStatusListActivityCM.class);
                break;
            case R.id.tv_feedback:
                openActivity(FeedbackActivityCM.class);
                break;
            case R.id.tv_faq:
                // The FAQ address comes from a string resource and is passed as the "url" extra.
                startActivity(new Intent(this, PdfPageActivity.class).putExtra("url", getString(R.string.faq_url)));
                break;
            case R.id.tv_about:
                openActivity(AboutActivityCM.class);
                break;
            case R.id.rl_check_update:
                // The update screen opens only when UpdateInfo's version code is strictly greater
                // than the installed one: 42 against 41 opens it, while 41 against 41 shows the
                // no-update tip.
                if (UpdateInfo.getInstance().getNewVersionCode() > CommonUtils.getVersionCode(this)) {
                    UpdateActivity.start(this, UpdateInfo.getInstance());
                } else {
                    showMessage(getString(R.string.have_no_update_tip));
                }
                break;
            case R.id.tv_zhu_xiao:
                PlatformModule.getInstance().logout(this, false);
                break;
        }
    }
}
