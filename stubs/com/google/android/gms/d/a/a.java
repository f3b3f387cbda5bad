/*
 * Stand-in for the vision library's face (outside code no registry here serves): its tracking id,
 * the top-left corner of its box in preview coordinates, and the box's size.
 */
package com.google.android.gms.d.a;

import android.graphics.PointF;

public class a {

    private final int id;
    private final PointF position;
    private final float width;
    private final float height;

    public a(int id, PointF position, float width, float height) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
