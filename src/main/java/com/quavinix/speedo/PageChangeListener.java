/*
 * Selects the action bar tab whose position matches the page the ViewPager has just settled on,
 * the reverse of what MainActivity.onTabSelected does.
 */
package com.quavinix.speedo;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

  final MainActivity activity;
  private final ActionBar actionBar;

  PageChangeListener(MainActivity activity, ActionBar actionBar)
  {
    super();
    this.activity = activity;
    this.actionBar = actionBar;
  }

  @Override
  public void onPageSelected(int position)
  {
    actionBar.setSelectedNavigationItem(position);
  }

}
