package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.priretor.nutrisoftpaciente.fragments.SocialListFragment;

/**
 * Rolagem infinita da lista do social: ao chegar perto do fim da lista pede a proxima pagina.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // Items left below the screen when the next page is asked for
    private static final int THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private SocialListFragment fragment;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, SocialListFragment fragment) {
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy <= 0 || fragment.refreshing)
            return;

        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // The page asked for has arrived
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }

        if (!loading && lastVisible + THRESHOLD >= total) {
            loading = true;
            onLoadMore(++currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
