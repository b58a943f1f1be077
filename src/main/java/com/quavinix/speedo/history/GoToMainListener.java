/*
 * OK button of the "Result Already Deleted" alert: starts MainActivity without finishing the
 * details activity.
 */
package com.quavinix.speedo.history;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavinix.speedo.MainActivity;

class GoToMainListener implements DialogInterface.OnClickListener
{
	final ResultDetailsActivity activity;
	
	GoToMainListener(ResultDetailsActivity resultDetailsActivity)
	{
		this.activity=resultDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(activity.getBaseContext(),MainActivity.class);	
     	activity.startActivity(intent);
	}
}
