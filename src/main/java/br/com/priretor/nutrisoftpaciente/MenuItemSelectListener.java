/*
 * Turns a click in the navigation drawer into a screen change. The clicked item's numeric
 * identifier picks one fragment class, and MenuPrincipalActivity.showFragment displays a new
 * instance of it. The drawer items must be built with identifiers 1 to 13 for this table to match
 * them.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AtendimentoNutricionalFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AlarmSettingsFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.DormirFragment;
import br.com.priretor.nutrisoftpaciente.fragments.EvolutionFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutricionistaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment2;
import br.com.priretor.nutrisoftpaciente.fragments.PersonalInfoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.PesoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;

class MenuItemSelectListener implements Drawer.OnDrawerItemClickListener {
    final MenuPrincipalActivity activity;

    MenuItemSelectListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

        // A null item skips the lookup entirely, and nothing is shown.
        if (drawerItem != null) {
            Fragment fragment = null;

            // getIdentifier is cast to int before the switch; for example, identifier 9 opens
            // NutritionTableFragment2 and identifier 12 opens NutritionTableFragment. Any
            // identifier outside 1 to 13 matches no case.
            switch ((int) drawerItem.getIdentifier()) {
                case 1:
                    fragment = new MenuPrincipalFragment();
                    break;
                case 2:
                    fragment = new AtendimentoNutricionalFragment();
                    break;
                case 3:
                    fragment = new PersonalInfoFragment();
                    break;
                case 4:
                    fragment = new NutricionistaFragment();
                    break;
                case 5:
                    fragment = new RefeicoesFragment();
                    break;
                case 6:
                    fragment = new AguaFragment();
                    break;
                case 7:
                    fragment = new PesoFragment();
                    break;
                case 8:
                    fragment = new EvolutionFragment();
                    break;
                case 9:
                    fragment = new NutritionTableFragment2();
                    break;
                case 10:
                    fragment = new DormirFragment();
                    break;
                case 11:
                    fragment = new AtividadeFisicaFragment();
                    break;
                case 12:
                    fragment = new NutritionTableFragment();
                    break;
                case 13:
                    fragment = new AlarmSettingsFragment();
                    break;
            }
            // Fragment stays null for unmatched identifiers, so the current screen is left as it
            // is.
            if (fragment != null) {
                // A fresh fragment is built on each click, even when the same item is chosen
                // again, and the boolean is passed through to showFragment unchanged.
                activity.showFragment(fragment, true);
            }
        }
        return false;
    }
}
