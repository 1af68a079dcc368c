/*
 * Window and system bar helpers for activities: reading the navigation bar height, switching
 * full-screen, immersive and low-profile modes, and detecting hardware keys. Each method acts
 * alone on the Window, Activity or Context it is given.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {


    /**
     * Returns 0 unless the framework's config_showNavigationBar boolean exists and is true. In
     * that case it returns the framework's navigation_bar_height dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0 && context.getResources().getBoolean(id)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen","android");
            result = context.getResources().getDimensionPixelSize(resourceId);

        }
        return result;
    }

    /**
     * 设置全屏沉浸式
     */
    public static void setImmersiveMode(Window window) {
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );

        // setSystemUiVisibility replaces flags rather than adding them, so this call overrides the
        // one above and leaves the full immersive set.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(boolean isFullScreen, Activity act) {
        // On sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; off clears both.
        if (isFullScreen) {
            android.view.WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            act.getWindow().setAttributes(attrs);
            act.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            android.view.WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            act.getWindow().setAttributes(attrs);
            act.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void setLowProfile(Window window) {
        // Replaces all other system UI flags with low profile, so any earlier hide or immersive
        // flags are dropped.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
        );
    }

    public static boolean hasNoHardwareKeys(Context context){
        final boolean haveMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        final boolean haveBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // True only when the device reports neither a permanent menu key nor a back key.
        return !haveMenuKey && !haveBackKey;
    }
}
