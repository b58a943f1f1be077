/*
 * Hosts a ViewPager whose pages come from SectionsPagerAdapter and mirrors them as action bar
 * tabs, keeping the two in step in both directions. Choosing a tab moves the pager, and
 * PageChangeListener selects the matching tab when a page is swiped. The chosen position is kept
 * in the static selectedTab and passed to Constants.setSelectedTab, and onResume returns the pager
 * to it. onStart and onStop report the activity's visible span to EasyTracker, and onCreate loads
 * a banner ad.
 */
package com.quavinix.speedo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavinix.speedtestlibrary.Constants;

public class MainActivity extends ActionBarActivity implements ActionBar.TabListener
{
  /**
   * Static, so every instance shares it; onCreate resets it to 0, so a newly created activity
   * starts on the first page.
   */
  public static int selectedTab;

  SectionsPagerAdapter pagerAdapter;
  ViewPager pager;
  public Constants constants;

  @Override
  public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
  {
    Constants.setSelectedTab(tab.getPosition());
    selectedTab = tab.getPosition();
    pager.setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
  {
  }

  @Override
  public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    com.a.a.d.a(this);

    setContentView(R.layout.activity_main);

    // Set up the action bar.
    final ActionBar actionBar = getSupportActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);

    // Create the adapter that will return a fragment for each of the three
    // primary sections of the activity.
    constants = new Constants();
    // The adapter and pager are set up before the tabs are added. Adding the first tab can select
    // it, which calls onTabSelected, and that method uses pager.
    selectedTab = 0;
    pagerAdapter = new SectionsPagerAdapter(MainActivity.this, getSupportFragmentManager());

    // Set up the ViewPager with the sections adapter.
    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(new PageChangeListener(this, actionBar));

    // Adds one tab per adapter page, titled by getPageTitle, so tab positions equal page
    // positions.
    for (int i = 0; i < pagerAdapter.getCount(); i++)
    {
      actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(MainActivity.this));
    }

    AdView mAdView = (AdView) findViewById(R.id.ad);
    mAdView.loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    pager.setCurrentItem(selectedTab);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }
}
