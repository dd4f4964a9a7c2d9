// Stand-in for librestreaming's BaseHardVideoFilter (me.lake.librestreaming): an OpenGL ES pass over each camera frame.
package me.lake.librestreaming.filter.hardvideofilter;

import java.nio.FloatBuffer;

public class BaseHardVideoFilter {

    protected int sizeWidth;
    protected int sizeHeight;

    /** Called on the GL thread before the first frame. */
    public void onInit(int videoWidth, int videoHeight) {
        sizeWidth = videoWidth;
        sizeHeight = videoHeight;
    }

    /** Draws cameraTexture into targetFrameBuffer. */
    public void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer) {
    }

    public void onDestroy() {
    }
}
