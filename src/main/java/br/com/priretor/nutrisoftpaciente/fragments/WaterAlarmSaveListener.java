/*
 * Click handler for the water alarm save button. On each click it rebuilds a new PrintOptions from
 * the fragment's views and picks one of two paths from the notification switch. With the switch
 * off, each empty or out-of-range field silently keeps its stored value from fragment.settings,
 * and the result is saved and all alarms are rescheduled. With the switch on, the first failing
 * check shows its own Snackbar and returns, leaving the stored settings untouched; otherwise the
 * result is saved, water alarms are scheduled from it, and a success message is shown. The
 * fragment's settings must already be loaded before any click, since both paths read them.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AlarmManager;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;

class WaterAlarmSaveListener implements View.OnClickListener {

    final WaterAlarmFragment fragment;

    WaterAlarmSaveListener(WaterAlarmFragment waterAlarmFragment) {
        this.fragment = waterAlarmFragment;
    }

    @Override
    public void onClick(View v) {
        // The views are looked up again on every click, in the same order as in
        // WaterAlarmFragment.loadSettings, so index i always maps to the same PrintOptions field.
        CheckBox[] checkBoxes = {
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_segunda),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_terca),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_quarta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_quinta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_sexta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_sabado),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_agua_check_domingo)};
        TextView[] minimos = {
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_intervalo_min_hora),
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_intervalo_min_minuto)};
        TextView[] maximos = {
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_intervalo_max_hora),
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_intervalo_max_minuto)};
        TextView[] intervalos = {
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_cada_hora),
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_cada_minuto)};
        // The success Snackbar is shown first, before any values are read.
        if (!fragment.notificationSwitch.isChecked()) {
            // Notifications off: invalid fields fall back to the stored values instead of showing errors.
            Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_salvosucesso), Snackbar.LENGTH_LONG).show();
            PrintOptions opt = new PrintOptions();
            // Forced to false, since this branch runs only when the switch is unchecked.
            opt.setShowHeader(false);
            opt.setShowFooter(checkBoxes[0].isChecked());
            opt.setShowLogo(checkBoxes[1].isChecked());
            opt.setShowTotals(checkBoxes[2].isChecked());
            opt.setShowDates(checkBoxes[3].isChecked());
            opt.setShowNotes(checkBoxes[4].isChecked());
            opt.setShowSignature(checkBoxes[5].isChecked());
            opt.setShowPatient(checkBoxes[6].isChecked());
            // Example: the text "25" fails isValidHour, so the stored interval hour is kept; ""
            // also keeps the stored value; "3" is stored as 3.
            String texto = intervalos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setPageWidth(Integer.parseInt(texto));
            else opt.setPageWidth(fragment.settings.getPageWidth());
            texto = intervalos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setPageHeight(Integer.parseInt(texto));
            else opt.setPageHeight(fragment.settings.getPageHeight());
            texto = minimos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setMarginTop(Integer.parseInt(texto));
            else opt.setMarginTop(fragment.settings.getMarginTop());
            texto = minimos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setMarginLeft(Integer.parseInt(texto));
            else opt.setMarginLeft(fragment.settings.getMarginLeft());
            texto = maximos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setMarginRight(Integer.parseInt(texto));
            else opt.setMarginRight(fragment.settings.getMarginRight());
            texto = maximos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setMarginBottom(Integer.parseInt(texto));
            else opt.setMarginBottom(fragment.settings.getMarginBottom());
            // The maximum time (right hour, bottom minute) must come strictly after the minimum
            // time (top hour, left minute). With a minimum of 08:30, a maximum of 08:30 fails
            // (equal hours and 30 <= 30) and 07:59 fails (7 < 8), while 08:31 passes. On failure
            // all four range values revert together, so a mixed pair is never saved.
            if (opt.getMarginRight() < opt.getMarginTop() || (opt.getMarginRight() == opt.getMarginTop() && opt.getMarginBottom() <= opt.getMarginLeft())) {
                opt.setMarginRight(fragment.settings.getMarginRight());
                opt.setMarginBottom(fragment.settings.getMarginBottom());
                opt.setMarginTop(fragment.settings.getMarginTop());
                opt.setMarginLeft(fragment.settings.getMarginLeft());
            }
            // An interval of zero hours and under 15 minutes reverts both interval fields. For
            // example, 00:10 is reverted, while 00:15 and 01:05 are kept.
            if (opt.getPageWidth() == 0 && opt.getPageHeight() < 15) {
                opt.setPageWidth(fragment.settings.getPageWidth());
                opt.setPageHeight(fragment.settings.getPageHeight());
            }
            // Replacing the fragment's settings means a later click falls back to these values,
            // not to the ones loaded when the view was created.
            fragment.settings = opt;
            new WaterDao(fragment.activity).saveConfig(fragment.settings);
            // This branch calls rescheduleAll, whereas the enabled branch calls scheduleWater with
            // the new settings.
            new AlarmManager(fragment.activity).rescheduleAll();
        } else {
            PrintOptions opt = new PrintOptions();
            // At least one checkbox must be checked. The loop stops at the first checked one
            // found.
            boolean algumMarcado = false;
            for (CheckBox c : checkBoxes) {
                if (c.isChecked()) {
                    algumMarcado = true;
                    break;
                }
            }
            if (!algumMarcado) {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_selecione1dia), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Always true here, because this is the switch-on branch.
            opt.setShowHeader(fragment.notificationSwitch.isChecked());
            opt.setShowFooter(checkBoxes[0].isChecked());
            opt.setShowLogo(checkBoxes[1].isChecked());
            opt.setShowTotals(checkBoxes[2].isChecked());
            opt.setShowDates(checkBoxes[3].isChecked());
            opt.setShowNotes(checkBoxes[4].isChecked());
            opt.setShowSignature(checkBoxes[5].isChecked());
            opt.setShowPatient(checkBoxes[6].isChecked());
            // The fields are checked in a fixed order: interval hour, interval minute, minimum
            // hour, minimum minute, maximum hour, maximum minute. The first invalid one shows its
            // specific message and returns, so opt is discarded and nothing is saved.
            String texto = intervalos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setPageWidth(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiquehora), Snackbar.LENGTH_LONG).show();
                return;
            }
            texto = intervalos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setPageHeight(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiqueminuto), Snackbar.LENGTH_LONG).show();
                return;
            }
            texto = minimos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setMarginTop(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiquehoraprimintervalo), Snackbar.LENGTH_LONG).show();
                return;
            }
            texto = minimos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setMarginLeft(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiqueminutoprimintervalo), Snackbar.LENGTH_LONG).show();
                return;
            }
            texto = maximos[0].getText().toString();
            if (!texto.equals("") && fragment.isValidHour(Integer.parseInt(texto)))
                opt.setMarginRight(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiquehorasegintervalo), Snackbar.LENGTH_LONG).show();
                return;
            }
            texto = maximos[1].getText().toString();
            if (!texto.equals("") && fragment.isValidMinute(Integer.parseInt(texto)))
                opt.setMarginBottom(Integer.parseInt(texto));
            else {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_verifiqueminutosegintervalo), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Same ordering rule as the lenient branch. Here a failure reports an error instead of
            // reverting, for example a minimum of 10:00 with a maximum of 09:45.
            if (opt.getMarginRight() < opt.getMarginTop() || (opt.getMarginRight() == opt.getMarginTop() && opt.getMarginBottom() <= opt.getMarginLeft())) {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_maxmenorminimo), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Same 15-minute minimum as the lenient branch. An interval of 00:14 is rejected here.
            if (opt.getPageWidth() == 0 && opt.getPageHeight() < 15) {
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_minimo15), Snackbar.LENGTH_LONG).show();
                return;
            }
            // This is reached only after every check has passed. The order is: store in the
            // fragment, persist through WaterDao, schedule water alarms from the new values, then
            // confirm to the user.
            fragment.settings = opt;
            new WaterDao(fragment.activity).saveConfig(fragment.settings);
            new AlarmManager(fragment.activity).scheduleWater(fragment.settings);
            Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmeagua_salvosucesso), Snackbar.LENGTH_LONG).show();
        }
    }
}
