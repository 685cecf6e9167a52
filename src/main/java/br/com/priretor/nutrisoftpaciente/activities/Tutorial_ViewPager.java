/*
 * First-run screen with two pages, a welcome page at position 0 and the login page at position 1.
 * The welcome page calls setupActionBar to reveal the toolbar and move to the login page.
 * Meanwhile a TutorialSeenTask runs on a separate thread. Storage-permission answers, which
 * Android delivers to this activity, are passed on to the login fragment.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.fragments.TutorialLoginFragment;
import br.com.priretor.nutrisoftpaciente.fragments.TutorialWelcomeFragment;

public class Tutorial_ViewPager extends AppCompatActivity {

    Context context;
    boolean done;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_viewpager);
        context = this;

        viewPager = (ViewPager) findViewById(R.id.tutorial_viewpager_pager);
        // The pager is set up before setupActionBar can run, since that method moves it to page 1.
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

        // cria o banco local enquanto o paciente le a tela de boas-vindas
        new Thread(new TutorialSeenTask(this)).start();
    }

    /* "Avançar" da tela de boas-vindas: mostra a barra e vai para o login */
    public void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tutorial_viewpager_toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // The title is set after setSupportActionBar, because getSupportActionBar only returns the
        // toolbar once it has been installed.
        getSupportActionBar().setTitle("Login");

        viewPager.setCurrentItem(1);
    }

    /* A permissao de armazenamento e pedida pela activity (MediaPermissionHelper): a resposta vai para o login */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every TutorialLoginFragment currently attached gets the result; if the login page has
        // not been created yet, the answer is not forwarded.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TutorialLoginFragment) {
                ((TutorialLoginFragment) fragment).onStoragePermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page's fragment does not exist yet, so
            // each page is built once per fragment manager; any position other than 0 gives the
            // login page.
            if (position == 0) {
                return new TutorialWelcomeFragment();
            }
            return new TutorialLoginFragment();
        }

        @Override
        public int getCount() {
            // The fixed count of 2 bounds the positions getItem receives to 0 and 1.
            return 2;
        }
    }
}
