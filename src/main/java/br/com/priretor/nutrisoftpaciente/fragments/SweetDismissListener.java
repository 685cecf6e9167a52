/*
 * Button handler for a PersonalInfoFragment's SweetAlertDialog that closes the dialog on click,
 * the same as SweetCancelListener.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener
{
    final PersonalInfoFragment owner;

    SweetDismissListener(PersonalInfoFragment personalInfoFragment)
    {
        this.owner = personalInfoFragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        // Dismisses whichever dialog reported the click, so one instance can serve any dialog.
        sweetAlertDialog.dismiss();
    }
}
