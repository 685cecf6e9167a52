/*
 * Click handler for a SweetAlertDialog button, tied to a PersonalInfoFragment, whose only action
 * is closing the dialog.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SweetCancelListener implements SweetAlertDialog.OnSweetClickListener
{
    final PersonalInfoFragment owner;

    SweetCancelListener(PersonalInfoFragment personalInfoFragment)
    {
        this.owner = personalInfoFragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        // The library passes in the clicked dialog, so no dialog reference needs to be stored.
        sweetAlertDialog.dismiss();
    }
}
