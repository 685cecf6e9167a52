/*
 * Handles the wave swipe layout's pull-to-refresh for a SocialListFragment by running a
 * FoodLoadTask on a background thread.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

class RefreshListener implements WaveSwipeRefreshLayout.OnRefreshListener
{
    final SocialListFragment owner;

    RefreshListener(SocialListFragment socialListFragment)
    {
        this.owner = socialListFragment;
    }

    @Override
    public void onRefresh()
    {
        // Each refresh starts its own new thread, and the task is given this listener rather than
        // the fragment.
        Thread thread = new Thread(new FoodLoadTask(this));
        thread.start();
    }
}
