// Stand-in for recruit-lifestyle's WaveSwipeRefreshLayout (no registry serves it): the support SwipeRefreshLayout,
// with the wave colour shown as the progress circle's background. The support layout draws no wave, so the drop
// height has no effect.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    public void setMaxDropHeight(int height) {
    }
}
