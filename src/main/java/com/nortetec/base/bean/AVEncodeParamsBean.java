package com.nortetec.base.bean;

/**
 * Encode parameters for local capture. When set on HandlerAV, every field replaces the built-in
 * default, zeros included.
 */
public class AVEncodeParamsBean {
    public int width;
    public int height;
    public int videoBitrate;
    public int fps;
    public int iFrameInterval;
    public boolean isSaveVideoData;

    public int audioBitrate;
    public int sampleRate;
    public int channelCount;
    public int audioSource;
    public boolean isSaveAudioData;
}
