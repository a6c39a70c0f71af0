/*
 * Checks each of the 22 entries of the viewer's animation picker in order. Picking entry i must
 * store its label under "transformation" and install the transformer class listed at EXPECTED[3i]
 * on the pager. That transformer must leave a 100x100 page unchanged at position 0, and at 0.5
 * give the property listed at EXPECTED[3i+1] the value listed at EXPECTED[3i+2]. Last, a viewer
 * reopened on another image must keep the last pick.
 */
package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Property;
import android.view.View;

import com.garrilia.photogellerry.common.Preferences;
import com.garrilia.photogellerry.fragment.ImageFragment;
import com.garrilia.photogellerry.transformations.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhotosTransitionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // In the picker's order: the transformer, and what it has changed on a 100x100 page at 0.5.
    private static final Object[] EXPECTED = {
            SimpleTransformation.class, View.ALPHA, 1f,
            DepthTransformation.class, View.SCALE_X, 0.875f,
            ZoomOutTransformation.class, View.SCALE_X, 0.85f,
            Clock_SpinTransformation.class, View.ROTATION, -180f,
            AntiClockSpinTransformation.class, View.ROTATION, 180f,
            FidgetSpinTransformation.class, View.ROTATION, -630f,
            VerticalFlipTransformation.class, View.ROTATION_X, 90f,
            HorizontalFlipTransformation.class, View.ROTATION_Y, 90f,
            PopTransformation.class, View.SCALE_X, 0.5f,
            FadeOutTransformation.class, View.ALPHA, 0.5f,
            CubeOutRotationTransformation.class, View.ROTATION_Y, 45f,
            CubeInRotationTransformation.class, View.ROTATION_Y, -45f,
            CubeOutScalingTransformation.class, View.SCALE_X, 0.75f,
            CubeInScalingTransformation.class, View.SCALE_Y, 0.75f,
            CubeOutDepthTransformation.class, View.ALPHA, 0.75f,
            CubeInDepthTransformation.class, View.ROTATION_Y, -45f,
            HingeTransformation.class, View.TRANSLATION_X, -50f,
            GateTransformation.class, View.ROTATION_Y, -45f,
            TossTransformation.class, View.ROTATION_X, 270f,
            FanTransformation.class, View.ROTATION, 45f,
            SpinnerTransformation.class, View.ROTATION, -180f,
            VerticalShutTransformation.class, View.SCALE_Y, 0f,
    };

    private static ViewPager.PageTransformer installed(DialogFragment viewer) throws Exception {
        // The installed transformer is read by reflection from ViewPager's private
        // mPageTransformer field.
        Field field = ViewPager.class.getDeclaredField("mPageTransformer");
        field.setAccessible(true);
        return (ViewPager.PageTransformer) field.get(viewer.getView().findViewById(R.id.viewPager));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyLabelOfThePickerInstallsItsOwnTransformerAndIsKept() throws Exception {
        ImageFragment photos = PhotosTest.start(tmp.getRoot(), "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg");
        DialogFragment viewer = PhotosTest.open(photos, 0);
        String[] labels = photos.getResources().getStringArray(R.array.animationArray);
        assertEquals(22, labels.length);
        // one page for all, so each transformer starts from what the one before left on it
        View page = new View(photos.getContext());
        page.layout(0, 0, 100, 100);
        for (int i = 0; i < labels.length; i++) {
            // The picker dialog is reopened for every entry, and the row is found by adapter
            // position. findViewHolderForAdapterPosition returns null for a row that is not laid
            // out.
            viewer.getView().findViewById(R.id.ivAnimate).performClick();
            Device.idle();
            RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvAnimation);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Device.idle();
            assertEquals(labels[i], new Preferences(photos.getContext()).getString("transformation"));
            ViewPager.PageTransformer transformer = installed(viewer);
            assertEquals(labels[i], EXPECTED[3 * i], transformer.getClass());
            transformer.transformPage(page, 0f);
            // Since the page keeps the previous transformer's changes, this passes only if the
            // call at 0 clears them. For example, FidgetSpin at 0.5 leaves alpha 0 and rotation
            // -630, and VerticalFlip's own onTransform never sets rotation.
            assertTrue(labels[i], page.getMatrix().isIdentity() && page.getAlpha() == 1f);
            transformer.transformPage(page, 0.5f);
            // The value is compared within 0.01.
            assertEquals(labels[i], (Float) EXPECTED[3 * i + 2], ((Property<View, Float>) EXPECTED[3 * i + 1]).get(page), 0.01f);
        }

        viewer.getView().findViewById(R.id.ivBack).performClick();
        Device.idle();
        // The viewer opened on the second image starts with VerticalShut, the last one picked, so
        // the stored choice is applied on open.
        assertTrue(installed(PhotosTest.open(photos, 1)) instanceof VerticalShutTransformation);
    }
}
