/*
 * Declares the view callbacks that VrPresenter drives: file and record paths, talk state changes
 * and audio bytes from the stream.
 */
package com.zaldefen.ulifeplus.ui.vr;

public class VrContract {

    interface VrView {
        void showFilePath(String filePath);

        void showRecordPath(String path);

        void showPassword(String password);

        void setTalkEnabled(boolean enabled);

        void onTalkStarted();

        void onTalkStopped();

        void onAudioData(byte[] audioData);
    }

}
