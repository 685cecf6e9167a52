/*
 * Water-intake screen. onCreateView inflates the layout, styles the action bar, shows the calendar
 * menu item, gives each of the four cup checkboxes its own listener, wires two button views to
 * click listeners, and then draws today's progress. updateProgress reads the daily water goal and
 * today's recorded total, sizes a weighted bar from their ratio, and copies the three figures into
 * static fields of MainMenuAdapter. Every listener gets this fragment and reaches back into the
 * package-visible context, view and checkbox fields, so onCreateView must fill those before any
 * listener fires. refresh hides the calendar item again.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

import java.util.Calendar;

public class AguaFragment extends BaseFragment {

    /**
     * Set to the hosting activity in onCreateView. It is cast to MenuPrincipalActivity for the
     * action bar, menu and navigator, and the listeners read it directly.
     */
    Context context;
    View view;


    /**
     * Package-visible so the check listeners can clear the other boxes; AguaSqueezeCheckListener
     * clears all three cup boxes when the squeeze box is checked.
     */
    AppCompatCheckBox copoPequenoCheckBox, copoMedioCheckBox, copoGrandeCheckBox, squeezeCheckBox;
    int quantityMl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agua_fragment, container, false);
        // Must be assigned before setupActionBar and updateProgress, because both cast or use
        // context immediately.
        context = getActivity();

        setupActionBar();

        bindCupViews();

        view.findViewById(R.id.agua_fragment_salvar).setOnClickListener(new WaterAmountClickListener(this));
        view.findViewById(R.id.agua_fragment_configaalrmes).setOnClickListener(new OpenFragmentClickListener(this));

        updateProgress();

        return view;
    }

    /**
     * Recomputes the bar from stored data rather than from the checkboxes. The goal comes from
     * GoalSync.loadGoals().getMetaAgua() and the consumption from WaterDao.getTotalForDay for the
     * current instant. Example: a goal of 2000 and 500 consumed gives (500 / 2000) * 100 = 25.
     */
    final void updateProgress() {
        GoalSync goalSync = new GoalSync(context);
        CaloriaGoal caloriaGoal = goalSync.loadGoals();

        Calendar today;
        today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        WaterDao waterDao = new WaterDao(context);

        double total = caloriaGoal.getMetaAgua();
        double gasto = waterDao.getTotalForDay(today);
        // The int cast truncates rather than rounds. For example, 19 of 2000 gives 0.95, which
        // becomes 0 and triggers the bump to 5 below. Values over 100 are not capped.
        int fullness = (int) ((gasto / total) * 100);
        // keep a minimal bar visible when nothing was consumed
        if(fullness == 0) {
            fullness = 5;
        }

        TextView textView = (TextView) view.findViewById(R.id.aguafragment_consumo);
        // Both figures are shown truncated to whole millilitres, so 499.9 displays as "499 ml".
        textView.setText((int) gasto +  " ml");
        TextView textView2 = (TextView) view.findViewById(R.id.aguafragment_de);
        textView2 = (TextView) view.findViewById(R.id.aguafragment_meta);
        textView2.setText((int) total + " ml " + context.getString(R.string.aguafragment_diarios));
        TextView progress = (TextView) view.findViewById(R.id.aguafragment_progress);
        // A width of 0 with a weight makes LinearLayout give this view a share of the free space
        // in proportion to fullness against the parent's other weights.
        progress.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, fullness));

        // Published to static fields of MainMenuAdapter, which hold the values from the most
        // recent call of this method.
        MainMenuAdapter.waterGoal = total;
        MainMenuAdapter.waterConsumed = gasto;
        MainMenuAdapter.waterPercent = fullness;
    }

    /**
     * Binds the four checkboxes by id and gives each a separate listener instance that holds this
     * fragment.
     */
    private void bindCupViews() {
        copoPequenoCheckBox = (AppCompatCheckBox) view.findViewById(R.id.aguafragment_copopequeno);
        copoMedioCheckBox = (AppCompatCheckBox) view.findViewById(R.id.aguafragment_copomedio);
        copoGrandeCheckBox = (AppCompatCheckBox) view.findViewById(R.id.aguafragment_copogrande);
        squeezeCheckBox = (AppCompatCheckBox) view.findViewById(R.id.aguafragment_squeeze);

        copoPequenoCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListenerOne(this));
        copoMedioCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListenerTwo(this));
        copoGrandeCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListenerThree(this));
        squeezeCheckBox.setOnCheckedChangeListener(new AguaSqueezeCheckListener(this));
    }

    /**
     * Sets the water title and background, makes the calendar menu item visible with its listener,
     * and sets the status-bar colour through the activity's navigator.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.aguafragment_cadastroagua));

        // On Lollipop and later the theme-aware getDrawable overload is used; older releases fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_agua, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_agua));
        }

        // The menu lookup sits in a try block, so if the activity's menu or the item is
        // unavailable, the exception is swallowed and the status-bar colour is still set.
        try {
            MenuItem menuItem = ((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menuItem.setVisible(true);
            menuItem.setOnMenuItemClickListener(new AguaCalendarioMenuListener(this));

        } catch (Exception e) {
        }

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#58badf");
    }

    /**
     * Hides the calendar item again, ignoring any failure to reach the menu.
     */
    @Override
    public void refresh() {
        try {
            ((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario).setVisible(false);
        } catch(Exception e) {

        }
    }

}
