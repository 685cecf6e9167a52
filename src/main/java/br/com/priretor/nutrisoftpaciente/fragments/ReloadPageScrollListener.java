/*
 * Loads the next page of posts when a list scrolled by an EndlessScrollListener nears its end: it
 * turns on the loading indicator of the handler's fragment, then runs that fragment's PostsLoader
 * on a new thread.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.v7.widget.LinearLayoutManager;

import br.com.priretor.nutrisoftpaciente.ferramentas.EndlessScrollListener;

class ReloadPageScrollListener extends EndlessScrollListener {
    final ListLoadHandler owner;

    ReloadPageScrollListener(ListLoadHandler owner, LinearLayoutManager layout, SocialListFragment fragment) {
        super(layout, fragment);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int pagesLoaded) {
        owner.fragment.showLoading(true);
        // PostsLoader is an inner class of owner.fragment and gets the page count passed to
        // onLoadMore. Each call starts its own thread.
        new Thread(owner.fragment.new PostsLoader(pagesLoaded)).start();
    }
}
