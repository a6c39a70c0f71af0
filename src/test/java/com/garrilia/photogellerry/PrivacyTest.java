/*
 * A single Robolectric test that starts the drawer activity over a temporary storage root and
 * checks the intents started from the drawer's Contact Us and Rate Us entries.
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrilia.photogellerry.activity.DrawerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void contactUsMailsAndRateUsSharesTheStoreLink() {
        Device.storage(folder.getRoot());
        DrawerActivity a = Device.start();
        // getNextStartedActivity returns the oldest start not yet read, so the More Apps tap must
        // start no activity; otherwise the chooser check would read that intent instead.
        DrawerTest.tap(a, R.id.llMoreApps);
        DrawerTest.tap(a, R.id.llContactUs);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Contact Us wraps a SENDTO intent with a mailto: URI in a chooser; the address is the
        // URI's scheme-specific part, and the subject ends with a space.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("From the Photo Gallery Application ", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        DrawerTest.tap(a, R.id.llRateUs);
        // Rate Us starts a plain-text SEND directly, with no chooser, and its text is a fixed
        // message followed by the store page for this package.
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, rate.getAction());
        assertEquals("text/plain", rate.getType());
        assertEquals("Hey, I recommend you to Share this app with friends "
                + "https://play.google.com/store/apps/details?id=com.garrilia.photogellerry",
                rate.getStringExtra(Intent.EXTRA_TEXT));
    }
}
