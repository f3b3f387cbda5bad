/*
 * Stand-in for the vision library's largest-face processor (outside code no registry here
 * serves): one tracker follows one face. With no face in focus it takes the largest in the frame;
 * the focused face missing from a frame is reported missing, and done once it has been missing
 * for more than MAX_GAP frames in a row, when the largest face then present is taken.
 */
package com.google.android.gms.d.a;

import android.util.SparseArray;

import com.google.android.gms.d.b.b_2;
import com.google.android.gms.d.f;

public class d implements b_2<com.google.android.gms.d.a.a> {

    private static final int NONE = -1;

    private final f<com.google.android.gms.d.a.a> tracker;
    private int focusId = NONE;
    private int gap;

    private d(f<com.google.android.gms.d.a.a> tracker) {
        this.tracker = tracker;
    }

    public static class a {

        private final f<com.google.android.gms.d.a.a> tracker;

        public a(b detector, f<com.google.android.gms.d.a.a> tracker) {
            this.tracker = tracker;
        }

        public d a() {
            return new d(tracker);
        }
    }

    @Override
    public void receiveDetections(SparseArray<com.google.android.gms.d.a.a> faces) {
        com.google.android.gms.d.a.a face = faces.get(focusId);
        if (face == null && focusId != NONE) {
            if (++gap <= com.google.android.gms.d.e.a.MAX_GAP) {
                tracker.onMissing();
                return;
            }
            tracker.onDone();
            focusId = NONE;
        }
        if (face == null) {
            for (int i = 0; i < faces.size(); i++) {
                com.google.android.gms.d.a.a candidate = faces.valueAt(i);
                if (face == null || candidate.getWidth() * candidate.getHeight() > face.getWidth() * face.getHeight()) {
                    face = candidate;
                }
            }
            if (face == null) {
                return;
            }
            focusId = face.getId();
            tracker.onNewItem(focusId, face);
        }
        gap = 0;
        tracker.onUpdate(face);
    }
}
