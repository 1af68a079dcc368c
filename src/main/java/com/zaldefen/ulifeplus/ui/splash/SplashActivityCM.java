/*
 * Variant of the splash screen that gates every navigation callback (error, guide and login) on
 * the stored "SP_TARGA_AGREE" flag. Without that flag, each callback opens the data-privacy page
 * with an agree option and finishes the splash screen. It also wires a button that switches
 * ServerRegistry.serverMode between two groups of modes, persists the choice and requests the
 * address again. At the end of initViews, the new-user, existing-user and beta buttons are hidden,
 * so the presenter-driven flow decides where the app goes.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obravia.platform.api.ServerRegistry;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class SplashActivityCM extends SplashActivity {

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void showError(int errorCode) {
        // Once the user has agreed, the error code is forwarded to the login screen as
        // "EXTRA_CODE".
        if (!SpUtils.getBoolean("SP_TARGA_AGREE", false)) {
            WebPageActivityCM.startWithAgree(this, getString(R.string.data_privacy), getString(R.string.data_protocol_url), "", true);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivityCM.class);
            intent.putExtra("EXTRA_CODE", errorCode);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Toggles the server mode and shows "release" or "beta" for the current choice.
     */
    Button betaButton;
    boolean betaEnabled = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        betaButton = (Button) findViewById(R.id.btn_beta);


        // Any stored value other than 11 is rewritten to 11, so every launch starts in mode 11 and
        // the label starts as "release".
        int mode = SpUtils.getInt("SP_GOSBELL_SERVER", 11);
        if (mode != 11) {
            SpUtils.putInt("SP_GOSBELL_SERVER", 11);
            mode = 11;
        }
        betaButton.setText(mode == 11 ? R.string.release : R.string.beta);
        // toggles between the release and beta server and requests the address again
        betaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: the stored value is 11 and serverMode is 101, so the click
                // stores 10, sets serverMode to 97 and shows "beta". A second click stores 11 and
                // maps 97 back to 101.
                int mode = SpUtils.getInt("SP_GOSBELL_SERVER", 11);
                if (mode == 11) {
                    SpUtils.putInt("SP_GOSBELL_SERVER", 10);
                    // The forward mapping is 101→97, 102→98 and anything else→96. The reverse
                    // branch maps 97→101, 98→102 and anything else→100.
                    if (ServerRegistry.serverMode == 101) {
                        ServerRegistry.serverMode = 97;
                    } else if (ServerRegistry.serverMode == 102) {
                        ServerRegistry.serverMode = 98;
                    } else {
                        ServerRegistry.serverMode = 96;
                    }
                    // The new serverMode is persisted under "SP_SERVER_TYPE" so that it survives a
                    // restart.
                    SpUtils.putInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
                    SplashActivityCM.this.betaButton.setText(R.string.beta);
                } else {
                    SpUtils.putInt("SP_GOSBELL_SERVER", 11);
                    if (ServerRegistry.serverMode == 97) {
                        ServerRegistry.serverMode = 101;
                    } else if (ServerRegistry.serverMode == 98) {
                        ServerRegistry.serverMode = 102;
                    } else {
                        ServerRegistry.serverMode = 100;
                    }
                    SpUtils.putInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
                    SplashActivityCM.this.betaButton.setText(R.string.release);
                }
                // Marks the address as not ready before requesting it again for the newly chosen
                // mode.
                PlatformModule.bsAddressReady = false;

                // Hides the buttons while the new address request is in flight, so the toggle
                // cannot be pressed twice mid-request.
                findViewById(R.id.btn_new_user).setVisibility(View.GONE);
                findViewById(R.id.btn_has_user).setVisibility(View.GONE);
                betaButton.setVisibility(View.INVISIBLE);
                presenter.requestBsAddress();
            }
        });

        String language = getResources().getConfiguration().locale.getLanguage();
        // Modes 100 and 96 follow the device locale (a language ending in "zh"), modes 101 and 97
        // set false, and 102 sets true.
        if (ServerRegistry.serverMode != 100 && ServerRegistry.serverMode != 96) {
            if (ServerRegistry.serverMode != 101 && ServerRegistry.serverMode != 97) {
                if (ServerRegistry.serverMode == 102 || ServerRegistry.serverMode == 97) {
                    UlifeplusApp.instance.chineseMode = true;
                }
            } else {
                UlifeplusApp.instance.chineseMode = false;
            }
        } else {
            UlifeplusApp.instance.chineseMode = language.endsWith("zh");
        }
        super.initViews(savedInstanceState);
        // Both entry buttons open their screens without finishing the splash screen.
        findViewById(R.id.btn_new_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SignUpActivityCM.class);
            }
        });
        findViewById(R.id.btn_has_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivityCM.class);
            }
        });

        findViewById(R.id.btn_new_user).setVisibility(View.GONE);
        findViewById(R.id.btn_has_user).setVisibility(View.GONE);
        betaButton.setVisibility(View.INVISIBLE);
        UlifeplusApp.instance.chineseMode = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showUserGuide() {
        // In this variant, the guide screen is not opened. After agreement, the code goes straight
        // to autoLogin, which either logs in or falls back to showLogin.
        if (!SpUtils.getBoolean("SP_TARGA_AGREE", false)) {
            WebPageActivityCM.startWithAgree(this, getString(R.string.data_privacy), getString(R.string.data_protocol_url), "", true);
            finish();
        } else {
            presenter.autoLogin();
        }
    }

    @Override
    public void showLogin() {
        if (!SpUtils.getBoolean("SP_TARGA_AGREE", false)) {
            WebPageActivityCM.startWithAgree(this, getString(R.string.data_privacy), getString(R.string.data_protocol_url), "", true);
            finish();
        } else {
            // Unlike showError, no error code is attached to the login intent.
            Intent intent = new Intent(this, LoginActivityCM.class);
            startActivity(intent);
            finish();
        }
    }
}
