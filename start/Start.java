/*
 * Drives the real DrawerActivity under Robolectric with native graphics on a 360x640 dp xhdpi
 * screen, then reports the home screen as text and as a PNG. The media system property must name a
 * folder; it becomes external storage, and MediaProvider is registered under the authority
 * "media". After setup, the main looper is advanced in 100 ms steps while real time passes. The
 * image fragment is then sought among the child fragments of the first top-level fragment; if none
 * is an ImageFragment, images stays null and the folder loop throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.fragment.ImageFragment;
import com.garrilia.photogellerry.fragment.VideoFragment;
import com.garrilia.photogellerry.model.ModelImageFolder;
import com.garrilia.photogellerry.model.ModelVideoFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import media.MediaProvider;

/**
 * Starts the app as a device would (not a test): external storage is the folder given as -Dmedia, the
 * stand-in media provider answers from it, the storage permission is granted, and DrawerActivity is
 * launched. Prints what the home screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // System.getProperty returns null when -Dmedia is missing, and new File(null) then throws
        // NullPointerException.
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("media")).getAbsoluteFile().toPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Granted before the activity is built, so its start already finds both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The main looper runs as on a device for a moment, so the images decoded in the background show.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds give about two seconds of looper time and two of wall time; idleFor
            // runs whatever is due on the main looper, and the sleep lets background threads
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.toolbarTitle)).getText());
        ImageFragment images = null;
        // Only the first top-level fragment's children are searched; if several are
        // ImageFragments, the last one found wins.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof ImageFragment) {
                images = (ImageFragment) f;
            }
        }
        System.out.println("Photo folders:");
        for (ModelImageFolder folder : images.imageFolders) {
            // Each line is a folder's name and its image count, such as "  Camera (3)".
            System.out.println("  " + folder.getStrFolder() + " (" + folder.getImagePath().size() + ")");
        }
        View page = images.getView();
        System.out.println("Grid: " + ((TextView) page.findViewById(R.id.tvFolderName)).getText() + ", "
                + ((RecyclerView) page.findViewById(R.id.rvFolder)).getAdapter().getItemCount() + " images");
        System.out.println("Video folders:");
        for (ModelVideoFolder folder : VideoFragment.videoFolders) {
            System.out.println("  " + folder.getStrFolder() + " (" + folder.getVideoPath().size() + ")");
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and PNG is lossless, so the quality value
        // of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}
