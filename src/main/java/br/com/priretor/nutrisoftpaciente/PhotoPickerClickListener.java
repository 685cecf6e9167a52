/*
 * Opens a dialog for choosing between camera and gallery as the photo source after collapsing the
 * social floating menu. The choice is handled by PhotoSourceListener.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

class PhotoPickerClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    PhotoPickerClickListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Fecha o Floating Menu Social
        activity.socialFloatingMenu.collapse();

        // Mostra dialogo para escolher camera ou galeria
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("Selecionar Foto");
        // The two-item adapter is created only once and cached on the activity, so later clicks
        // reuse it without adding the items again.
        if (activity.adapter == null) {
            activity.adapter = new ArrayAdapter<String>(activity.context, R.layout.select_dialog_singlechoice_custom);
            // Insertion order fixes each item's position in the dialog: 0 is camera and 1 is
            // gallery. Reordering these lines changes which source PhotoSourceListener sees for
            // each position.
            activity.adapter.add("Câmera");
            activity.adapter.add("Galeria de Fotos");
        }
        builder.setAdapter(activity.adapter, new PhotoSourceListener(this));
        builder.show();
    }
}
