/*
 * Stand-in for the vision library's camera source (a camera is a device, not rebuilt here): it
 * keeps what it is built with and whether its preview runs or it is released, and sends no
 * frames. A real camera would pass each frame to the detector it holds.
 */
package com.google.android.gms.d;

import android.content.Context;
import android.util.Size;
import android.view.SurfaceHolder;

import java.io.IOException;

public class a_2 {

    private final com.google.android.gms.d.a.b detector;
    private int facing;
    private Size previewSize;
    private boolean running;
    private boolean released;

    private a_2(com.google.android.gms.d.a.b detector) {
        this.detector = detector;
    }

    public static class a {

        private final a_2 source;

        public a(Context context, com.google.android.gms.d.a.b detector) {
            source = new a_2(detector);
        }

        /** 0 for the back camera, 1 for the front camera. */
        public a a(int facing) {
            source.facing = facing;
            return this;
        }

        public a a(int width, int height) {
            source.previewSize = new Size(width, height);
            return this;
        }

        /** Frames per second. */
        public a a(float fps) {
            return this;
        }

        /** Autofocus. */
        public a a(boolean autoFocus) {
            return this;
        }

        public a_2 a() {
            return source;
        }
    }

    public a_2 start(SurfaceHolder holder) throws IOException {
        running = true;
        return this;
    }

    public void stop() {
        running = false;
    }

    /** Releases the camera. */
    public void a() {
        stop();
        released = true;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }
}
