/*
 * A WebView that sorts each scroll position into bottom, top or middle and reports it to the
 * single listener set through setOnScrollChangeListener, which is expected to be set before the
 * first scroll.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obravia.platform.device.util.DevLog;

public class ScrollWebView extends WebView {

    public OnScrollListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float webcontent = getContentHeight() * getScale();  // webview的高度
        float webnow = getHeight() + getScrollY();       // 当前webview的高度
        DevLog.log("TAG1", "webcontent=" + webcontent);
        DevLog.log("TAG1", "webnow=" + webnow);
        // Bottom wins within 10 pixels: content of 2000 at scale 1.5 is 3000, and a view 1200 high
        // scrolled to 1795 reaches 2995, a gap of 5. Because bottom is tested first, a page
        // shorter than the view reports bottom even at scrollY 0.
        if (Math.abs(webcontent - webnow) < 10) {
            // 已经处于底端
            scrollListener.onScrolledToBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            // 已经处于顶端
            scrollListener.onScrolledToTop(l, t, oldl, oldt);
        } else {
            // 处于中间位置
            scrollListener.onScrolledInMiddle(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }


    public interface OnScrollListener {
        void onScrolledToBottom(int l, int t, int oldl, int oldt);

        void onScrolledToTop(int l, int t, int oldl, int oldt);

        void onScrolledInMiddle(int l, int t, int oldl, int oldt);
    }

}
