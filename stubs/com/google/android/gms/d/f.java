/*
 * Stand-in for the vision library's tracker (outside code no registry here serves): follows one
 * detected item from its first frame to its last. A processor calls it; each step does nothing
 * until a subclass says otherwise.
 */
package com.google.android.gms.d;

public class f<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(T item) {
    }

    /** The item was not found in the latest frame, but may come back. */
    public void onMissing() {
    }

    /** The item is gone for good. */
    public void onDone() {
    }
}
