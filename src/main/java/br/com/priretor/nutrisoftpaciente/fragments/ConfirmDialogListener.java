/*
 * Confirm-button handler for a SweetAlert dialog on SocialListFragment: it closes the dialog,
 * shows the loading indicator, then asks the fragment to fetch its posts again.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmDialogListener implements SweetAlertDialog.OnSweetClickListener
{
    final SocialListFragment fragment;

    ConfirmDialogListener(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog)
    {
        sweetAlertDialog.dismiss();
        fragment.showLoading(true);
        fragment.fetchPosts();
    }
}
