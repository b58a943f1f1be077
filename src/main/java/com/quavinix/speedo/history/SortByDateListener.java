/*
 * Date sort button handler: unless date (mode 0) is already active, it turns the button blue and
 * resets the previous button via updateSortHighlight. It then reloads with the "Date" key and
 * refills the shared adapter.
 */
package com.quavinix.speedo.history;

import android.graphics.Color;
import android.view.View;

class SortByDateListener implements View.OnClickListener 
{
	final HistoryFragment fragment;
	
	SortByDateListener(HistoryFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		if(fragment.sortMode!=0)
		{
			fragment.sortDateButton.setBackgroundColor(Color.parseColor("#0099FF"));
			fragment.updateSortHighlight(0);
			fragment.results = fragment.loadResults("Date");
			fragment.adapter.clear();
			fragment.adapter.addAll(fragment.results);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
