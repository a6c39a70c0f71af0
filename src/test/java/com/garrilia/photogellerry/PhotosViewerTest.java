/*
 * Robolectric tests of the full-screen image viewer, opened over three camera images that are
 * written into a temporary folder. Each test first calls open(), which stores the fragment in the
 * viewer field. The helpers pager(), page(), tap() and chosen() all read that field, so open must
 * run before any of them. The tests work the viewer by clicking its views, then check the pager,
 * the caption, the bottom bar, the intents passed to a chooser, the favourites table and the files
 * on disk.
 */
package com.garrilia.photogellerry;

import static com.garrilia.photogellerry.PhotosTest.paths;
import static com.garrilia.photogellerry.PhotosTest.start;
import static com.garrilia.photogellerry.PhotosTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrilia.photogellerry.database.DatabaseHelper;
import com.garrilia.photogellerry.fragment.SlideShowImageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotosViewerTest {
    /**
     * JUnit creates this folder before each test and removes it after, so files written by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by open; every helper below reads it and would fail if open had not run.
     */
    private SlideShowImageFragment viewer;

    private SlideShowImageFragment open(int index) throws Exception {
        // The index is a position among the three paths; at 1 the viewer opens on b.jpg, which the
        // first test expects to see captioned "2 of 3".
        viewer = PhotosTest.open(start(tmp.getRoot(), "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.jpg"), index);
        return viewer;
    }

    private ViewPager pager() {
        return (ViewPager) viewer.getView().findViewById(R.id.viewPager);
    }

    /** The page the pager shows. */
    private View page() {
        // ViewPager also keeps neighbouring pages as children, so the shown page is found by
        // comparing each child's left edge with the pager's horizontal scroll; for item 1 in a
        // pager of width w, that is the child laid out at left w.
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Null when no child lines up with the scroll, for example before the pager has been laid
        // out.
        return null;
    }

    private Dialog tap(int id) {
        // The id is looked up in the whole fragment view, and Device.idle runs after the click and
        // before the dialog lookup.
        viewer.getView().findViewById(id).performClick();
        Device.idle();
        // Returns the last dialog shown, so a click that opened none would hand back an earlier
        // dialog; callers that chain on the result rely on the click having opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** The intent offered through the chooser the viewer started. */
    private Intent chosen() {
        // Each call takes the oldest start not yet read, checks that it is a chooser, and unwraps
        // the intent the chooser carries in EXTRA_INTENT.
        Intent chooser = shadowOf(viewer.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensAtTheTappedImageTogglesBarsSharesAndSetsWallpaper() throws Exception {
        open(1);
        // The expected value is a file: URI for b.jpg, the image opened at index 1; both the share
        // intent and the wallpaper intent must carry it.
        Uri b = Uri.fromFile(new File(tmp.getRoot(), "DCIM/Camera/b.jpg"));
        assertEquals("2 of 3", text(viewer.getView(), R.id.tvImageName));
        View bar = viewer.getView().findViewById(R.id.llBottom);
        // The bars start hidden, and a tap on the image of the shown page makes them visible.
        assertEquals(View.GONE, bar.getVisibility());
        page().findViewById(R.id.image_preview).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        tap(R.id.ivShare);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(b, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The ivWallpaper button opens a dialog, and clicking its wallpaper entry starts a chooser
        // around an ATTACH_DATA intent for the same image.
        tap(R.id.ivWallpaper).findViewById(R.id.tvWallpaper).performClick();
        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(b, attach.getData());
    }

    @Test
    public void addsToFavouritesAndDeletesOnlyAfterYes() throws Exception {
        open(0);
        File root = tmp.getRoot();
        // Opened through the viewer's context, so it reads the same database the viewer writes.
        DatabaseHelper db = new DatabaseHelper(viewer.getContext());
        // This is the same ivWallpaper button; its dialog also holds the favourites entry,
        // labelled as an add before it is clicked.
        Dialog more = tap(R.id.ivWallpaper);
        assertEquals("Add to Favourites", text(more.getWindow().getDecorView(), R.id.tvFavourite));
        more.findViewById(R.id.tvFavourite).performClick();
        assertEquals(paths(root, "DCIM/Camera/a.jpg"), db.getAllFavourite());

        // Keeps a.jpg's page view, so that after the deletion the test can check it was detached.
        View shown = page();
        // Answering No leaves the file on disk; only Yes deletes it.
        tap(R.id.ivDelete).findViewById(R.id.cvNo).performClick();
        assertTrue(new File(root, "DCIM/Camera/a.jpg").exists());
        tap(R.id.ivDelete).findViewById(R.id.cvYes).performClick();
        Device.idle();
        assertFalse(new File(root, "DCIM/Camera/a.jpg").exists());
        // Three pages less the deleted one leaves 2.
        assertEquals(2, pager().getAdapter().getCount());
        // the deleted image's page has left the pager, and b, which took its place, is shown
        assertNull(shown.getParent());
        assertEquals(0, pager().getCurrentItem());
        assertEquals("1 of 2", text(viewer.getView(), R.id.tvImageName));
        // Deleting the image also drops it from the favourites, so the list ends empty.
        assertEquals(Arrays.asList(), db.getAllFavourite());
    }

    @Test
    public void playStartsTheSlideshowOnTheFirstTapAndTheNextPauses() throws Exception {
        // Opening at index 1 of 3 means the first advance lands on 2 and the next one wraps to 0.
        open(1);
        tap(R.id.ivPlay);
        awaitPage(2);
        awaitPage(0); // every page in turn, then round again
        tap(R.id.ivPlay);
        Thread.sleep(2500); // longer than a slide lasts
        Device.idle();
        // With play toggled off, the pager is still at 0 after more than a slide's time.
        assertEquals(0, pager().getCurrentItem());
    }

    private void awaitPage(int page) throws InterruptedException {
        // Polls at most 40 times at 100 ms, about four seconds, and runs Device.idle each round;
        // if the page never arrives, the assertion below fails.
        for (int i = 0; i < 40 && pager().getCurrentItem() != page; i++) {
            Thread.sleep(100);
            Device.idle();
        }
        assertEquals(page, pager().getCurrentItem());
    }
}
