/*
 * Opens a map app with directions when its view is clicked, if the fragment reports that one is
 * installed. Otherwise it shows a long Snackbar asking the user to install Google Maps.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

class OpenMapsClickListener implements View.OnClickListener {
    final NutricionistaFragment fragment;

    OpenMapsClickListener(NutricionistaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.hasMapsApp()) {
            // The destination in daddr is two values from the nutricionista object, joined by a
            // comma.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + fragment.nutricionista.getWeight() + "," + fragment.nutricionista.getHeightMeters()));
            this.fragment.startActivity(mapIntent);
            return;
        }
        Snackbar.make(this.fragment.view, "Instale o GoogleMaps no seu celular e tente novamente", Snackbar.LENGTH_LONG).show();
    }
}
