/*
 * Makes the water-reminder settings in WaterAlarmFragment's root view follow a toggle. These
 * settings are seven day check boxes, the hour and minute repeat fields, and the hour and minute
 * fields of the interval's minimum and maximum. The views are looked up again on every change, so
 * the fragment's rootView must already hold them.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class WaterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WaterAlarmFragment owner;

    WaterCheckListener(WaterAlarmFragment waterAlarmFragment) {
        this.owner = waterAlarmFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox[] boxes = new CheckBox[7];
        // In each interval array, index 0 is the hour view and index 1 is the minute view.
        TextView[] minHorario = new TextView[2];
        TextView[] maxHorario = new TextView[2];

        boxes[0] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_segunda));
        boxes[1] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_terca));
        boxes[2] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_quarta));
        boxes[3] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_quinta));
        boxes[4] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_sexta));
        boxes[5] =   ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_sabado));
        boxes[6] = ((CheckBox) owner.rootView.findViewById(R.id.conf_agua_check_domingo));

        // findViewById returns null for an id that is not in rootView, and the setEnabled calls
        // below would then throw NullPointerException.
        TextView horaText = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_cada_hora));
        TextView minutoText = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_cada_minuto));

        minHorario[0] = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_intervalo_min_hora));
        minHorario[1] = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_intervalo_min_minuto));

        maxHorario[0] = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_intervalo_max_hora));
        maxHorario[1] = ((TextView) owner.rootView.findViewById(R.id.agua_conf_text_intervalo_max_minuto));

        // Both branches touch the same views: unchecked disables every field, and checked enables
        // every field again.
        if (!isChecked) {
            for (CheckBox box : boxes)
                box.setEnabled(false);

            // maxHorario.length also bounds minHorario, which works only because both arrays have
            // length 2.
            for (int i = 0; i < maxHorario.length; i++) {
                minHorario[i].setEnabled(false);
                maxHorario[i].setEnabled(false);
            }

            horaText.setEnabled(false);
            minutoText.setEnabled(false);

        } else {
            for (CheckBox box : boxes)
                box.setEnabled(true);

            for (int i = 0; i < maxHorario.length; i++) {
                minHorario[i].setEnabled(true);
                maxHorario[i].setEnabled(true);
            }

            horaText.setEnabled(true);
            minutoText.setEnabled(true);
        }
    }
}
