/*
 * Upload sort button handler: unless upload (mode 2) is active, it turns the button blue with a
 * white icon and reloads with the "Upload" key. It refills the shared adapter, then lets
 * updateSortHighlight reset the previously active button and record mode 2.
 */
package com.quavinix.speedo.history;

import android.graphics.Color;
import android.view.View;

import com.quavinix.speedo.R;

class SortByUploadListener  implements View.OnClickListener 
{
	final HistoryFragment fragment;
	
	SortByUploadListener(HistoryFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v)
	{	
		if(fragment.sortMode!=2)
		{
			fragment.sortUploadButton.setBackgroundColor(Color.parseColor("#0099FF"));
			fragment.sortUploadButton.setImageResource(R.drawable.icon_upload_white);
			
			fragment.results = fragment.loadResults("Upload");
			fragment.adapter.clear();
			fragment.adapter.addAll(fragment.results);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateSortHighlight(2);
		}
	}
}
