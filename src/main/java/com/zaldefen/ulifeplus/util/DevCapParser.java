package com.zaldefen.ulifeplus.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

import common.util.log.core.Logger;

public class DevCapParser {

    /**
     * The result's capability is a JSON object whose keys are DevCap's flags; null when it has
     * none.
     */
    public static DevCap parse(String uid, GetDevCapabilityResult result) {
        if (result == null || TextUtils.isEmpty(result.capability)) {
            return null;
        }
        Logger.debug("DevCapParser", uid + " capability=" + result.capability);
        return new Gson().fromJson(result.capability, DevCap.class);
    }
}
