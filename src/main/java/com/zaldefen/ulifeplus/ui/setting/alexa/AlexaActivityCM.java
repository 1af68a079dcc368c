/*
 * Keeps AlexaActivity's layout and setup but overrides onClick, so the jump button opens a
 * different Amazon skills store link. AlexaActivity.start launches this class.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.targa.silvercrest.wifi.doorbell.R;

public class AlexaActivityCM extends AlexaActivity {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B07D74ZW4W?deviceType=app&share&refSuffix=ss_copy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
