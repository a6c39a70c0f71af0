package com.garrilia.photogellerry;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.garrilia.photogellerry.activity.DrawerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.MediaProvider;

/**
 * What a device gives the app in the tests: the external storage folder with its files, the media
 * provider over it, the storage permissions, and the launcher activity.
 */
final class Device {

    private Device() {
    }

    /** Makes folder the external storage, answered by the stand-in media provider, with storage granted. */
    static void storage(File folder) {
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a small file at root/path, last modified at the given time. */
    static File file(File root, String path, long modified) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes("UTF-8"));
        }
        file.setLastModified(modified);
        return file;
    }

    static DrawerActivity start() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
