/*
 * Shows the re-bind tip with two of its characters drawn as icons, and the add button moves on to
 * AddDoorbellWifiScanActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

public class ForceUnBindActivity extends BaseActivity {

    @BindView(R.id.tv_tip1)
    TextView tv_tip1;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // "!" and "?" in the tip are replaced by icons
        String tip = getString(R.string.rebind_tip2);
        // Only the first "!" and the first "?" are replaced; for a tip "a!b?" the spans cover
        // [1,2) and [3,4). If either character is missing, indexOf gives -1 and setSpan throws.
        int index1= tip.indexOf("!");
        int index2= tip.indexOf("?");
        ImageSpan span1 = new ImageSpan(this, R.drawable.wifi_signal);
        ImageSpan span2 = new ImageSpan(this, R.drawable.ic_door_voice);
        SpannableString spannableString = new SpannableString(tip);
        
        spannableString.setSpan(span1,index1,index1+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2,index2,index2+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip1.setText(spannableString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_force_unbind;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * The binding attaches this to btn_add_dev only; any other id falls through the switch.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev:
                openActivity(AddDoorbellWifiScanActivity.class);
                break;
        }
    }
}
