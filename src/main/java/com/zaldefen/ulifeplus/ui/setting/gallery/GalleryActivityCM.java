/*
 * Same gallery screen, but reapplies the LocaleUtils language setting after each resume.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.util.LocaleUtils;

public class GalleryActivityCM extends GalleryActivity {
    @Override
    protected void onResume() {
        super.onResume();
        LocaleUtils.applyLanguage(this);
    }
}
