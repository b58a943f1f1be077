/*
 * Supplies the three pages shown in MainActivity's pager and tabs: position 0 is the speed test, 1
 * the history and 2 the about page. getItem builds a fresh fragment for each position, and
 * getPageTitle reads the matching string resource upper-cased in the default locale.
 */
package com.quavinix.speedo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavinix.speedo.about.AboutFragment;
import com.quavinix.speedo.history.HistoryFragment;
import com.quavinix.speedo.speedtest.SpeedTestFragment;

import java.util.Locale;

public class SectionsPagerAdapter extends FragmentPagerAdapter
{

  final MainActivity activity;

  public SectionsPagerAdapter(MainActivity activity, FragmentManager fm)
  {
    super(fm);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position)
  {
    // Any position outside 0 to 2 yields this plain empty Fragment.
    Fragment fragment = new Fragment();
    switch (position)
    {
      case 0:
        fragment = SpeedTestFragment.newInstance();
        break;

      case 1:
        fragment = HistoryFragment.newInstance();
        break;

      case 2:
        fragment = AboutFragment.newInstance();
        break;

      default:
        break;
    }

    return fragment;
  }

  @Override
  public int getCount()
  {
    // Must equal the number of cases in getItem and getPageTitle; MainActivity adds one tab per
    // page based on this count.
    return 3;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    String title = null;
    Locale locale = Locale.getDefault();
    switch (position)
    {
      case 0:
        title = activity.getString(R.string.SpeedTest).toUpperCase(locale);
        break;

      case 1:
        title = activity.getString(R.string.History).toUpperCase(locale);
        break;

      case 2:
        title = activity.getString(R.string.About).toUpperCase(locale);
        break;

      default:
        break;
    }

    return title;
  }
}
