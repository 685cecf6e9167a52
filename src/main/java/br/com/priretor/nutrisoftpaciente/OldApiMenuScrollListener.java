package br.com.priretor.nutrisoftpaciente;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for API levels below 23. It shows the main menu when the list scrolls up and
 * hides it when the list scrolls down faster than a small threshold.
 */
class OldApiMenuScrollListener extends RecyclerView.OnScrollListener {
    final MenuPrincipalFragment fragment;

    OldApiMenuScrollListener(MenuPrincipalFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling down by 1 to 10 pixels in one event changes nothing; for example, dy = 5 keeps
        // the menu as it is, while dy = 15 hides it and dy = -1 shows it. The cast requires the
        // fragment's context to be a MenuPrincipalActivity.
        if (dy < 0) {
            // Scrolling UP - Mostrar
            ((MenuPrincipalActivity) fragment.context).animateMainMenu(true);
        } else if (dy > 10) {
            // Scrolling DOWN - Ocultar
            ((MenuPrincipalActivity) fragment.context).animateMainMenu(false);
        }
    }
}
