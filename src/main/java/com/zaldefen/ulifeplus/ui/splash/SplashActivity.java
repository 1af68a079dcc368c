/*
 * Splash screen that copies launch extras into the presenter, checks in onStart whether location
 * is enabled, and then asks the presenter for the base-station address, either at once or after a
 * 2-second fade on the splash image. The presenter answers through the View2 callbacks, which
 * route to the user guide, the login screen or an error path. A denied location-permission request
 * shows a dialog that offers to exit or to open the app's system settings. The presenter is
 * created before the base class's onCreate runs, because handleIntent writes presenter fields.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.splash.userguide.UserGuideActivityCM;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.LocationUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View2 {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Defaults to true and is overwritten by the "isShowAnim" extra in handleIntent. When it is
     * false, onStart skips the fade and requests the address immediately.
     */
    boolean showAnim = true;

    @Override
    public void showError(int errorCode) {
        // A failed address request leads to the login screen, and the splash screen is closed with
        // a fade transition.
        openActivityAndFinish(LoginActivityCM.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The hasExtra guards keep the presenter's defaults (false and null) when an extra is
        // absent. The presenter must already exist here, since it is dereferenced without a null
        // check.
        if (intent.hasExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE")) {
            presenter.jumpToBackPlay = intent.getBooleanExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", false);
        }
        if (intent.hasExtra("EXTRA_PUSH_MSG")) {
            presenter.pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        }
        showAnim = intent.getBooleanExtra("isShowAnim", true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void showUserGuide() {
        // Unlike showLogin, this opens the guide with openActivity rather than
        // openActivityAndFinish.
        openActivity(UserGuideActivityCM.class);
    }

    @Override
    public void showLogin() {
        openActivityAndFinish(LoginActivityCM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start mode is set before the presenter or the base class is initialised.
        AppConfig.getInstance().setStartMode(1);
        // Must come before super.onCreate so that the presenter exists for anything the base class
        // runs during creation, including handleIntent.
        initPresenter();
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it finishes so that a second splash
        // screen does not run on top of an existing task.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 5 is handled, and results for any other code are ignored.
        switch (requestCode) {
            case 5:
                boolean allGranted = true;
                // The loop stops at the first denied entry. For example, {GRANTED, DENIED} gives
                // false at index 1. An empty permissions array leaves allGranted true, so the
                // address is requested.
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    presenter.requestBsAddress();
                } else {
                    // On denial, "exit" finishes the activity and "set" opens the app's details
                    // page in system settings. Returning from settings calls onStart again, which
                    // re-checks location.
                    DialogUtils.showDialog(SplashActivity.this, R.string.help, R.string.permission_notice, false,
                            R.string.exit, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, -1, null, R.string.set, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //前往系统设置
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Builds a "package:<name>" URI, the form that
                                    // ACTION_APPLICATION_DETAILS_SETTINGS expects.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }, android.R.style.Theme_DeviceDefault_Light_Dialog);
                }
                break;
        }
    }

    /**
     * Holds the result of LocationUtils.isLocationEnabled from the latest onStart. The animation
     * listener reads it when the fade ends.
     */
    boolean hasPermissions;

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed on every onStart. When it is false, onStart itself requests nothing.
        hasPermissions = LocationUtils.isLocationEnabled(this) ;
        if (!showAnim) {
            if (hasPermissions) {
                presenter.requestBsAddress();
            }
        } else {

            // The alpha change from 0.9 to 1.0 is barely visible, so it mainly serves as a 2000 ms
            // minimum splash time. The address is requested only in onAnimationEnd.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1.0f);
            alphaAnimation.setDuration(2000);     //2秒钟
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (hasPermissions) {
                        presenter.requestBsAddress();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mIvSplash.startAnimation(alphaAnimation);
        }
    }


}
