package com.nortetec.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote phone's answer to a camera or microphone request: a JSON object whose "width",
 * "height" and "samples" give the wanted capture size and sample rate (0 when absent).
 */
public class AVResponseBean {
    private final int width;
    private final int height;
    private final int samples;

    private AVResponseBean(int width, int height, int samples) {
        this.width = width;
        this.height = height;
        this.samples = samples;
    }

    /** Returns null when the text is not a JSON object. */
    public static AVResponseBean parse(String text) {
        if (text == null) return null;
        try {
            JSONObject json = new JSONObject(text);
            return new AVResponseBean(json.optInt("width"), json.optInt("height"), json.optInt("samples"));
        } catch (JSONException e) {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSamples() {
        return samples;
    }
}
