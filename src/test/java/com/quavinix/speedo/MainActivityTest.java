/*
 * Robolectric tests of the main screen started through Screens. The action bar must carry three
 * tabs kept in step with the ViewPager in both directions, and the about page must show the app
 * name and version.
 */
package com.quavinix.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.quavinix.speedo.about.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tabsAndPagerStayInStep() {
        MainActivity activity = Screens.launchMain().get();
        ActionBar bar = activity.getSupportActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, bar.getTabCount());
        assertEquals("SPEED TEST", bar.getTabAt(0).getText());
        assertEquals("HISTORY", bar.getTabAt(1).getText());
        assertEquals("ABOUT", bar.getTabAt(2).getText());
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());

        // Selecting a tab must move the pager and record the index in MainActivity.selectedTab;
        // idling the main looper runs the work posted by the change first.
        bar.selectTab(bar.getTabAt(2));
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, MainActivity.selectedTab);

        // The reverse direction: paging must select the matching tab.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bar.getSelectedNavigationIndex());
    }

    @Test
    public void aboutPageShowsNameAndVersion() {
        MainActivity activity = Screens.launchMain().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The page fragment exists only after the pager has moved to it and the looper has run.
        AboutFragment about = (AboutFragment) Screens.page(activity, 2);
        String text = ((TextView) about.getView()).getText().toString();
        // The message argument shows the actual text when the check fails.
        assertTrue(text, text.contains("Speed Test") && text.contains("Version 1.0"));
    }
}
