/*
 * Confirm handler for a SweetAlert dialog on SocialListFragment: it closes the dialog and moves
 * the host MenuPrincipalActivity's ViewPager to its first page, index 0.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HomeTabDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialListFragment fragment;

    HomeTabDialogListener(SocialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        ((MenuPrincipalActivity) fragment.context).viewPager.setCurrentItem(0);
    }
}
