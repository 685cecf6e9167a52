/*
 * Enables or disables seven checkboxes and two text views in a SleepAlarmFragment's layout to
 * match a compound button's checked state. On each change it looks up all nine views again from
 * the fragment's rootView, so rootView must already be inflated and hold every one of these ids by
 * the time the button toggles.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class SleepWaterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SleepAlarmFragment owner;

    SleepWaterCheckedListener(SleepAlarmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Slots 0 to 6 hold one checkbox each, in the order of the ids below.
        CheckBox[] days = new CheckBox[7];
        days[0] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_segunda);
        days[1] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_terca);
        days[2] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_quarta);
        days[3] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_quinta);
        days[4] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_sexta);
        days[5] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_sabado);
        days[6] = (CheckBox) owner.rootView.findViewById(R.id.conf_sono_check_domingo);

        TextView[] units = new TextView[2];
        units[0] = (TextView) owner.rootView.findViewById(R.id.agua_conf_text_cada_hora);
        units[1] = (TextView) owner.rootView.findViewById(R.id.agua_conf_text_cada_minuto);

        // An unchecked button disables all nine views and a checked one enables them, so each
        // view's enabled state ends up equal to isChecked.
        if(!isChecked) {
            for (CheckBox d : days)
                d.setEnabled(false);

            for(TextView t : units)
                t.setEnabled(false);
        } else {
            for (CheckBox d : days)
                d.setEnabled(true);

            for(TextView t : units)
                t.setEnabled(true);
        }
    }
}
