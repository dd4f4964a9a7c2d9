/*
 * Runs as one step of the streaming library's hardware filter chain: onInit builds the GL program
 * once, onDraw renders each camera frame through it into the target framebuffer, and onDestroy
 * deletes it. All three make GL calls, so each needs the filter's GL context current on its
 * thread.
 */
package com.evterio.live.page.live;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

/**
 * 美颜: a 5x5 box blur, stepScale pixels apart, mixed into the pixels whose colour reads as skin
 * (red above green above blue); the rest of the frame stays sharp.
 */
public class SkinBlurHardVideoFilter extends BaseHardVideoFilter {

    /**
     * Passes the quad's positions through unchanged and hands each vertex's texture coordinate on
     * to the fragment shader.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = aTextureCoord;\n"
            + "}\n";

    /**
     * Averages 25 samples on a 5x5 grid spaced uStep apart; the skin factor is 1 only when red >=
     * green >= blue and red exceeds blue by at least 0.1, so (0.8, 0.6, 0.5) takes 70% of the blur
     * while (0.4, 0.5, 0.3) stays unchanged.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D uCamTexture;\n"
            + "uniform vec2 uStep;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(uCamTexture, vTextureCoord);\n"
            + "  vec4 sum = vec4(0.0);\n"
            + "  for (int x = -2; x <= 2; x++) {\n"
            + "    for (int y = -2; y <= 2; y++) {\n"
            + "      sum += texture2D(uCamTexture, vTextureCoord + vec2(float(x), float(y)) * uStep);\n"
            + "    }\n"
            + "  }\n"
            + "  float skin = step(color.b, color.g) * step(color.g, color.r) * step(0.1, color.r - color.b);\n"
            + "  gl_FragColor = vec4(mix(color.rgb, sum.rgb / 25.0, 0.7 * skin), color.a);\n"
            + "}\n";

    /**
     * Distance in pixels between neighbouring blur samples; larger values widen the 5x5 window and
     * soften more.
     */
    private final int stepScale;
    private int program;
    private int positionLoc;
    private int textureCoordLoc;
    private int textureLoc;
    private int stepLoc;

    public SkinBlurHardVideoFilter(int stepScale) {
        this.stepScale = stepScale;
    }

    @Override
    public void onInit(int videoWidth, int videoHeight) {
        super.onInit(videoWidth, videoHeight);
        program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Shaders can be deleted once linked; they stay attached to the program and are freed
        // together with it.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // Locations are looked up once here and reused every frame in onDraw.
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        textureLoc = GLES20.glGetUniformLocation(program, "uCamTexture");
        stepLoc = GLES20.glGetUniformLocation(program, "uStep");
    }

    @Override
    public void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer);
        GLES20.glViewport(0, 0, sizeWidth, sizeHeight);
        GLES20.glUseProgram(program);
        // Texture coordinates run from 0 to 1, so one step is stepScale over the size in pixels:
        // stepScale 2 on a 720-wide frame gives 2/720, about 0.0028; sizeWidth and sizeHeight come
        // from the base class.
        GLES20.glUniform2f(stepLoc, stepScale / (float) sizeWidth, stepScale / (float) sizeHeight);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTexture);
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // A stride of 8 bytes is two floats per vertex, for both the position buffer and the
        // texture buffer.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, shapeBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, textrueBuffer);
        // Four vertices drawn as a triangle strip make two triangles that cover the whole frame.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        // Rebinding framebuffer 0 leaves the default target bound for whatever draws next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDestroy() {
        GLES20.glDeleteProgram(program);
    }

    /**
     * Shared by both shader types; onInit attaches each returned handle and deletes it after
     * linking.
     */
    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
