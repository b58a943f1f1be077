/*
 * Download sort button handler: unless download (mode 3) is active, it turns the button blue with
 * a white icon and reloads with the "Download" key. It refills the shared adapter, then lets
 * updateSortHighlight reset the previously active button and record mode 3.
 */
package com.quavinix.speedo.history;

import android.graphics.Color;
import android.view.View;

import com.quavinix.speedo.R;

class SortByDownloadListener implements View.OnClickListener
{
	final HistoryFragment fragment;
	
	SortByDownloadListener(HistoryFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		if(fragment.sortMode!=3)
		{
			fragment.sortDownloadButton.setBackgroundColor(Color.parseColor("#0099FF"));
			fragment.sortDownloadButton.setImageResource(R.drawable.icon_download_white);
			fragment.results = fragment.loadResults("Download");
			fragment.adapter.clear();
			fragment.adapter.addAll(fragment.results);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateSortHighlight(3);
		}
	}
}
