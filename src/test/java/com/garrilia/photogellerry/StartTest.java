package com.garrilia.photogellerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrilia.photogellerry.activity.DrawerActivity;
import com.garrilia.photogellerry.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnHomeTitledWithTheAppName() {
        DrawerActivity activity = Device.start();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain_main) instanceof HomeFragment);
    }
}
