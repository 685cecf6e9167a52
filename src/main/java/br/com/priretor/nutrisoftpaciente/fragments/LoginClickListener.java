/*
 * Validates the login form, then starts a LoginThread. It hides the keyboard and shows the
 * progress indicator first. It then reads the email and the password, trimming both, into the
 * fragment's login and senha fields. If either is empty, it shows a Snackbar error, hides the
 * progress indicator and stops.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;

class LoginClickListener implements View.OnClickListener {
    final TutorialLoginFragment host;

    LoginClickListener(TutorialLoginFragment this$0) {
        host = this$0;
    }

    public void onClick(View v) {

        // Oculta o teclado virtual
        InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the password field's window token, and flag 0 adds no
        // extra hide options.
        imm.hideSoftInputFromWindow(((AppCompatActivity) host.context)
                .findViewById(R.id.tutorial_login_senha).getWindowToken(), 0);

        host.showProgress(true);

        // Recebendo parâmetros de entrada
        host.login = ((EditText) ((AppCompatActivity) host.context).findViewById(R.id.tutorial_login_email))
                .getText().toString().trim();

        // Valida tamanho dos campos
        if (host.login.equals("")) {
            // host.login has already been overwritten at this point, so it holds the latest typed
            // value even when validation fails.
            Snackbar.make(((AppCompatActivity) host.context)
                    .findViewById(R.id.tutorial_login_framelayout), host.context.getString(R.string.tutoriallogin_erro_email),
                    Snackbar.LENGTH_LONG).show();

            host.showProgress(false); // Esconde o vírgulas (,,,)
            return;
        }

        // The password is read only after the email passes, so when the email is empty host.senha
        // keeps whatever value it held before.
        host.senha = ((EditText) ((AppCompatActivity) host.context).findViewById(R.id.tutorial_login_senha))
                .getText().toString().trim();

        // Trimming means a password made only of spaces is rejected here as empty.
        if (host.senha.equals("")) {
            Snackbar.make(((AppCompatActivity) host.context)
                    .findViewById(R.id.tutorial_login_framelayout), host.context.getString(R.string.tutoriallogin_erro_senha),
                    Snackbar.LENGTH_LONG).show();

            host.showProgress(false); // Esconde o vírgulas (,,,)
            return;
        }

        (new LoginThread(this)).start();
    }
}
