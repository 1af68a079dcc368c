/*
 * Activity side of the TF playback screen, paired with TFPlayPresenter. Every callback here is
 * empty, getLayoutId returns 0, and getPlayer returns null, which TFPlayPresenter.init stores as
 * its decoder when this activity is its view.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.media.player.PlayerHandle;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class TFPlayActivity extends BaseActivity<TFPlayPresenter> implements TFPlayContract.TFPlayView {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void showMessage(String messageTxt) {

    }

    @Override
    public void showMessageRes(int messageResId) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public PlayerHandle getPlayer() {
        return null;
    }
}
