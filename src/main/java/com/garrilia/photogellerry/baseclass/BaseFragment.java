package com.garrilia.photogellerry.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.garrilia.photogellerry.common.Logger;
import com.garrilia.photogellerry.common.Preferences;

/**
 * Base of the app's screen fragments. pref and log are set in onAttach, so they exist by
 * onCreateView.
 */
public class BaseFragment extends Fragment {
    protected Preferences pref;
    protected Logger log;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pref = new Preferences(context);
        log = new Logger(getClass().getSimpleName());
    }

    /**
     * Shows a "Loading..." progress dialog. The same dialog is reused on later calls.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
        }
        progressDialog.show();
    }

    /**
     * Dismisses the progress dialog only while it is showing.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
