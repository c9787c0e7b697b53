// Stand-in for Google Play services and its map renderer: a map kept in memory.
// BitmapDescriptor: an icon, telling what it was made from (the default pin, a resource id, or a
// bitmap).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /**
     * These fields, their getters and toString are host-side; the real class exposes none of them.
     */
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        if (bitmap != null) {
            return "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
        }
        return resourceId != 0 ? "resource 0x" + Integer.toHexString(resourceId) : "default pin";
    }
}
