package com.garrilia.photogellerry.baseclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garrilia.photogellerry.common.Logger;
import com.garrilia.photogellerry.common.Preferences;

/**
 * Base of every activity. pref and log are ready before a subclass's onCreate continues past
 * super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    protected Preferences pref;
    protected Logger log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so restored fragments already find them.
        pref = new Preferences(this);
        log = new Logger(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * isShort true gives LENGTH_SHORT, false gives LENGTH_LONG.
     */
    public void showToast(String message, boolean isShort) {
        Toast.makeText(this, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the soft keyboard of the focused view. Without a focused view nothing happens.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
