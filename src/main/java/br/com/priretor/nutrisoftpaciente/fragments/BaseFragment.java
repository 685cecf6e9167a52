/*
 * Base for the app's fragments; refresh defaults to a no-op that subclasses can override.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public void refresh() { }
}
