/*
 * Stand-in for the vision library's multi-item processor (outside code no registry here serves):
 * one tracker per item id, made by the factory when the id first shows. An id missing from a frame
 * is reported missing, and done once it has been missing for more than MAX_GAP frames in a row.
 */
package com.google.android.gms.d.e;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.gms.d.b.b_2;
import com.google.android.gms.d.f;

public class a<T> implements b_2<T> {

    public static final int MAX_GAP = 3;

    private final b<T> factory;
    private final SparseArray<f<T>> trackers = new SparseArray<>();
    private final SparseIntArray gaps = new SparseIntArray();

    public a(b<T> factory) {
        this.factory = factory;
    }

    /** Builds the processor. */
    public a<T> a() {
        return this;
    }

    @Override
    public void receiveDetections(SparseArray<T> items) {
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            f<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.a(item);
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            gaps.put(id, 0);
            tracker.onUpdate(item);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            int id = trackers.keyAt(i);
            if (items.indexOfKey(id) >= 0) {
                continue;
            }
            int gap = gaps.get(id) + 1;
            gaps.put(id, gap);
            if (gap > MAX_GAP) {
                trackers.valueAt(i).onDone();
                trackers.removeAt(i);
            } else {
                trackers.valueAt(i).onMissing();
            }
        }
    }
}
