/*
 * Robolectric tests of the settings screen. They pick a page transition from a 22-row list and a
 * theme from a dialog, open SettingsActivity through the system's app-preferences action, and
 * check that stored values are shown again. Choices are checked both on screen and in Preferences,
 * under the keys "transformation" and "theme".
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.activity.SettingsActivity;
import com.garrilia.photogellerry.common.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Built on the application context, so it reads the values the activities store; the last test
     * also writes through it before building each activity.
     */
    private final Preferences pref = new Preferences(RuntimeEnvironment.getApplication());

    /**
     * The background must be a ColorDrawable; any other drawable fails the cast.
     */
    private static int background(DrawerActivity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void pickedTransitionAndWhiteThemeAreShownSavedAndFollowedByTheToolbar() {
        Device.storage(folder.getRoot());
        DrawerActivity a = Device.start();
        DrawerTest.tap(a, R.id.llSettings);
        DrawerTest.tap(a, R.id.llSelectAnimation);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rvAnimation);
        assertEquals(22, rows.getAdapter().getItemCount());
        // Rows are the list's own TextViews, so clicking row 1, the second label, picks it.
        TextView depth = (TextView) rows.getChildAt(1);
        assertEquals("depth transformation", depth.getText().toString());
        depth.performClick();
        // The click closes the dialog, updates the label and stores the key; DrawerTest.settle
        // runs before any of that is checked.
        DrawerTest.settle(a);
        assertFalse(list.isShowing());
        assertEquals("depth transformation", DrawerTest.text(a, R.id.tvAnimationName));
        assertEquals("depth transformation", pref.getString("transformation"));

        DrawerTest.tap(a, R.id.llSelectTheme);
        Dialog theme = ShadowDialog.getLatestDialog();
        theme.findViewById(R.id.tvWhite).performClick();
        Device.idle();
        assertFalse(theme.isShowing());
        assertEquals("White", pref.getString("theme"));
        // The stored value is "White" while the screen label reads "Light", and both the main
        // layout and the toolbar turn opaque white, 0xFFFFFFFF.
        assertEquals("Light", DrawerTest.text(a, R.id.tvTheme));
        assertEquals(0xFFFFFFFF, background(a, R.id.llMain));
        assertEquals(0xFFFFFFFF, background(a, R.id.toolbar));
    }

    @Test
    public void appPreferencesLinkOpensSettingsWhoseBackArrowClosesIt() {
        // The action is limited to this package, so resolving it checks that the manifest sends it
        // to SettingsActivity.
        Intent link = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage("com.garrilia.photogellerry");
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SettingsActivity.class.getName(), found.activityInfo.name);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, link).setup().get();
        assertEquals("Settings", DrawerTest.text(s, R.id.toolbarTitle));
        // In SettingsActivity, ivMenu acts as the back arrow and finishes the screen.
        s.findViewById(R.id.ivMenu).performClick();
        assertTrue(s.isFinishing());
    }

    /** What the screen shows comes back from the stored values: unset gives the first label and "Dark". */
    @Test
    public void storedValuesAreShownAgain() {
        // Each row holds the stored transformation, the stored theme, then the transformation
        // label and theme label expected on screen.
        String[][] cases = {{"", "", "simple transformation", "Dark"},
                {"fan transformation", "White", "fan transformation", "Light"}};
        for (String[] c : cases) {
            pref.putString("transformation", c[0]);
            pref.putString("theme", c[1]);
            // A new activity is built for each row, so each one reads the values stored just
            // before it.
            SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(c[2], DrawerTest.text(s, R.id.tvAnimationName));
            assertEquals(c[3], DrawerTest.text(s, R.id.tvTheme));
        }
    }
}
