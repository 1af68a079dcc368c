package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's drawer; the content (first child) slides along with the open menu.
 */
public class SlideMenu extends DrawerLayout {

    private final DrawerListener slideListener = new SimpleDrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            View content = getChildAt(0);
            if (content != null && content != drawerView) {
                content.setTranslationX(drawerView.getWidth() * slideOffset);
            }
        }
    };

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(slideListener);
    }

    /** Detaches the slide listener; call when the screen goes away. */
    public void release() {
        removeDrawerListener(slideListener);
    }
}
