/*
 * Stand-in for the vision library's face detector (outside code no registry here serves). The
 * face model is not rebuilt: the detector finds no faces itself, and detect() takes the faces of
 * one frame, as camera and model would give them, and hands them to its processor.
 */
package com.google.android.gms.d.a;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.d.b.b_2;

public class b {

    private b_2<com.google.android.gms.d.a.a> processor;

    public static class a {

        public a(Context context) {
        }

        /** Landmarks. */
        public a a(int type) {
            return this;
        }

        /** Classification. */
        public a b(int type) {
            return this;
        }

        /** Tracking. */
        public a b(boolean enabled) {
            return this;
        }

        /** Mode. */
        public a c(int mode) {
            return this;
        }

        /** Prominent face only. */
        public a a(boolean only) {
            return this;
        }

        /** Smallest face size, as a share of the frame. */
        public a a(float size) {
            return this;
        }

        public b a() {
            return new b();
        }
    }

    public void a(b_2<com.google.android.gms.d.a.a> processor) {
        this.processor = processor;
    }

    /** Whether the detector can run: the stand-in needs nothing to be downloaded. */
    public boolean b() {
        return true;
    }

    public void detect(com.google.android.gms.d.a.a... faces) {
        SparseArray<com.google.android.gms.d.a.a> items = new SparseArray<>();
        for (com.google.android.gms.d.a.a face : faces) {
            items.put(face.getId(), face);
        }
        processor.receiveDetections(items);
    }
}
