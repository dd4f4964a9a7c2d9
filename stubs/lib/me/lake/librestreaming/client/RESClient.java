// Stand-in for librestreaming's RESClient (me.lake.librestreaming): previews through android.hardware.Camera; the encoder and the RTMP push can't be had, so streaming only opens a TCP connection to the push address's host and reports how that went.
package me.lake.librestreaming.client;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.locks.ReentrantLock;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.core.listener.RESVideoChangeListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;
import me.lake.librestreaming.model.RESConfig;
import me.lake.librestreaming.model.Size;

public class RESClient {

    private static final String TAG = "RESClient";
    private static final int AUDIO_FRAME_BYTES = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ReentrantLock softAudioLock = new ReentrantLock();

    private RESConfig config;
    private String rtmpUrl = "";
    private RESConnectionListener connectionListener;
    private RESVideoChangeListener videoChangeListener;
    private BaseSoftAudioFilter softAudioFilter;
    private BaseHardVideoFilter hardVideoFilter;

    private Camera camera;
    private int cameraId;
    private SurfaceTexture previewTexture;
    private boolean flashOn;

    private volatile Socket socket;

    /**
     * Here prepare fails only on a null config. The library's prepare also sets up the camera and
     * encoders and can fail on those; this stub opens the camera only in startPreview.
     */
    public boolean prepare(RESConfig config) {
        if (config == null) {
            return false;
        }
        this.config = config;
        this.cameraId = config.getDefaultCamera();
        this.rtmpUrl = config.getRtmpAddr() == null ? "" : config.getRtmpAddr();
        return true;
    }

    /**
     * Returns a fixed string, not the library's version number.
     */
    public String getVertion() {
        return "stand-in";
    }

    public Size getVideoSize() {
        return config.getTargetVideoSize();
    }

    public void updateRtmpUrl(String url) {
        rtmpUrl = url == null ? "" : url;
    }

    public void setConnectionListener(RESConnectionListener listener) {
        connectionListener = listener;
    }

    public void setVideoChangeListener(RESVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    /**
     * No audio is captured in this stub. A filter set here is initialised with 2048-byte frames
     * and later destroyed, but its onFrame is never called, unlike the library, which passes it
     * each recorded frame.
     */
    public void setSoftAudioFilter(BaseSoftAudioFilter filter) {
        softAudioLock.lock();
        try {
            if (softAudioFilter != null) {
                softAudioFilter.onDestroy();
            }
            softAudioFilter = filter;
            if (filter != null) {
                filter.onInit(AUDIO_FRAME_BYTES);
            }
        } finally {
            softAudioLock.unlock();
        }
    }

    /** Holds the filter for the caller until releaseSoftAudioFilter. */
    public BaseSoftAudioFilter acquireSoftAudioFilter() {
        softAudioLock.lock();
        return softAudioFilter;
    }

    public void releaseSoftAudioFilter() {
        softAudioLock.unlock();
    }

    /** Kept for a GL renderer; this stand-in draws the camera straight to the preview. */
    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        hardVideoFilter = filter;
    }

    public void startPreview(SurfaceTexture texture, int width, int height) {
        previewTexture = texture;
        openCamera();
        if (videoChangeListener != null) {
            Size size = getVideoSize();
            videoChangeListener.onVideoSizeChanged(size.getWidth(), size.getHeight());
        }
    }

    /** The camera keeps drawing into the same texture, whatever its size. */
    public void updatePreview(int width, int height) {
    }

    public void stopPreview(boolean releaseTexture) {
        closeCamera();
        if (releaseTexture && previewTexture != null) {
            previewTexture.release();
        }
        previewTexture = null;
    }

    public boolean swapCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
        return true;
    }

    /** Torch on or off; only the back camera has one. */
    public boolean toggleFlashLight() {
        if (camera == null || cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            flashOn = !flashOn;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "flash light", e);
            return false;
        }
    }

    /** percent 0..1 of the camera's zoom range. */
    public boolean setZoomByPercent(float percent) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return false;
            }
            parameters.setZoom((int) (Math.min(1f, Math.max(0f, percent)) * parameters.getMaxZoom()));
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "zoom", e);
            return false;
        }
    }

    /** Connects to the push address's host (RTMP port 1935 unless given) and reports 0 or -1. */
    public void startStreaming() {
        final String url = rtmpUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -1;
                try {
                    Uri uri = Uri.parse(url);
                    if (!TextUtils.isEmpty(uri.getHost())) {
                        // Nothing is written to the socket, so no RTMP handshake or video reaches
                        // the server and onWriteError is never raised. A result of 0 only means
                        // the host accepted a TCP connection within 5 seconds.
                        Socket s = new Socket();
                        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 5000);
                        socket = s;
                        result = 0;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "connect " + url, e);
                }
                final int r = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (connectionListener != null) {
                            connectionListener.onOpenConnectionResult(r);
                        }
                    }
                });
            }
        }, "RESClient-connect").start();
    }

    public void stopStreaming() {
        Socket s = socket;
        socket = null;
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (Exception e) {
            Log.e(TAG, "close", e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onCloseConnectionResult(0);
                }
            }
        });
    }

    public String getServerIpAddr() {
        Socket s = socket;
        return s == null || s.getInetAddress() == null ? null : s.getInetAddress().getHostAddress();
    }

    public void destroy() {
        stopStreaming();
        stopPreview(true);
        setSoftAudioFilter(null);
        hardVideoFilter = null;
        connectionListener = null;
        videoChangeListener = null;
    }

    private void openCamera() {
        if (previewTexture == null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera " + cameraId, e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }
}
