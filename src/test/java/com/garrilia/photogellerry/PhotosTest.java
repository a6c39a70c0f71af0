/*
 * Tests the Photos tab of the home screen. start writes the given paths with descending
 * modification times, so the first path is the newest. It clears ImageAdapter's static selection
 * and starts the app. The cases cover: grouping images by folder name in the thumbnail strip, the
 * camera folder chosen for the grid, switching folders by a tap, and long-press selection that
 * Back or a "RefreshLayout" broadcast clears. The static helpers are also used by FavouritesTest
 * (text) and PhotosTransitionsTest (start, open).
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.adapter.ImageAdapter;
import com.garrilia.photogellerry.fragment.ImageFragment;
import com.garrilia.photogellerry.fragment.SlideShowImageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes the images, newest first, and starts the app on its Photos tab. */
    static ImageFragment start(File root, String... paths) throws Exception {
        Device.storage(root);
        for (int i = 0; i < paths.length; i++) {
            // With three paths, the times are 3000, 2000 and 1000 ms, so the first path is the
            // newest.
            Device.file(root, paths[i], (paths.length - i) * 1000L);
        }
        // selectedImageList is static, so a selection made in an earlier test in the same process
        // would otherwise still be there at start.
        ImageAdapter.selectedImageList.clear();
        return photos(Device.start());
    }

    /** The Photos tab of the home screen that the activity shows. */
    static ImageFragment photos(DrawerActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.contain_main);
        // The Photos tab is taken to be the first child fragment of the home fragment.
        return (ImageFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    static RecyclerView view(ImageFragment photos, int id) {
        return (RecyclerView) photos.getView().findViewById(id);
    }

    /**
     * Taps the grid cell at that child index. It then looks up the viewer by the tag "slideshow"
     * in the fragment manager that holds the Photos tab.
     */
    static SlideShowImageFragment open(ImageFragment photos, int index) {
        view(photos, R.id.rvFolder).getChildAt(index).performClick();
        Device.idle();
        return (SlideShowImageFragment) photos.getFragmentManager().findFragmentByTag("slideshow");
    }

    static List<String> paths(File root, String... paths) {
        List<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new File(root, path).getPath());
        }
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The grid's second image, as it is now bound. */
    private static View cell(RecyclerView grid) {
        // This looks up the adapter position, not a child index, so the holder bound at that
        // moment is found even after the grid rebinds.
        return grid.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void showsBothFoldersCameraFirstInTheGridAndAnotherOnATap() throws Exception {
        File root = tmp.getRoot();
        // The strip lists Trips first because t.png is the newest image. The tab still opens on
        // Camera, whose grid is a then b, newest first.
        ImageFragment photos = start(root, "Pictures/Trips/t.png", "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg");
        RecyclerView strip = view(photos, R.id.rvImageThumbnail);
        RecyclerView grid = view(photos, R.id.rvFolder);
        assertEquals("Trips", text(strip.getChildAt(0), R.id.tvFolder));
        assertEquals("Camera", text(strip.getChildAt(1), R.id.tvFolder));
        assertEquals("Camera", text(photos.getView(), R.id.tvFolderName));
        assertEquals(paths(root, "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg"), ((ImageAdapter) grid.getAdapter()).getAll());

        strip.getChildAt(0).performClick();
        Device.idle();
        assertEquals("Trips", text(photos.getView(), R.id.tvFolderName));
        assertEquals(paths(root, "Pictures/Trips/t.png"), ((ImageAdapter) grid.getAdapter()).getAll());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void groupsByFolderNameNewestFirstAndTakesCameraInAnyCase() throws Exception {
        File root = tmp.getRoot();
        // Both "camera" folders are merged into one group by name although their parents differ.
        // The lowercase name is still taken as the camera folder and listed first. Its two images
        // run a then b, newest first.
        ImageFragment photos = start(root, "DCIM/camera/a.jpg", "Pictures/Trips/t.png", "Backup/camera/b.jpg");
        assertEquals(2, photos.imageFolders.size());
        assertEquals(paths(root, "DCIM/camera/a.jpg", "Backup/camera/b.jpg"), photos.imageFolders.get(0).getImagePath());
        assertEquals("camera", text(photos.getView(), R.id.tvFolderName));
        assertEquals(2, view(photos, R.id.rvFolder).getAdapter().getItemCount());
    }

    /** A photo in the storage folder itself has no folder name; the other folders and the grid still load. */
    @Test
    public void aPhotoOutsideAnyFolderLeavesTheOthersLoaded() throws Exception {
        File root = tmp.getRoot();
        // r.jpg sits in the storage folder itself but still makes a second group. The tab still
        // opens on Camera, with its single image in the grid.
        ImageFragment photos = start(root, "r.jpg", "DCIM/Camera/a.jpg");
        assertEquals(2, photos.imageFolders.size());
        assertEquals("Camera", text(photos.getView(), R.id.tvFolderName));
        assertEquals(paths(root, "DCIM/Camera/a.jpg"), ((ImageAdapter) view(photos, R.id.rvFolder).getAdapter()).getAll());
    }

    @Test
    public void longPressSelectsAndBackOrRefreshLayoutClears() throws Exception {
        File root = tmp.getRoot();
        ImageFragment photos = start(root, "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg");
        RecyclerView grid = view(photos, R.id.rvFolder);
        // A long press on position 1 selects b, records position 1 and shows its vSelected
        // overlay. A second long press on the same cell clears the list.
        cell(grid).performLongClick();
        Device.idle();
        assertEquals(paths(root, "DCIM/Camera/b.jpg"), ImageAdapter.selectedImageList);
        assertEquals(1, ImageAdapter.selectedPosition);
        assertEquals(View.VISIBLE, cell(grid).findViewById(R.id.vSelected).getVisibility());
        cell(grid).performLongClick();
        Device.idle();
        assertTrue(ImageAdapter.selectedImageList.isEmpty());

        // The loop runs twice so that a Back after a fresh selection clears it again, and the
        // reset position stays -1.
        for (int press = 0; press < 2; press++) {
            cell(grid).performLongClick();
            // Back is sent as a full down-then-up key pair through the activity, as a real key
            // press arrives.
            photos.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            photos.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Device.idle();
            assertEquals(Arrays.asList(), ImageAdapter.selectedImageList);
            assertEquals(-1, ImageAdapter.selectedPosition);
            assertEquals(View.GONE, cell(grid).findViewById(R.id.vSelected).getVisibility());
        }

        cell(grid).performLongClick();
        // The "RefreshLayout" broadcast clears the selection too, once the looper has delivered
        // it.
        photos.getActivity().sendBroadcast(new Intent("RefreshLayout"));
        Device.idle();
        assertEquals(Arrays.asList(), ImageAdapter.selectedImageList);
        assertEquals(View.GONE, cell(grid).findViewById(R.id.vSelected).getVisibility());
    }
}
