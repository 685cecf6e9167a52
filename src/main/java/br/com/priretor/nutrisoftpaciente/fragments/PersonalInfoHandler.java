/*
 * Applies results posted to the personal info screen, keyed by arg1, and dismisses the screen's
 * progress dialog for every message before acting.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

class PersonalInfoHandler extends Handler {
  final PersonalInfoFragment fragment;

  PersonalInfoHandler(PersonalInfoFragment f) {
    fragment = f;
  }

  @Override
  public void handleMessage(Message msg) {
    fragment.progressDialog.dismiss();
    // 1 shows a check-internet snackbar; 2 and 5 restore the saved email in the field and show the
    // no-internet alert; 3 restores the email and shows the duplicate-email alert; 6 updates the
    // drawer header's email. Any other code only closes the progress dialog.
    switch (msg.arg1) {
      case 1:
        Snackbar.make(
            ((AppCompatActivity) fragment.context).findViewById(
                R.id.infopessoais_fragment_framelayout),
            fragment.context.getString(R.string.informacoespessoais_verifiqueinternet),
            Snackbar.LENGTH_LONG).show();
        break;
      case 2:
        fragment.emailEdit.setText(fragment.patient.getEmail());
        fragment.showNoInternetAlert();
        break;
      case 3:
        fragment.emailEdit.setText(fragment.patient.getEmail());
        fragment.showDuplicateEmailAlert();
        break;
      case 5:
        fragment.emailEdit.setText(fragment.patient.getEmail());
        fragment.showNoInternetAlert();
        break;
      case 6:
        // Same add-then-remove swap as the name update: the edited active profile is added at
        // index 1, then the old entry at index 0 is removed.
        AccountHeader accountHeader = ((MenuPrincipalActivity) fragment.context).accountHeader;
        accountHeader.addProfile(
            (IProfile) accountHeader.getActiveProfile()
                .withEmail(fragment.patient.getEmail()), 1);
        accountHeader.removeProfile(0);
        break;
    }
  }
}
