package com.renrania;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    @Test
    public void startShowsFivePagesAndTheLoginHeader() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Prayer", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        pager.setCurrentItem(2);
        assertEquals("Quotes", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView name = activity.findViewById(R.id.fname);
        assertEquals("Login", name.getText().toString());
    }
}
