/*
 * Name sort button handler: unless name (mode 1) is active, it turns the button blue and reloads
 * with the "Name" key. It refills the shared adapter, then resets the old button and records mode
 * 1.
 */
package com.quavinix.speedo.history;

import android.graphics.Color;
import android.view.View;

class SortByNameListener implements View.OnClickListener 
{
	final HistoryFragment fragment;
	
	SortByNameListener(HistoryFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		if(fragment.sortMode!=1)
		{
			fragment.sortNameButton.setBackgroundColor(Color.parseColor("#0099FF"));
			fragment.results = fragment.loadResults("Name");
			fragment.adapter.clear();
			fragment.adapter.addAll(fragment.results);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateSortHighlight(1);
		}
	}
}
