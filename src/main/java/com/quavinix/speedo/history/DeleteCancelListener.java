/*
 * NO button of the delete confirmation; it only cancels the dialog and leaves the result in place.
 */
package com.quavinix.speedo.history;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final DetailsItemClickListener detailsListener;
	
	DeleteCancelListener(DetailsItemClickListener detailsListener)
	{
		this.detailsListener=detailsListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
