/*
 * Declares what TFPlayPresenter calls on its view: text or resource messages, loading state and
 * the player handle.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.media.player.PlayerHandle;

public class TFPlayContract {

    interface TFPlayView {

        void showMessage(String message);
        void showMessageRes(int messageResId);

        void setLoading(boolean loading);

        PlayerHandle getPlayer();
    }
}
