/*
 * Builds the about tab's view in code: a centred TextView with the app name and the installed
 * package's versionName, or a fixed fallback text when the package manager cannot find this
 * package.
 */
package com.quavinix.speedo.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinix.speedo.R;

/**
 * The about page: the app's name and version.
 */
public class AboutFragment extends Fragment
{
  public static AboutFragment newInstance()
  {
    AboutFragment fragment = new AboutFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    String version;
    try
    {
      version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e)
    {
      version = "not available";
    }
    TextView text = new TextView(getActivity());
    text.setGravity(Gravity.CENTER);
    // With versionName "1.0" the text is the app name, a line break, then "Version 1.0".
    text.setText(getString(R.string.app_name) + "\nVersion " + version);
    return text;
  }
}
