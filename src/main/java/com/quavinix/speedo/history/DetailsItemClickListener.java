/*
 * Handles taps on the details list by the row tag that ResultDetailsAdapter sets. Tag 3 opens the
 * activity's upgrade dialog, and tag 6 asks for confirmation before deleting; other tags do
 * nothing.
 */
package com.quavinix.speedo.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DetailsItemClickListener implements AdapterView.OnItemClickListener 
{
	final ResultDetailsActivity activity;
	
	DetailsItemClickListener(ResultDetailsActivity activity)
	{
		this.activity=activity;
	}
	
	//Handle clicks on the detail rows
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		switch((Integer)view.getTag())
		{
		case 3:
			activity.showUpgradeDialog();
			break;
			
		case 6:
			//Show the confirmation dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("Confirm Delete...");
			builder.setMessage("Are you sure you want to delete this result?");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton("YES",new DeleteConfirmListener(this));			
			builder.setNegativeButton("NO",new DeleteCancelListener(this));		
			builder.show();
			
			break;
		}
	}
}
