/*
 * Handles the recover-password button on the login tutorial screen. It hides the keyboard, shows
 * the progress indicator and reads the email field into the email field of this listener. If the
 * email is empty, it shows a Snackbar error and hides the progress indicator. Otherwise it starts
 * a PasswordRecoveryThread.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;

class RecoverPasswordClickListener implements View.OnClickListener {
    final TutorialLoginFragment host;
    /**
     * Set on each click and read later by PasswordRecoveryThread, so it must be assigned before
     * that thread starts.
     */
    String email;

    RecoverPasswordClickListener(TutorialLoginFragment host) {
        this.host = host;
    }

    public void onClick(View view) {

        // Oculta o teclado virtual
        InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The password field's window token is used to hide the keyboard even though only the
        // email is read here.
        imm.hideSoftInputFromWindow(((AppCompatActivity) host.context).findViewById(R.id.tutorial_login_senha).getWindowToken(), 0);

        host.showProgress(true);

        // Recebendo parâmetros de entrada
        email = ((EditText) ((AppCompatActivity) host.context).findViewById(R.id.tutorial_login_email))
                .getText().toString();

        // Valida tamanho dos campos
        if (email.equals("")) {
            // The email is not trimmed, so only a field with no characters at all fails this
            // check; text made of spaces goes on to the lookup.
            Snackbar.make(((AppCompatActivity) host.context)
                    .findViewById(R.id.tutorial_login_framelayout), host.context.getString(R.string.tutoriallogin_digite_email),
                    Snackbar.LENGTH_LONG).show();

            host.showProgress(false); // Esconde o vírgulas (,,,)
            return;
        }

        (new PasswordRecoveryThread(this)).start();
    }
}
