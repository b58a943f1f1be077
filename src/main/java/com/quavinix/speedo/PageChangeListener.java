package com.quavinix.speedo;

import android.support.v4.view.cr;
import android.support.v7.app.ActionBar;

/**
 * Moves the action-bar tab selection to follow swipes between pages.
 */
class PageChangeListener extends cr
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
  public void a(int position)
  {
    actionBar.a(position);
  }

}
