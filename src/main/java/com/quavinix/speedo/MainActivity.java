package com.quavinix.speedo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.d;

import com.google.analytics.tracking.android.n;
import com.google.android.gms.ads.AdView;
import com.quavinix.speedtestlibrary.Constants;

/**
 * Hosts three tabs backed by a ViewPager; tab selection and page swipes are kept in sync in both
 * directions.
 */
public class MainActivity extends ActionBarActivity implements d
{
  public static int selectedTab;

  SectionsPagerAdapter pagerAdapter;
  ViewPager pager;
  public Constants constants;

  @Override
  public void a(android.support.v7.app.c tab, FragmentTransaction fragmentTransaction)
  {
    // Stores the tab in both the shared constants and the static field so onResume can restore the
    // page.
    Constants.setSelectedTab(tab.a());
    selectedTab = tab.a();
    pager.setCurrentItem(tab.a());
  }

  @Override
  public void b(android.support.v7.app.c tab, FragmentTransaction fragmentTransaction)
  {
  }

  @Override
  public void c(android.support.v7.app.c tab, FragmentTransaction fragmentTransaction)
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    com.a.a.d.a(this);

    setContentView(R.layout.activity_main);

    // Set up the action bar.
    final ActionBar actionBar = a();
    actionBar.b(2);
    actionBar.c(false);
    actionBar.a(false);

    // Create the adapter that will return a fragment for each of the three
    // primary sections of the activity.
    constants = new Constants();
    // Reset on every create, so a recreated activity starts at the first tab.
    selectedTab = 0;
    pagerAdapter = new SectionsPagerAdapter(MainActivity.this, getSupportFragmentManager());

    // Set up the ViewPager with the sections adapter.
    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(new PageChangeListener(this, actionBar));

    // One tab per adapter page; the tab index must equal the page index for selection sync.
    for (int i = 0; i < pagerAdapter.getCount(); i++)
    {
      actionBar.a(actionBar.b().a(pagerAdapter.getPageTitle(i)).a(MainActivity.this));
    }

    AdView mAdView = (AdView) findViewById(R.id.ad);
    mAdView.a(new com.google.android.gms.ads.d().a());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Restores the last selected tab after returning.
    pager.setCurrentItem(selectedTab);

    // Paired with the call in onStop, so analytics start and stop with the visible lifecycle.
    n.a().a(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    n.a().b(this);
  }
}
