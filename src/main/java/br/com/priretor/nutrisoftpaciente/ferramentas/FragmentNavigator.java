/*
 * Tracks which screen of the main activity is showing and replaces fragments in its frame layout,
 * keeping its own back stack of integer screen ids rather than the FragmentManager's. showFragment
 * pushes the outgoing screen's id, getFragmentId and createFragment convert between instances and
 * ids, and goBack pops an id and rebuilds a fresh fragment from it. The main menu is not a
 * fragment transaction: showing it swaps the frame layout for the view pager through
 * configureToolbar, and leaving it calls hideToolbar. The Context must be MenuPrincipalActivity,
 * since most methods cast it.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.MenuPrincipalFragment;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AguaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AlarmSettingsFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AtendimentoNutricionalFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.BaseFragment;
import br.com.priretor.nutrisoftpaciente.fragments.BuscarAlimentosFragment;
import br.com.priretor.nutrisoftpaciente.fragments.DormirFragment;
import br.com.priretor.nutrisoftpaciente.fragments.DormirHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.EvolutionFragment;
import br.com.priretor.nutrisoftpaciente.fragments.ExercicioRegistroFragment;
import br.com.priretor.nutrisoftpaciente.fragments.FoodSearchFragment;
import br.com.priretor.nutrisoftpaciente.fragments.MealAlarmFragment;
import br.com.priretor.nutrisoftpaciente.fragments.MessagesFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutricionistaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment2;
import br.com.priretor.nutrisoftpaciente.fragments.PersonalInfoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.PesoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.fragments.SleepAlarmFragment;
import br.com.priretor.nutrisoftpaciente.fragments.SocialListFragment;
import br.com.priretor.nutrisoftpaciente.fragments.WaterAlarmFragment;
import br.com.priretor.nutrisoftpaciente.fragments.WeightHistoryFragment;

import java.util.ArrayList;

public class FragmentNavigator {

    /**
     * Cast to MenuPrincipalActivity and to AppCompatActivity by several methods, so it must be
     * that activity.
     */
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Ids from getFragmentId, oldest first; the last element is the screen goBack returns to. Id 0
     * stands for the main menu or any unmapped fragment.
     */
    private ArrayList<Integer> backStack = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Set by goBack so that the showFragment call it leads to does not push the screen being left;
     * every later showFragment resets it.
     */
    private boolean restoringFromBackStack;
    /**
     * Holds the flag passed with the previous showFragment call, so it decides whether the
     * fragment now on screen is pushed when the next one replaces it.
     */
    private boolean addToBackStack;
    /**
     * Fixed at construction from AppUtils.isPortugueseLocale; when false, configureToolbar and
     * hideToolbar leave the tab layout and the top margin alone.
     */
    private boolean showTabs;

    /**
     * Top margins in pixels for the layout below the toolbar, with and without the tab layout.
     */
    private int expandedMargin;
    private int collapsedMargin;

    public FragmentNavigator(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.restoringFromBackStack = false;
        this.addToBackStack = true;

        this.showTabs = AppUtils.isPortugueseLocale(context);

        Resources r = context.getResources();
        // 104 dp converted to pixels and truncated by the cast; at a density of 2.0 this gives
        // 208, and the 56 dp below gives 112.
        this.expandedMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                104.0f, r.getDisplayMetrics());
        this.collapsedMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                56.0f, r.getDisplayMetrics());
    }

    /**
     * Maps a fragment to an id from 1 to 25 by testing types in order, so a subclass of an
     * earlier-listed type would get that type's id. MenuPrincipalFragment and any other type give
     * 0, which createFragment turns back into null. This method and createFragment must be changed
     * together.
     */
    private int getFragmentId(Fragment fragment) {
        if (fragment instanceof AguaFragment) {
            return 1;
        } else if (fragment instanceof AguaHistoricoFragment) {
            return 2;
        } else if (fragment instanceof AtividadeFisicaFragment) {
            return 3;
        } else if (fragment instanceof AtividadeFisicaHistoricoFragment) {
            return 4;
        } else if (fragment instanceof BuscarAlimentosFragment) {
            return 5;
        } else if (fragment instanceof FoodSearchFragment) {
            return 6;
        } else if (fragment instanceof NutricionistaFragment) {
            return 7;
        } else if (fragment instanceof WaterAlarmFragment) {
            return 8;
        } else if (fragment instanceof SleepAlarmFragment) {
            return 9;
        } else if (fragment instanceof AlarmSettingsFragment) {
            return 10;
        } else if (fragment instanceof MealAlarmFragment) {
            return 11;
        } else if (fragment instanceof DormirFragment) {
            return 12;
        } else if (fragment instanceof DormirHistoricoFragment) {
            return 13;
        } else if (fragment instanceof EvolutionFragment) {
            return 14;
        } else if (fragment instanceof PersonalInfoFragment) {
            return 15;
        } else if (fragment instanceof PesoFragment) {
            return 16;
        } else if (fragment instanceof WeightHistoryFragment) {
            return 17;
        } else if (fragment instanceof RefeicaoDetalheFragment) {
            return 18;
        } else if (fragment instanceof RefeicoesFragment) {
            return 19;
        } else if (fragment instanceof ExercicioRegistroFragment) {
            return 20;
        } else if (fragment instanceof AtendimentoNutricionalFragment) {
            return 21;
        } else if (fragment instanceof MessagesFragment) {
            return 22;
        } else if (fragment instanceof SocialListFragment) {
            return 23;
        } else if (fragment instanceof NutritionTableFragment) {
            return 24;
        } else if (fragment instanceof NutritionTableFragment2) {
            return 25;
        }
        return 0;
    }

    /**
     * Inverse of getFragmentId: builds a new, empty instance for ids 1 to 25 and returns null for
     * anything else, including 0; showFragment treats that null as the main menu.
     */
    public Fragment createFragment(int id) {
        Fragment fragment = null;

        if (id == 1) {
            fragment = new AguaFragment();
        } else if (id == 2) {
            fragment = new AguaHistoricoFragment();
        } else if (id == 3) {
            fragment = new AtividadeFisicaFragment();
        } else if (id == 4) {
            fragment = new AtividadeFisicaHistoricoFragment();
        } else if (id == 5) {
            fragment = new BuscarAlimentosFragment();
        } else if (id == 6) {
            fragment = new FoodSearchFragment();
        } else if (id == 7) {
            fragment = new NutricionistaFragment();
        } else if (id == 8) {
            fragment = new WaterAlarmFragment();
        } else if (id == 9) {
            fragment = new SleepAlarmFragment();
        } else if (id == 10) {
            fragment = new AlarmSettingsFragment();
        } else if (id == 11) {
            fragment = new MealAlarmFragment();
        } else if (id == 12) {
            fragment = new DormirFragment();
        } else if (id == 13) {
            fragment = new DormirHistoricoFragment();
        } else if (id == 14) {
            fragment = new EvolutionFragment();
        } else if (id == 15) {
            fragment = new PersonalInfoFragment();
        } else if (id == 16) {
            fragment = new PesoFragment();
        } else if (id == 17) {
            fragment = new WeightHistoryFragment();
        } else if (id == 18) {
            fragment = new RefeicaoDetalheFragment();
        } else if (id == 19) {
            fragment = new RefeicoesFragment();
        } else if (id == 20) {
            fragment = new ExercicioRegistroFragment();
        } else if (id == 21) {
            fragment = new AtendimentoNutricionalFragment();
        } else if (id == 22) {
            fragment = new MessagesFragment();
        } else if (id == 23) {
            fragment = new SocialListFragment();
        } else if (id == 24) {
            fragment = new NutritionTableFragment();
        } else if (id == 25) {
            fragment = new NutritionTableFragment2();
        }

        return fragment;
    }

    /**
     * Makes fragment the current screen; null means the main menu. The addToBackStack argument is
     * stored and applies when this fragment is later replaced, not to the one being left now.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            fragment = new MenuPrincipalFragment();
        }

        // Calls refresh on the outgoing screen before anything else; the cast requires the current
        // fragment to be a BaseFragment.
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).refresh();
        }

        // The main menu lives in the view pager, not the frame layout, so no transaction is made:
        // the toolbar is restored, history is cleared and the home adapter is told to rebind. The
        // stored addToBackStack flag is left as it was.
        if (fragment instanceof MenuPrincipalFragment) {
            configureToolbar((MenuPrincipalActivity) context);

            backStack.clear();
            this.restoringFromBackStack = false;
            this.currentFragment = fragment;
            RecyclerView.Adapter adapter =
                    ((MenuPrincipalActivity) context).homeFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Skipped when goBack led here, so the screen being left is not pushed again.
        if (this.currentFragment != null && !this.restoringFromBackStack) {
            if (this.addToBackStack) {
                int fragmentId = getFragmentId(currentFragment);
                backStack.add(fragmentId);
            }

            // Drops the first earlier entry for the incoming screen so it is not listed twice.
            // Example: stack [0, 1] with AtividadeFisicaFragment (3) showing and AguaFragment (1)
            // requested gives [0, 1, 3], then [0, 3].
            int fragmentId = getFragmentId(fragment);
            int index = backStack.indexOf(fragmentId);
            if (index != -1) {
                // index is an int, so this removes by position, not by value.
                backStack.remove(index);
            }

            // Leaving the menu pushes id 0 when the stored flag allows it, and swaps the view
            // pager for the frame layout.
            if (currentFragment instanceof MenuPrincipalFragment) {
                hideToolbar((MenuPrincipalActivity) context);
            }
        }

        this.addToBackStack = addToBackStack;
        this.restoringFromBackStack = false;
        this.currentFragment = fragment;

        // commit throws once the activity has saved its state; the retry with
        // commitAllowingStateLoss still shows the fragment, and if that also fails the exception
        // is dropped, with currentFragment and the back stack already updated above.
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.activity_menu_principal_framelayout, fragment)
                    .commit();
        } catch (Exception ex) {
            try {
                fragmentManager.beginTransaction()
                        .replace(R.id.activity_menu_principal_framelayout, fragment)
                        .commitAllowingStateLoss();
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Returns false when there is no history so the caller can handle back itself; otherwise pops
     * the last id, rebuilds that screen and returns true.
     */
    public boolean goBack() {
        int count = backStack.size();
        if (count > 0) {
            // this value will be reset to false when new fragments 
            // are created. 
            restoringFromBackStack = true;

            // getting fragment id.
            int lastIndex = backStack.get(count - 1);

            // create new fragment with specified id.
            Fragment fragment = createFragment(lastIndex);

            // remove last position.
            backStack.remove(count - 1);

            // For these drawer screens only the drawer selection is set here and showFragment is
            // not called directly; other ids go through showFragment. Example: stack [0, 3] pops
            // 3, builds AtividadeFisicaFragment and selects 11L; the next call pops 0,
            // createFragment returns null, and showFragment(null, true) shows the menu and clears
            // the stack.
            if (fragment instanceof MenuPrincipalFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(1L);
            } else if (fragment instanceof AtendimentoNutricionalFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(2L);
            } else if (fragment instanceof PersonalInfoFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(3L);
            } else if (fragment instanceof NutricionistaFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(4L);
            } else if (fragment instanceof RefeicoesFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(5L);
            } else if (fragment instanceof AguaFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(6L);
            } else if (fragment instanceof PesoFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(7L);
            } else if (fragment instanceof EvolutionFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(8L);
            } else if (fragment instanceof NutritionTableFragment2) {
                ((MenuPrincipalActivity) context).drawer.setSelection(9L);
            } else if (fragment instanceof DormirFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(10L);
            } else if (fragment instanceof AtividadeFisicaFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(11L);
            } else if (fragment instanceof NutritionTableFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(12L);
            } else if (fragment instanceof AlarmSettingsFragment) {
                ((MenuPrincipalActivity) context).drawer.setSelection(13L);
            } else {
                // restoringFromBackStack is still true here, so showFragment neither pushes the
                // current screen nor removes a duplicate id.
                showFragment(fragment, true);
                return true;
            }

            return true;
        } else {
            return false;
        }
    }

    @TargetApi(12)
    public void configureToolbar(MenuPrincipalActivity activity) {
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.animateMainMenu(true);
        } else {
            activity.animateSocialMenu(true);
        }
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.frameLayout.setVisibility(View.GONE);

        if (this.showTabs) {
            activity.tabLayout.setVisibility(View.VISIBLE);
            // The cast needs relativeLayout's parent to be a CoordinatorLayout; only the top
            // margin changes.
            ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) activity.relativeLayout.getLayoutParams();
            params.setMargins(params.leftMargin, this.expandedMargin, params.rightMargin, params.bottomMargin);
        }

        activity.getSupportActionBar().setTitle(context.getString(R.string.app_label_dieta));
        // getDrawable with a Theme argument exists from API 21; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getSupportActionBar().setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.background_green, context.getApplicationContext().getTheme()));
        } else {
            activity.getSupportActionBar().setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.background_green));
        }
        // Goes through the activity's navigator field; the string must be a form Color.parseColor
        // accepts.
        activity.navigator.setStatusBarColor("#3da183");
    }

    /**
     * Reverse of configureToolbar for leaving the menu: hides both floating buttons and the pager,
     * shows the frame layout for fragments, and with tabs enabled hides them and narrows the top
     * margin to 56 dp. Title, background and status bar color are left unchanged.
     */
    public void hideToolbar(MenuPrincipalActivity activity) {
        activity.findViewById(R.id.activity_menu_principal_floating).setVisibility(View.GONE);
        activity.findViewById(R.id.activity_menu_principal_floating_social).setVisibility(View.GONE);
        activity.viewPager.setVisibility(View.GONE);
        activity.frameLayout.setVisibility(View.VISIBLE);

        if (this.showTabs) {
            activity.tabLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) activity.relativeLayout.getLayoutParams();
            params.setMargins(params.leftMargin, this.collapsedMargin, params.rightMargin, params.bottomMargin);
        }
    }

    /**
     * Has no effect below API 21, where Window.setStatusBarColor does not exist; Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public void setStatusBarColor(String statusBarColor) {
        //For the Lollipop status bar color
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = ((AppCompatActivity) context).getWindow();
            // The window must draw system bar backgrounds for the status bar color to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }
    }
}
