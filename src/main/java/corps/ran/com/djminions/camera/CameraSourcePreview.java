/*
 * The view lays out every child to fill it, and the source can only start once two independent
 * events have both happened, in either order. start() records the source, the overlay and the
 * request, and the surface callback records that the surface exists. Both then call startIfReady,
 * which starts the source on the surface's holder and gives the overlay the preview size, swapped
 * by orientation. The request flag is cleared after a successful start, so a surface that is
 * created again does not restart the source unless start is called anew.
 */
package corps.ran.com.djminions.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.d.a_2;

import corps.ran.com.djminions.GraphicOverlay;

import java.io.IOException;

/**
 * Shows the camera source's preview on a surface that fills this view. The source starts once
 * both a start was asked for and the surface exists, and the overlay then learns the preview's
 * size and which camera it comes from.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    /**
     * Cleared only after a start that succeeds; if cameraSource.start throws, it stays set, so the
     * next surfaceCreated tries again.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    /**
     * Null until start is first called; stop checks for that, and startIfReady cannot reach it
     * earlier because the request flag is set in the same call.
     */
    private a_2 cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * May run before or after the surface exists. If it runs before, the actual start waits for
     * surfaceCreated. An IOException reaches the caller here, but from the callback it is only
     * logged.
     */
    public void start(a_2 cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    /**
     * Leaves both flags as they are, so a surface created after this does not restart the source;
     * start must be called again.
     */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            Size size = cameraSource.getPreviewSize();
            // Example: a 320x240 preview gives shorter 240 and longer 320, so the overlay gets 240
            // by 320 in portrait and 320 by 240 otherwise.
            int shorter = Math.min(size.getWidth(), size.getHeight());
            int longer = Math.max(size.getWidth(), size.getHeight());
            // In portrait the frames are turned upright, so their width is the shorter side.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                overlay.setCameraInfo(shorter, longer, cameraSource.getCameraFacing());
            } else {
                overlay.setCameraInfo(longer, shorter, cameraSource.getCameraFacing());
            }
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // The callback cannot throw IOException, so a failure is only logged and
                // startRequested stays set.
                Log.e("RemixDJ", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceAvailable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child, the surface included, is placed over the whole view from its top-left
            // corner, with no measuring of its own here.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
