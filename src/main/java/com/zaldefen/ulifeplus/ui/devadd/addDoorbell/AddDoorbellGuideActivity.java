/*
 * First step of adding a doorbell: shows the instructions with a Wi-Fi icon placed inside the
 * text, and an underlined link that opens a help dialog about the long-press mode. The dialog is
 * built the first time it is needed and is reused afterwards.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

public class AddDoorbellGuideActivity extends BaseActivity {

    @BindView(R.id.btn_add_dev_no_hear)
    TextView btn_add_dev_no_hear;

    @BindView(R.id.tv_button_tip)
    TextView tv_button_tip;

    private Dialog apDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.add_doorbell_guide;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.add_device));

        String s = getString(R.string.button_for_5_seconds);
        // The first '!' in the string is the spot where the wifi_signal icon is drawn in place of
        // the character.
        int indexOf = s.indexOf("!");
        ImageSpan speaker = new ImageSpan(AddDoorbellGuideActivity.this, R.drawable.wifi_signal);
        SpannableString ss = new SpannableString(s);
        ss.setSpan(speaker, indexOf, indexOf+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_button_tip.setText(ss);

        // Underlines the link text so it reads as tappable.
        btn_add_dev_no_hear.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    void showApDialog() {
        // Built only on the first call; later calls just show the same dialog again.
        if (apDialog == null) {
            apDialog = new Dialog(this, R.style.Dialog_FS);
            apDialog.setCancelable(true);
            apDialog.setCanceledOnTouchOutside(true);


            View view = View.inflate(this, R.layout.dialog_ap_add_dev_notice_gosbell, null);


            TextView tv_add_dev_ap_tip = (TextView) view.findViewById(R.id.tv_add_dev_ap_tip);
            String s1 = getString(R.string.add_dev_v_long_press);
            // Same icon substitution as the main tip, applied to the dialog's long-press text.
            int indexOf = s1.indexOf("!");
            ImageSpan speaker = new ImageSpan(AddDoorbellGuideActivity.this, R.drawable.wifi_signal);
            SpannableString ss = new SpannableString(s1);
            ss.setSpan(speaker, indexOf, indexOf+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_add_dev_ap_tip.setText(ss);

            apDialog.setContentView(view);

            // 确定事件
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apDialog.dismiss();
                }
            });
        }
        apDialog.show();
    }

    @OnClick({
            R.id.btn_add_dev_no_hear,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_dev:
                openActivity(AddDoorbellWifiActivity.class);
                break;

            // The link text opens the help dialog instead of moving to the next screen.
            case R.id.btn_add_dev_no_hear:
                showApDialog();
                break;
        }
    }
}
