/*
 * Robolectric tests of start-up. DrawerActivity opens on HomeFragment under the app name. It asks
 * for both storage permissions with request code 100 and loads photo and video folders only after
 * they are granted. It keeps its broadcast receivers registered only while their screens are up.
 * VideoFragment.videoFolders is static, so the permission test clears it before starting, keeping
 * folders left by earlier tests out of its counts.
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.fragment.HomeFragment;
import com.garrilia.photogellerry.fragment.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensOnHomeTitledWithTheAppName() {
        DrawerActivity activity = Device.start();
        // The title is compared with the app_name resource, not a literal, so it follows that
        // string.
        assertEquals(activity.getString(R.string.app_name),
                DrawerTest.text(activity, R.id.toolbarTitle));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain_main) instanceof HomeFragment);
    }

    /** Storage is asked for even when a rationale is due; nothing loads before it is granted, and both tabs load after. */
    @Test
    public void asksForStorageAndLoadsOnceItIsGranted() throws Exception {
        Device.storage(tmp.getRoot());
        // One image and one video, each in its own folder, so a load after the grant gives exactly
        // one folder per tab.
        Device.file(tmp.getRoot(), "DCIM/Camera/a.jpg", 2000);
        Device.file(tmp.getRoot(), "Movies/b.mp4", 1000);
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both permissions start denied with a rationale due, so start-up runs with the rationale
        // case in play and must still send the request.
        shadowOf(app).denyPermissions(storage);
        for (String permission : storage) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        VideoFragment.videoFolders.clear();
        DrawerActivity activity = Device.start();
        // assertArrayEquals also checks order: write, then read, under code 100, the same code the
        // result call below passes back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        assertTrue(PhotosTest.photos(activity).imageFolders.isEmpty());
        assertTrue(VideoFragment.videoFolders.isEmpty());

        shadowOf(app).grantPermissions(storage);
        // The test calls the result callback itself, after the shadow grants both permissions, so
        // the activity sees them held when it reacts.
        activity.onRequestPermissionsResult(100, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Device.idle();
        // After Device.idle, each tab holds the single folder created above.
        assertEquals(1, PhotosTest.photos(activity).imageFolders.size());
        assertEquals(1, VideoFragment.videoFolders.size());
    }

    /** The theme and selection receivers go with their screens, so none is doubled or left behind. */
    @Test
    public void receiversGoWithTheirScreens() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent refresh = new Intent("RefreshLayout");
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        Device.idle();
        // Opening settings must unregister the RefreshLayout receiver; going back must register
        // exactly one again, not two.
        DrawerTest.tap(controller.get(), R.id.llSettings);
        assertFalse(app.hasReceiverForIntent(refresh));
        controller.get().onBackPressed();
        Device.idle();
        assertEquals(1, app.getReceiversForIntent(refresh).size());
        // Destroying the activity must leave no receiver for either action.
        controller.destroy();
        assertFalse(app.hasReceiverForIntent(refresh));
        assertFalse(app.hasReceiverForIntent(new Intent("ChangeLayout")));
    }
}
