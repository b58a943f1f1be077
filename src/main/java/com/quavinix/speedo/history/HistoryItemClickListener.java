/*
 * Opens ResultDetailsActivity for a tapped history row.
 */
package com.quavinix.speedo.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener 
{
	final HistoryFragment fragment;
	
	HistoryItemClickListener(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}
	
	
	//Open the result details activity
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Intent intent = new Intent(fragment.activity,ResultDetailsActivity.class);
		// The row tag is the result id set by HistoryAdapter, passed as the int extra "Result"
		// that ResultDetailsActivity reads in onResume.
		intent.putExtra("Result", ((Integer)view.getTag()).intValue());
		fragment.startActivity(intent);
	}
}
