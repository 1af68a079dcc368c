/*
 * Shows the motion description under the settings, with an inline image appended to the text as an
 * HTML img tag whose source is a drawable resource id.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.targa.silvercrest.wifi.doorbell.R;

public class SettingMoveMotionActivityCM extends SettingMoveMotionActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mTvMoveDescription.setVisibility(View.VISIBLE);

        String text = getResources().getString(R.string.move_description) +
                "<img src='2130838256'>";
        mTvMoveDescription.setText(Html.fromHtml(
                text, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Html passes the tag's src attribute in as the source string, so a
                        // non-numeric value would make parseInt throw.
                        int id = Integer.parseInt(source);
                        //根据id从资源文件中获取图片对象
                        Drawable d = ContextCompat.getDrawable(SettingMoveMotionActivityCM.this, id);
                        // The bounds shrink the image to two thirds of its intrinsic size; for
                        // example, 90x60 becomes 60x40.
                        d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3, d.getIntrinsicHeight() * 2 / 3);
                        return d;
                    }
                }, null));
    }

}
