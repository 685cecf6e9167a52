/*
 * On a tap, opens a chooser for sending an email to the address from the nutritionist's getNotes,
 * with a fixed subject and a prefilled message body.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.v4.app.ShareCompat;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ShareEmailClickListener implements View.OnClickListener {
    final NutricionistaFragment fragment;

    ShareEmailClickListener(NutricionistaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ShareCompat needs an Activity, so the fragment's context is cast to
        // MenuPrincipalActivity; the message/rfc822 type targets email apps.
        final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from((MenuPrincipalActivity)fragment.context);
        intentBuilder.setType("message/rfc822").addEmailTo(fragment.nutricionista.getNotes())
                .setSubject("Aplicativo Exemplo").setText("digite o sua mensagem").setChooserTitle("Enviar email")
                .startChooser();
    }
}
