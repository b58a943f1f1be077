/*
 * Purchase area of the upgrade dialog: opens the upgrade's store page and closes the dialog. It
 * unlocks nothing itself.
 */
package com.quavinix.speedo.history;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PurchaseListener implements View.OnClickListener
{
	final ResultDetailsActivity activity;
	
	PurchaseListener(ResultDetailsActivity resultDetailsActivity)
	{
		this.activity = resultDetailsActivity;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try
		{
			activity.startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			Toast.makeText(activity, "No app store is installed.", Toast.LENGTH_SHORT).show();
		}
		activity.upgradeDialog.dismiss();
	}
}
