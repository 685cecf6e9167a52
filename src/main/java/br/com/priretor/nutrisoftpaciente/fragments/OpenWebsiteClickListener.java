/*
 * On a tap, opens the value from the nutritionist's getPhone in an ACTION_VIEW intent started from
 * NutricionistaFragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenWebsiteClickListener implements View.OnClickListener {
    final NutricionistaFragment fragment;

    OpenWebsiteClickListener(NutricionistaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.nutricionista.getPhone();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.fragment.startActivity(webIntent);
    }
}
