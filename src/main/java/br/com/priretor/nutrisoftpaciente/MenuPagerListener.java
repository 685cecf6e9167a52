/*
 * Swaps the activity's floating menus as pages are selected: page 0 animates the main menu in and
 * the social menu out, and any other page does the reverse. Scroll callbacks are ignored.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.v4.view.ViewPager;

import br.com.priretor.nutrisoftpaciente.fragments.SocialListFragment;

class MenuPagerListener implements ViewPager.OnPageChangeListener {

    // The main activity
    private final MenuPrincipalActivity activity;

    // Constructor
    MenuPagerListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(position == 0){
            activity.animateMainMenu(true);
            activity.animateSocialMenu(false);
        }else{
            activity.animateMainMenu(false);
            activity.animateSocialMenu(true);
            // Only on non-zero pages: if the social fragment is still flagged as refreshing, its
            // network error is shown. The fragment field must be non-null here.
            SocialListFragment f = activity.socialFragment;
            if (f.refreshing)
                f.showNetworkError();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
