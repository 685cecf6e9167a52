/*
 * Hides the soft keyboard while a RecyclerView scrolls downward, using the fragment's context and
 * searchEdit fields on each scroll event.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
    final BuscarAlimentosFragment fragment;

    HideKeyboardOnScrollListener(BuscarAlimentosFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward move of more than 10 pixels in one callback counts, so a dy of 10 or
        // less, or any upward scroll (negative dy), leaves the keyboard as it is.
        if (dy > 10) {
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from searchEdit, and flags of 0 request no special hiding
            // conditions.
            imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
        }
    }
}
