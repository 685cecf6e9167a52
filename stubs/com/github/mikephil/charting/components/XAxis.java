// Stand-in for MPAndroidChart v2's XAxis (no registry serves it); nothing is drawn, so the label position has no
// effect.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    /**
     * Only BOTTOM is declared here; the library also has TOP and other positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
