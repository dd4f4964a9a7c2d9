package com.evterio.live.page.live;

import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;

/**
 * Multiplies every 16-bit PCM sample by the volume scale (0 mutes, 1 keeps the level), clamped to
 * the sample range.
 */
public class SetVolumeAudioFilter extends BaseSoftAudioFilter {

    private volatile float volumeScale = 1.0f;

    public void setVolumeScale(float scale) {
        volumeScale = scale;
    }

    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        float scale = volumeScale;
        for (int i = 0; i + 1 < orignBuff.length; i += 2) {
            int sample = (short) ((orignBuff[i] & 0xff) | (orignBuff[i + 1] << 8));
            int scaled = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample * scale)));
            targetBuff[i] = (byte) scaled;
            targetBuff[i + 1] = (byte) (scaled >> 8);
        }
        return true;
    }
}
