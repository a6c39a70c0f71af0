/*
 * Tests the drawer activity's navigation and Back handling under Robolectric. Each test starts a
 * new activity over an empty temporary storage folder. It then taps views or calls the activity
 * directly, and steps the main looper before asserting, so that drawer slides, fragment swaps and
 * broadcasts have finished. The cases cover: each drawer row opening its screen with the right
 * title and highlighted row, the Back sequence and its press-again counter, the share intent, the
 * toolbar colours after a theme broadcast, and the font of the toolbar title.
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.common.Preferences;
import com.garrilia.photogellerry.fragment.FavouriteFragment;
import com.garrilia.photogellerry.fragment.HomeFragment;
import com.garrilia.photogellerry.fragment.PrivacyPolicyFragment;
import com.garrilia.photogellerry.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DrawerActivity a;

    /**
     * Storage and its permissions are set before the activity is built, so its startup already
     * sees them.
     */
    @Before
    public void start() {
        Device.storage(folder.getRoot());
        a = Device.start();
    }

    /** Lets time pass; Robolectric draws no frames, so the drawer's slide is stepped here. */
    static void settle(DrawerActivity a) {
        // Thirty steps of 40 ms move the clock 1.2 seconds. Each step calls computeScroll on the
        // drawer layout by hand so its slide advances; without that the drawer would stay partly
        // open and isDrawerOpen would not settle.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            a.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    static void tap(DrawerActivity a, int id) {
        a.findViewById(id).performClick();
        settle(a);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean open() {
        return ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    /**
     * Opens the drawer from the menu icon and taps a row. It then expects the drawer closed, the
     * toolbar title set, and a fragment of the given class in contain_main. Only the highlighted
     * row's text is white; the other two rows must be 0xFF333333.
     */
    private void rowOpens(int row, int title, Class<?> screen, int highlighted) {
        tap(a, R.id.ivMenu);
        assertTrue(open());
        tap(a, row);
        assertFalse(open());
        assertEquals(a.getString(title), text(a, R.id.toolbarTitle));
        assertTrue(screen.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.contain_main)));
        int[] rows = {R.id.tvSettings, R.id.tvAboutUs, R.id.tvMoreApps};
        for (int tv : rows) {
            assertEquals(tv == highlighted ? Color.WHITE : 0xFF333333, ((TextView) a.findViewById(R.id.nav_view).findViewById(tv)).getCurrentTextColor());
        }
    }

    @Test
    public void rowsOpenTheirScreensTitledAndHighlighted() {
        rowOpens(R.id.llSettings, R.string.setting, SettingFragment.class, R.id.tvSettings);
        // The llAboutUs row leads to the favourites screen and llMoreApps to the privacy policy,
        // so the titles checked follow the screens, not the row ids.
        rowOpens(R.id.llAboutUs, R.string.favourite, FavouriteFragment.class, R.id.tvAboutUs);
        rowOpens(R.id.llMoreApps, R.string.privacy_policy, PrivacyPolicyFragment.class, R.id.tvMoreApps);
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenExitsOnTheSecondPress() {
        // Each Back does one thing in turn. The first closes the open drawer. The second replaces
        // the privacy screen with home. The third only toasts. The fourth finishes the activity.
        tap(a, R.id.llMoreApps);
        tap(a, R.id.ivMenu);
        a.onBackPressed();
        settle(a);
        assertFalse(open());
        assertEquals(a.getString(R.string.privacy_policy), text(a, R.id.toolbarTitle));
        a.onBackPressed();
        Device.idle();
        assertEquals(a.getString(R.string.app_name), text(a, R.id.toolbarTitle));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contain_main) instanceof HomeFragment);
        // Going home from another screen shows no toast; only a Back pressed on home counts toward
        // exiting.
        assertEquals(0, ShadowToast.shownToastCount());
        a.onBackPressed();
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareAppSendsTheStoreLinkAsText() {
        // The next started intent is the ACTION_SEND itself, so the call sends it without wrapping
        // it in a chooser.
        a.shareApp(a);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Hey, I recommend you to Share this app with friends "
                + "https://play.google.com/store/apps/details?id=com.garrilia.photogellerry",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The "press again" count lapses after 3 seconds, and a Back that closes the drawer never counts. */
    @Test
    public void backCounterResets() {
        a.onBackPressed();
        // After the 3000 ms pass, the second Back is taken as a new first press: it toasts again
        // (two toasts) instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        tap(a, R.id.ivMenu);
        // This Back only closes the drawer and adds no toast. The next Back toasts (three in all),
        // and the one after, inside the window, finishes.
        a.onBackPressed();
        settle(a);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(3, ShadowToast.shownToastCount());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Only "White", in any case, gives the light toolbar; a stored "" or other name the dark one. */
    @Test
    public void toolbarThemeBranches() {
        Preferences pref = new Preferences(a);
        // Each row gives the toolbar background and the title colour expected for the theme at the
        // same index. For example, "wHITE" gives a white background with 0xFF1E1E1E text.
        int[][] cases = {{0xFFFFFFFF, 0xFF1E1E1E}, {0xFF1E1E1E, Color.WHITE}, {0xFF1E1E1E, Color.WHITE}};
        String[] themes = {"wHITE", "Black", ""};
        for (int i = 0; i < themes.length; i++) {
            pref.putString("theme", themes[i]);
            // The "ChangeLayout" broadcast makes the activity read the stored theme again. The
            // looper must idle before the broadcast reaches its receiver.
            a.sendBroadcast(new Intent("ChangeLayout"));
            Device.idle();
            assertEquals(cases[i][0], ((ColorDrawable) a.findViewById(R.id.toolbar).getBackground()).getColor());
            assertEquals(cases[i][1], ((TextView) a.findViewById(R.id.toolbarTitle)).getCurrentTextColor());
        }
    }

    /**
     * LEGACY graphics mode gives typefaces a ShadowLegacyTypeface, whose font description records
     * the asset path the face was made from.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void textViewsUseTheRegularFontAsset() {
        ShadowLegacyTypeface face = Shadow.extract(((TextView) a.findViewById(R.id.toolbarTitle)).getTypeface());
        assertEquals("fonts/Raleway-Regular.ttf", face.getFontDescription().getFamilyName());
    }
}
