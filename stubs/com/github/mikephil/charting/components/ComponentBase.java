// Stand-in for MPAndroidChart v2's ComponentBase (no registry serves it): a part of the chart that can be switched
// off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
