/*
 * Tests the favourites grid that the llAboutUs drawer row opens, its viewer's remove entry, and
 * the DatabaseHelper store behind them. Setup writes two images into temporary storage, a older
 * than b, and opens the helper on the application context. Each test stores rows with
 * insertNote(id, path) before or after the screen opens. The activity controller is kept so a test
 * can run lifecycle steps later and make the screen reload. The remove helper drives the viewer's
 * more dialog, and storeRules checks the store's update and delete rules on their own.
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.database.DatabaseHelper;
import com.garrilia.photogellerry.database.Favourite;
import com.garrilia.photogellerry.fragment.FavouriteImageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The favourites grid reached through the drawer, and its viewer's remove. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DatabaseHelper db;
    private String a;
    private String b;
    /**
     * Set by openFavourites and used afterwards to pause, stop or resume that same activity.
     */
    private ActivityController<DrawerActivity> controller;

    @Before
    public void setUp() throws Exception {
        Device.storage(folder.getRoot());
        a = Device.file(folder.getRoot(), "Pictures/a.jpg", 1000).getPath();
        b = Device.file(folder.getRoot(), "Pictures/b.jpg", 2000).getPath();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a new activity on each call. It idles once so startup finishes before the row tap,
     * and again so the favourites fragment is attached before it is returned.
     */
    private DrawerActivity openFavourites() {
        controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        Device.idle();
        controller.get().findViewById(R.id.llAboutUs).performClick();
        Device.idle();
        return controller.get();
    }

    private RecyclerView grid(DrawerActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rvFolder);
    }

    @Test
    public void drawerRowShowsEveryFavouriteInTheGrid() {
        db.insertNote("1", a);
        db.insertNote("2", b);
        RecyclerView grid = grid(openFavourites());
        assertEquals(2, grid.getChildCount());
        assertEquals(View.VISIBLE, ((View) grid.getParent()).getVisibility());
    }

    @Test
    public void viewerRemovesTheFavouriteAndItsPageAndClosesWhenNoneIsLeft() {
        db.insertNote("1", a);
        db.insertNote("2", b);
        DrawerActivity activity = openFavourites();
        // The second grid child is b, so the viewer opens on it and counts "2 of 2".
        grid(activity).getChildAt(1).performClick();
        Device.idle();
        FavouriteImageFragment viewer = (FavouriteImageFragment)
                activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        View v = viewer.getView();
        assertEquals("2 of 2", PhotosTest.text(v, R.id.tvImageName));
        // Because b is a favourite, the dialog's first entry reads "Remove Favourites". Tapping it
        // drops b from the store, removes its page and leaves "1 of 1".
        TextView first = remove(v);
        assertEquals("Remove Favourites", first.getText().toString());
        assertEquals(Arrays.asList(a), db.getAllFavourite());
        assertEquals(1, ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("1 of 1", PhotosTest.text(v, R.id.tvImageName));
        // Removing the last favourite leaves no page, and the viewer fragment is gone from the
        // manager.
        remove(v);
        assertEquals(Arrays.asList(), db.getAllFavourite());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
        // A full stop and restart cycle brings the screen back. With nothing left in the store, it
        // then shows the empty message.
        controller.pause().stop().restart().start().resume();
        Device.idle();
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.tvNoRecords).getParent()).getVisibility());
    }

    /** Taps the viewer's "more" menu and its first entry, and returns that entry. */
    private static TextView remove(View viewer) {
        viewer.findViewById(R.id.ivWallpaper).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        TextView first = (TextView) more.findViewById(R.id.tvFavourite);
        first.performClick();
        Device.idle();
        return first;
    }

    @Test
    public void emptyStateUntilAFavouriteIsStoredAndTheScreenResumes() {
        DrawerActivity activity = openFavourites();
        TextView message = (TextView) activity.findViewById(R.id.tvNoRecords);
        assertEquals("No favourite images..", message.getText().toString());
        assertEquals(View.VISIBLE, ((View) message.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) grid(activity).getParent()).getVisibility());
        // The row is added while the screen is open; the pause and resume that follow are what
        // make it reload and swap the empty message for the grid.
        db.insertNote("1", a);
        controller.pause().resume();
        Device.idle();
        assertEquals(View.GONE, ((View) message.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) grid(activity).getParent()).getVisibility());
        assertEquals(1, grid(activity).getChildCount());
    }

    @Test
    public void storeRules() {
        db.insertNote("1", a);
        db.insertNote("2", b);
        // insertNote takes a path already stored, so the count is 3 with a appearing twice.
        db.insertNote("3", a);
        assertEquals(3, db.getNotesCount());
        Favourite first = db.getAllNotes().get(0);
        first.setImageId("9");
        first.setImagePath(b);
        // updateNote matches by row id and returns the rows changed, 1 here. It stores the new
        // path but keeps the stored image id "1", not "9".
        assertEquals(1, db.updateNote(first));
        Favourite stored = db.getAllNotes().get(0);
        assertEquals("1", stored.getImageId());
        assertEquals(b, stored.getImagePath());
        first.setId(99);
        // With id 99 no row matches, so 0 rows change.
        assertEquals(0, db.updateNote(first));
        // rows now: b, b, a; deleteNote removes only the row with that id
        db.deleteNote(stored);
        assertEquals(Arrays.asList(b, a), db.getAllFavourite());
        db.insertNote("4", a);
        // deleteFavourite matches by path. The rows are b, a, a, and both a rows go, leaving only
        // b and a count of 1.
        db.deleteFavourite(a);
        assertEquals(Arrays.asList(b), db.getAllFavourite());
        assertEquals(1, db.getNotesCount());
    }
}
