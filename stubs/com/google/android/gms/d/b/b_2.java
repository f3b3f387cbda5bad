/*
 * Stand-in for the vision library's detection processor (outside code no registry here serves):
 * takes each frame's detected items, keyed by their ids.
 */
package com.google.android.gms.d.b;

import android.util.SparseArray;

public interface b_2<T> {

    void receiveDetections(SparseArray<T> items);
}
