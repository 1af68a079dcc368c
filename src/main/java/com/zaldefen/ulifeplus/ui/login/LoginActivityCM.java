/*
 * Extends the login screen with a country picker and a switch between server modes. initViews runs
 * the parent setup and labels or hides the change-server button from AppConfig.overseas and
 * ServerRegistry.serverMode. It also loads the selectable country names into a WheelPicker and
 * shows the saved choice. Picking a country opens a panel in place of the login buttons, and
 * confirming sends the choice to presenter.setServerConfig. The change-server button rewrites
 * serverMode, stores it, switches the app locale, releases the presenter and opens
 * SplashActivityCM.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.ServerRegistry;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.LocaleUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.Arrays;
import java.util.Locale;

public class LoginActivityCM extends LoginActivity {
    @BindView(R.id.login_country_tv)
    TextView tv_country;
    @BindView(R.id.login_wheelpicker)
    WheelPicker wheelpicker;
    @BindView(R.id.login_selectCountry)
    LinearLayout ll_SelectCountry;
    @BindView(R.id.login_selectCountry_cancel)
    TextView loginSelectCountryCancel;
    @BindView(R.id.login_selectCountry_sure)
    TextView loginSelectCountrySure;

    @BindView(R.id.login_login_linearlayout)
    LinearLayout ll_loginBtn;


    /**
     * Looked up with findViewById in initViews instead of being bound, so it stays null until
     * then.
     */
    Button changeServerButton;

    /**
     * 当前选中的国家下标
     */
    private int selectedCountryIndex;
    /**
     * Country labels from R.array.login_select_countries. selectedCountryIndex indexes into this
     * array, so any saved index must be below its length.
     */
    private String[] countryNames;

    /**
     * Hides the login buttons and shows the picker panel, but only from the normal state, so calls
     * made while the panel is already open change nothing.
     */
    public void SelectCountry(View view){
        if (ll_loginBtn.getVisibility() == View.VISIBLE){
            ll_loginBtn.setVisibility(View.GONE);
            ll_SelectCountry.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Copied from AppConfig in initViews and read by the change-server listener to choose between
     * paired modes.
     */
    boolean overseas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_targa;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent setup runs first, so tryAutoLogin and the text watchers are in place before
        // this class adds its own views.
        super.initViews(savedInstanceState);
        changeServerButton = (Button) findViewById(R.id.btn_change_server);
        findViewById(R.id.back_img).setVisibility(View.GONE);
        overseas = AppConfig.getInstance().overseas;
        // Without overseas the change-server button is hidden. With it, modes 100, 96, 102 and 98
        // show the overseas label and modes 101 and 97 show the domestic one; any other mode keeps
        // the layout's text.
        if (!overseas){
        changeServerButton.setVisibility(View.GONE);
            tv_country.setText("America");
        } else if(ServerRegistry.serverMode == 100 || ServerRegistry.serverMode == 96){
            changeServerButton.setText(overseas ? R.string.overseas_login : R.string.domestic_login);
        }else if(ServerRegistry.serverMode == 102 || ServerRegistry.serverMode == 98){
            changeServerButton.setText(R.string.overseas_login);

        }else if(ServerRegistry.serverMode == 101 || ServerRegistry.serverMode == 97){
            changeServerButton.setText(R.string.domestic_login);
        }
        changeServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                Locale publicLocale = null;


                // lastServer defaults to 11 when nothing is stored. A value of 11 picks the first
                // mode of each pair (101 or 102), and any other value picks the second (97 or 98).
                int lastServer = SpUtils.getInt("SP_GOSBELL_SERVER", 11);
                // Worked cases: mode 100 with overseas true and lastServer 11 becomes 101 with
                // English; mode 102 with lastServer 5 becomes 97 with English; mode 97 with
                // lastServer 11 becomes 102 with Chinese. A mode outside all three groups is left
                // unchanged, nothing is saved, and publicLocale stays null.
                if ((ServerRegistry.serverMode == 100 || ServerRegistry.serverMode == 96)) {
                    if (11 ==
                            lastServer) {
                        if (overseas){
                            ServerRegistry.serverMode = 101;
                        }else{
                        ServerRegistry.serverMode = 102;
                        }
                    } else {
                        if (overseas){
                            ServerRegistry.serverMode = 97;
                        }else{
                        ServerRegistry.serverMode = 98;
                        }
                    }
                    // save changes
                    SpUtils.putInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
                    if (overseas){
                    // select a locale to show
                    publicLocale = Locale.ENGLISH;}else{
                        publicLocale = Locale.CHINESE;
                    }
                } else if (ServerRegistry.serverMode == 102 || ServerRegistry.serverMode == 98) {
                    if (11 == lastServer) {
                        ServerRegistry.serverMode = 101;
                    } else {
                        ServerRegistry.serverMode = 97;
                    }

                    // save changes
                    SpUtils.putInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
                    // select a locale to show
                    publicLocale = Locale.ENGLISH;
                } else if (ServerRegistry.serverMode == 101 || ServerRegistry.serverMode == 97) {
                    if (11 == lastServer) {
                        ServerRegistry.serverMode = 102;
                    } else {
                        ServerRegistry.serverMode = 98;
                    }

                    // save changes
                    SpUtils.putInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
                    // select a locale to show
                    publicLocale = Locale.CHINESE;
                }

                // save changes
                LocaleUtils.applyLocale(UlifeplusApp.instance, config, publicLocale, dm);
                // The presenter is released before leaving for SplashActivityCM. The null check
                // covers the case where no presenter is set.
                if (presenter != null){
                presenter.release();
                }
                // Stores the tag of config.locale as read after applyLocale, then saves AppConfig.
                AppConfig.getInstance().locale = LocaleUtils.toTag(config.locale);
                AppConfig.getInstance().save();
                PlatformModule.bsAddressReady = false;
                openActivity(SplashActivityCM.class);
            }
        });


        // 可选择的国家
        countryNames = getResources().getStringArray(R.array.login_select_countries);
        wheelpicker.setData(Arrays.asList(countryNames));
        wheelpicker.setSelectedItemTextColor(Color.BLACK);

        // 指示器大小
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, rounding to the nearest pixel. Density 3.0 gives 150.5, which
        // the cast turns into 150; density 1.5 gives 75.
        int wheelPickerIndicatorSize = (int) (50 * scale + 0.5f);
        wheelpicker.setIndicatorSize(wheelPickerIndicatorSize);

        // 显示之前设置的国家
        selectedCountryIndex = SpUtils.getInt("SP_SERVER_AREA", LocaleUtils.isOverseasLocale() ? 2 : 1);
        tv_country.setText(countryNames[selectedCountryIndex]);
        wheelpicker.setSelectedItemPosition(selectedCountryIndex);

        wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int wheel) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Only records the position; nothing is applied until the confirm button.
                // Cancelling keeps the index as last scrolled, so a later confirm uses it.
                selectedCountryIndex = position;

            }

            @Override
            public void onWheelScrollStateChanged(int wheel) {

            }
        });

    }

    @Override
    public boolean handleError(int errorCode) {
        // Codes -101 and -105 open NetCheckActivity. Every code, handled or not, returns true.
        if (errorCode == -101 || errorCode == -105){
            openActivity(NetCheckActivity.class);
        }
        return true;
    }

    @Override
    @OnClick({R.id.btn_signUp, R.id.btn_login, R.id.btn_forgetPwd, R.id.login_selectCountry_cancel, R.id.login_selectCountry_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:
                openActivity(SignUpActivityCM.class);
                break;

            case R.id.btn_login:
                String userNo = CommonUtils.getTrimmedText(mEtUserName);
                String password = CommonUtils.getTrimmedText(mEtPassword);
                String verifyCode = "";
                presenter.login(userNo, password, verifyCode);
                break;

            case R.id.btn_forgetPwd:
                openActivity(ForgetPwdActivityCM.class);
                break;


            case R.id.login_selectCountry_cancel:
                if (ll_loginBtn.getVisibility() == View.GONE){
                    ll_loginBtn.setVisibility(View.VISIBLE);
                    ll_SelectCountry.setVisibility(View.GONE);
                }
                break;

            case R.id.login_selectCountry_sure:
                // The visibility check ignores taps while the panel is already hidden. Index 2 is
                // sent with false and every other index with true, together with the index itself.
                if (ll_loginBtn.getVisibility() == View.GONE) {
                    ll_loginBtn.setVisibility(View.VISIBLE);
                    ll_SelectCountry.setVisibility(View.GONE);
                    tv_country.setText(countryNames[selectedCountryIndex]);
                    if (selectedCountryIndex == 2){
                        presenter.setServerConfig(false, selectedCountryIndex);
                    }else {
                        presenter.setServerConfig(true, selectedCountryIndex);
                    }
                }
                break;
        }

    }
}
