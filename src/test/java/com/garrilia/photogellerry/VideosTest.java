/*
 * Robolectric tests of the videos feature. The Videos tab groups files by folder, the folder
 * screen lists them, and the full-screen player plays, pauses, stops, steps, rotates and shows a
 * banner. Each video is written under a temporary root with a modified time and given a duration
 * through ShadowMediaMetadataRetriever, so the app reads that duration back. Robolectric records
 * activity starts without performing them, so screens are chained by reading each started intent
 * and building the next activity from it.
 */
package com.garrilia.photogellerry;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garrilia.photogellerry.activity.FullVideoActivity;
import com.garrilia.photogellerry.activity.VideoActivity;
import com.garrilia.photogellerry.fragment.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a video file and registers its duration, as the device's decoder would give it. */
    private String video(String path, long modified, String ms) throws Exception {
        // The modified time sets the order: files expected first are given the larger numbers.
        String file = Device.file(tmp.getRoot(), path, modified).getAbsolutePath();
        // The duration is keyed by the absolute path, so it is found only when the app reads
        // metadata for that same path.
        ShadowMediaMetadataRetriever.addMetadata(file, METADATA_KEY_DURATION, ms);
        return file;
    }

    private static void click(Activity a, int id) {
        // Device.idle runs after every click, before the caller checks the screen.
        a.findViewById(id).performClick();
        Device.idle();
    }

    /** Starts the app and opens its Videos tab; returns that page. */
    private static View videosTab() {
        // Each call starts a fresh DrawerActivity, so a second call loads again from whatever
        // storage holds by then.
        Activity home = Device.start();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Device.idle();
        // The Videos page is read as the pager's second child, which relies on both tab pages
        // being present as children in tab order.
        return ((ViewPager) home.findViewById(R.id.homePager)).getChildAt(1);
    }

    private static String cell(View list, int index, int id) {
        // Rows are read by child index, so only rows already laid out as children can be reached.
        return ((TextView) ((ViewGroup) list).getChildAt(index).findViewById(id)).getText().toString();
    }

    /** The player over a.mp4 (2:05) and b.mp4 (1:01), opened at the first. */
    private FullVideoActivity player() throws Exception {
        return playerController().get();
    }

    private ActivityController<FullVideoActivity> playerController() throws Exception {
        // The player takes its list from the recordUrl extra and its start from position; going
        // from a to b follows this list order.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(
                video("a.mp4", 2, "125000"), video("b.mp4", 1, "61000")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullVideoActivity.class)
                .putStringArrayListExtra("recordUrl", list).putExtra("position", 0);
        // setup runs the activity through create, start, resume and visible, so the player is
        // fully shown when returned.
        return Robolectric.buildActivity(FullVideoActivity.class, intent).setup();
    }

    private static ShadowVideoView videoView(Activity a) {
        // The shadow records the VideoView's state and path, which the playback tests read.
        return shadowOf((VideoView) a.findViewById(R.id.videoView));
    }

    @Test
    public void opensAFolderAndPlaysItsVideosInTurn() throws Exception {
        Device.storage(tmp.getRoot());
        video("Movies/a.mp4", 3000, "125000");
        video("Movies/b.mp4", 2000, "61000");
        // Clips/c.mp4 makes a second folder next to Movies, which holds a and b.
        video("Clips/c.mp4", 1000, "5000");
        ViewGroup folders = videosTab().findViewById(R.id.rvFolder);
        // Movies, the folder of the newest file (3000), is the first row and is the one opened.
        assertEquals(2, folders.getChildCount());
        folders.getChildAt(0).performClick();
        // The row's click is only recorded, so VideoActivity is built by hand from the recorded
        // intent.
        Intent intent = shadowOf((Activity) folders.getContext()).getNextStartedActivity();
        Activity folder = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        Device.idle();
        assertEquals("Movies", DrawerTest.text(folder, R.id.toolbarTitle));
        View grid = folder.findViewById(R.id.gvFolder);
        // Within Movies, a (3000) comes before b (2000), so b is row 1.
        assertEquals("b.mp4", cell(grid, 1, R.id.tvVideoTitle));
        ((ViewGroup) grid).getChildAt(0).performClick();
        intent = shadowOf(folder).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        click(player, R.id.videoView); // shows the controls
        assertEquals(View.VISIBLE, player.findViewById(R.id.llBottom).getVisibility());
        assertEquals("a.mp4", DrawerTest.text(player, R.id.tvVideoName));
        // 125000 ms is 125 s, which is two minutes and five seconds: 2:05.
        assertEquals("2:05", DrawerTest.text(player, R.id.tvRecordDuration));
        click(player, R.id.ivNext);
        assertEquals("b.mp4", DrawerTest.text(player, R.id.tvVideoName));
        // b is the last video, so Next stays on it and shows a toast instead.
        click(player, R.id.ivNext);
        assertEquals("No more videos Next", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupsByFolderNewestFirstOrSaysNoneFound() throws Exception {
        Device.storage(tmp.getRoot());
        // These times make a the newest, then c, then b, so Movies, holding a and b, lists before
        // Clips.
        String a = video("Movies/a.mp4", 3000, "1000");
        String c = video("Clips/c.mp4", 2000, "1000");
        String b = video("Movies/b.mp4", 1000, "1000");
        View folders = videosTab().findViewById(R.id.rvFolder);
        assertEquals("Movies", cell(folders, 0, R.id.tvVideoFolderName));
        // Two files give "2 videos" and one gives "1 video", so the label follows the count.
        assertEquals("2 videos", cell(folders, 0, R.id.tvVideoCount));
        assertEquals("1 video", cell(folders, 1, R.id.tvVideoCount));
        // The first folder keeps its paths newest first: a, then b.
        assertEquals(Arrays.asList(a, b), VideoFragment.videoFolders.get(0).getVideoPath());

        new File(a).delete();
        new File(b).delete();
        new File(c).delete();
        // With all three files deleted, a fresh start finds none: the data block is gone and the
        // empty message shows.
        View page = videosTab();
        assertEquals(View.GONE, page.findViewById(R.id.llData).getVisibility());
        assertEquals("No videos found..", PhotosTest.text(page, R.id.tvNoRecords));
    }

    /** A video in the storage folder itself has no folder name; the folders after it still load. */
    @Test
    public void aVideoOutsideAnyFolderLeavesTheOthersLoaded() throws Exception {
        Device.storage(tmp.getRoot());
        // r.mp4 lies directly in the root and is the newest, so it takes row 0 and Movies row 1;
        // both count toward the two folders.
        video("r.mp4", 2000, "1000");
        video("Movies/a.mp4", 1000, "1000");
        View folders = videosTab().findViewById(R.id.rvFolder);
        assertEquals(2, VideoFragment.videoFolders.size());
        assertEquals("Movies", cell(folders, 1, R.id.tvVideoFolderName));
    }

    /** Landscape stretches the video over the screen, and portrait gives it back the layout it had. */
    @Test
    public void rotationStretchesTheVideoAndPortraitRestoresIt() throws Exception {
        ActivityController<FullVideoActivity> controller = playerController();
        View video = controller.get().findViewById(R.id.videoView);
        ViewGroup.LayoutParams portrait = video.getLayoutParams();
        // Adding the land qualifier and then calling configurationChange rotates the live
        // activity; the video gets new params whose height fills its parent.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertNotSame(portrait, video.getLayoutParams());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // In portrait again, the very same params object returns, so the player must keep the
        // original and not build a new one.
        assertSame(portrait, video.getLayoutParams());
    }

    @Test
    public void previousAndNextStopAtTheEndsWithAToast() throws Exception {
        FullVideoActivity player = player();
        // At index 0, Previous shows a toast and leaves a.mp4 on screen.
        click(player, R.id.ivPrevious);
        assertEquals("No more videos Previous", ShadowToast.getTextOfLatestToast());
        assertEquals("a.mp4", DrawerTest.text(player, R.id.tvVideoName));
        click(player, R.id.ivNext);
        assertEquals("1:01", DrawerTest.text(player, R.id.tvRecordDuration));
        // The seek bar's maximum is the duration in milliseconds: 61000 for b.
        assertEquals(61000, ((SeekBar) player.findViewById(R.id.sbSeekBar)).getMax());
        click(player, R.id.ivNext);
        assertEquals("No more videos Next", ShadowToast.getTextOfLatestToast());
        assertEquals("b.mp4", DrawerTest.text(player, R.id.tvVideoName));
        // Previous from the last video goes back to a.
        click(player, R.id.ivPrevious);
        assertEquals("a.mp4", DrawerTest.text(player, R.id.tvVideoName));
    }

    @Test
    public void playPausesAndResumesAndAfterStopReloads() throws Exception {
        FullVideoActivity player = player();
        ShadowVideoView video = videoView(player);
        // Setup already starts the video, so the first Play tap pauses it and the second starts it
        // again.
        click(player, R.id.ivPlay);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        click(player, R.id.ivPlay);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        click(player, R.id.ivStop);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // A stopped VideoView has let its video go: Play must load it again.
        ((VideoView) player.findViewById(R.id.videoView)).setVideoPath(null);
        click(player, R.id.ivPlay);
        // Play after the cleared path sets the path of the current video, a.mp4 under the root,
        // and starts it.
        assertEquals(new File(tmp.getRoot(), "a.mp4").getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        click(player, R.id.ivPlay);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void completionPlaysTheNextUntilTheLast() throws Exception {
        FullVideoActivity player = player();
        // The listener is fired by hand with a null player, so it must not use its argument; from
        // a it moves to b, and at b, the last, it stays.
        videoView(player).getOnCompletionListener().onCompletion(null);
        assertEquals("b.mp4", DrawerTest.text(player, R.id.tvVideoName));
        videoView(player).getOnCompletionListener().onCompletion(null);
        assertEquals("b.mp4", DrawerTest.text(player, R.id.tvVideoName));
    }

    @Test
    public void bannerShowsOnlineOnly() throws Exception {
        // With Robolectric's default active network the ad view shows; a new player built after
        // the active network is cleared hides it.
        assertEquals(View.VISIBLE, player().findViewById(R.id.adView).getVisibility());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, player().findViewById(R.id.adView).getVisibility());
    }
}
