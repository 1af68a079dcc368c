// Stand-in for the AV library's TFEventType (com.obravia.avplayer), whose library is not here.
// Kinds of decoded data and decoder events handed to AvPlayerCodec.OnDecCallBack.
package com.obravia.avplayer.bean;

public enum TFEventType {
    AUDIO,
    YUV420,
    VIDEO_CUT_YUV,
    TF_CACHE_BUF_FULL,
    TF_CACHE_BUF_IDLE,
    REC_LOADING,
    REC_LOAD_SUCCESS,
    TF_CAPTURE_FINISH,
    TF_RECORD_FINISH,
    TF_PLAYBACK_FINISH
}
