/*
 * Stand-in for the vision library's tracker factory (outside code no registry here serves): gives
 * the tracker for an item seen for the first time.
 */
package com.google.android.gms.d.e;

import com.google.android.gms.d.f;

public interface b<T> {

    f<T> a(T item);
}
