/*
 * Cancel area of the upgrade dialog: dismisses the dialog held in the activity's upgradeDialog
 * field if it is still showing.
 */
package com.quavinix.speedo.history;

import android.view.View;

class CloseUpgradeDialogListener  implements View.OnClickListener 
{
	final ResultDetailsActivity activity;
	
	CloseUpgradeDialogListener(ResultDetailsActivity resultDetailsActivity)
	{
		this.activity = resultDetailsActivity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(activity.upgradeDialog.isShowing())
		{
			activity.upgradeDialog.dismiss();
		}
	}
}
