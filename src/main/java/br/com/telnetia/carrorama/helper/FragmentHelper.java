/*
 * Runs a FragmentDelegate's replace callback once on an AsyncTask background thread. Any exception
 * is logged as a warning and swallowed, so the task always finishes with a null result.
 */
package br.com.telnetia.carrorama.helper;

import android.os.AsyncTask;
import android.util.Log;

import br.com.telnetia.carrorama.delegate.FragmentDelegate;

public class FragmentHelper extends AsyncTask<Void, Void, Void> {

    private String tag = FragmentHelper.class.getSimpleName();

    private FragmentDelegate fragmentDelegate;

    public FragmentHelper(FragmentDelegate fragmentDelegate) {
        this.fragmentDelegate = fragmentDelegate;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The delegate's callback runs off the UI thread.
            fragmentDelegate.onFragmentHelperReplaceDelegate();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return null;
    }
}
