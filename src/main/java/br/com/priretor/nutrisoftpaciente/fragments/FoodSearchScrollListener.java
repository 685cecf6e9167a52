/*
 * Endless-scroll callback that turns a request for another page into a background load: it shows
 * the holder fragment's loading indicator, then starts a thread running that fragment's
 * PostsLoader.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.v7.widget.LinearLayoutManager;

import br.com.priretor.nutrisoftpaciente.ferramentas.EndlessScrollListener;

class FoodSearchScrollListener extends EndlessScrollListener {
  final ListLoadHandler holder;

  FoodSearchScrollListener(ListLoadHandler h,
      LinearLayoutManager lm, SocialListFragment f) {
    super(lm, f);
    holder = h;
  }

  @Override
  public void onLoadMore(int page) {
    holder.fragment.showLoading(true);
    // Loading runs off the UI thread, so onLoadMore returns immediately.
    new Thread(holder.fragment.new
        PostsLoader(page)).start();
  }
}
