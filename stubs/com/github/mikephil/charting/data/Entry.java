// Stand-in for MPAndroidChart v2's Entry (no registry serves it): a value at an x index, with optional data of the
// caller's.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;
    private final Object payload;

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.payload = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return payload;
    }
}
