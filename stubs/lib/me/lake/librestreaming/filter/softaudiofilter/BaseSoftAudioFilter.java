// Stand-in for librestreaming's BaseSoftAudioFilter (me.lake.librestreaming): a filter over 16-bit PCM frames.
package me.lake.librestreaming.filter.softaudiofilter;

public class BaseSoftAudioFilter {

    protected int size;

    /** size: the length in bytes of every frame handed to onFrame. */
    public void onInit(int size) {
        this.size = size;
    }

    /**
     * Filters one frame of little-endian 16-bit PCM from orignBuff into targetBuff. Returns true
     * when targetBuff holds the result; false means orignBuff is pushed unchanged.
     */
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        return false;
    }

    public void onDestroy() {
    }
}
