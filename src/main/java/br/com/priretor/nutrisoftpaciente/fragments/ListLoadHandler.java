/*
 * Applies the result of a social-post load to SocialListFragment, chosen by msg.arg1: -1 shows a
 * network error, 0 builds a new adapter, 1 appends a page, and 2 replaces the whole list and stops
 * the swipe-refresh spinner. Each message first hides the loading indicator and clears the
 * fragment's refreshing flag. In cases 0 to 2 a null list is turned into a new -1 message sent
 * through the fragment's own handler, so errors share one path. Cases 1 and 2 swap the
 * RecyclerView's scroll listener so the next page load uses the matching mode.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;

import br.com.priretor.nutrisoftpaciente.adapter.SocialPostAdapter;

import java.util.ArrayList;

class ListLoadHandler implements Handler.Callback {
    final SocialListFragment fragment;

    ListLoadHandler(SocialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.fragment.showLoading(false);

        // Cleared for every message; the -1 branch sets it back to true after stopping the
        // spinner.
        fragment.refreshing = false;

        int code = msg.arg1;

        switch (code)
        {
            // Error path. Codes other than -1 to 2 match no case and get only the two resets
            // above.
            case -1:
                fragment.swipeRefresh.setRefreshing(false);

                fragment.refreshing = true;
                fragment.showNetworkError();


                break;

            case 0:
                @SuppressWarnings(value={"unchecked", "cast"}) ArrayList posts = (ArrayList) msg.obj;

                // A null list is sent on as a -1 message and not handled here; false is returned
                // at once.
                if (posts == null)
                {
                    Message msg2 = new Message();
                    msg2.arg1 = -1;
                    fragment.handler.sendMessage(msg2);

                    return false;
                }

                fragment.adapter = new SocialPostAdapter(posts, fragment.fragment, fragment.context);
                fragment.recyclerView.setAdapter(fragment.adapter);

                // A fresh scroll listener, given this callback and the layout manager, is attached
                // to the new list.
                fragment.helper = new FoodSearchScrollListener(this, fragment.layoutManager, fragment.fragment);
                fragment.recyclerView.addOnScrollListener(fragment.helper);
                break;

            case 1:
                @SuppressWarnings(value={"unchecked", "cast"}) ArrayList posts2 = (ArrayList)msg.obj;

                if (posts2 == null)
                {
                    Message msg2 = new Message();
                    msg2.arg1 = -1;
                    fragment.handler.sendMessage(msg2);

                    return false;
                }

                // The old listener is always removed; a new AppendPageScrollListener replaces it
                // only when the page has posts, so an empty page adds back the same listener
                // object.
                fragment.recyclerView.removeOnScrollListener(fragment.helper);
                if (!posts2.isEmpty()) fragment.helper = new AppendPageScrollListener(this, fragment.layoutManager, fragment.fragment);
                fragment.recyclerView.addOnScrollListener(fragment.helper);

                // Posts are appended to the existing adapter, so case 0 must have created it
                // first.
                fragment.adapter.items.addAll(posts2);
                fragment.adapter.notifyDataSetChanged();
                break;

            case 2:
                // Any exception while replacing the list shows the network error instead, and the
                // swipe spinner is then not stopped here.
                try {
                    @SuppressWarnings(value={"unchecked", "cast"}) ArrayList posts3 =
                            (ArrayList)msg.obj;

                    if (posts3 == null)
                    {
                        Message msg2 = new Message();
                        msg2.arg1 = -1;
                        fragment.handler.sendMessage(msg2);

                        return false;
                    }

                    fragment.recyclerView.removeOnScrollListener(fragment.helper);
                    if (!posts3.isEmpty()) fragment.helper = new ReloadPageScrollListener(this, fragment.layoutManager, fragment.fragment);
                    fragment.recyclerView.addOnScrollListener(fragment.helper);

                    // Unlike case 1, the adapter's list is replaced outright instead of extended.
                    fragment.adapter.items = posts3;
                    fragment.adapter.notifyDataSetChanged();

                    fragment.swipeRefresh.setRefreshing(false);

                } catch (Exception e) {
                    fragment.showNetworkError();
                }

                break;
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
