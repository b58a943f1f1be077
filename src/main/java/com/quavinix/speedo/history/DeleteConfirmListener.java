/*
 * YES button of the delete confirmation: removes the activity's loaded result from
 * ResultsDatabase, then finishes the details screen.
 */
package com.quavinix.speedo.history;

import android.content.DialogInterface;

import com.quavinix.speedo.ResultsDatabase;

class DeleteConfirmListener  implements DialogInterface.OnClickListener
{
	final DetailsItemClickListener detailsListener;
	
	DeleteConfirmListener(DetailsItemClickListener detailsListener)
	{
		this.detailsListener=detailsListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//Delete the result from db
		ResultsDatabase db = new ResultsDatabase(detailsListener.activity.getBaseContext());
		// Deletes the Result loaded in onResume; finishing right after means the deleted result is
		// not drawn again.
		db.deleteResult(detailsListener.activity.result);
		
		//Finish the activity
		detailsListener.activity.finish();
	}
}
