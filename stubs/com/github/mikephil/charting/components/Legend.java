// Stand-in for MPAndroidChart v2's Legend (no registry serves it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
