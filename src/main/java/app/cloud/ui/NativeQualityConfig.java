/*
 * Holds a named quality level together with width, height, bitrate and fps. The constructor
 * rejects a null level. Instances are immutable, and equals, hashCode and toString all cover the
 * five fields in the same order, so two configs are equal only when level and every number match.
 */
package app.cloud.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NativeQualityConfig {
    public final int bitrate;
    public final int fps;
    public final int height;
    public final String level;
    public final int width;

    public NativeQualityConfig(String level, int width, int height, int bitrate, int fps) {
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof NativeQualityConfig)) {
            return false;
        }
        NativeQualityConfig p = (NativeQualityConfig) that;
        if (!Intrinsics.areEqual(this.level, p.level)) {
            return false;
        }
        if (this.width != p.width) {
            return false;
        }
        if (this.height != p.height) {
            return false;
        }
        if (this.bitrate != p.bitrate) {
            return false;
        }
        if (this.fps != p.fps) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields as ((((level*31+width)*31+height)*31+bitrate)*31)+fps.
        // Integer.hashCode returns the int itself, so the numbers enter unchanged.
        int levelHash = this.level.hashCode() * 31;
        int widthHash = (Integer.hashCode(this.width) + levelHash) * 31;
        int heightHash = (Integer.hashCode(this.height) + widthHash) * 31;
        int bitrateHash = (Integer.hashCode(this.bitrate) + heightHash) * 31;
        return Integer.hashCode(this.fps) + bitrateHash;
    }

    @Override
    public final String toString() {
        return "NativeQualityConfig(level=" + this.level + ", width=" + this.width + ", height=" + this.height + ", bitrate=" + this.bitrate + ", fps=" + this.fps + ")";
    }
}
