/*
 * Lists the stored speed test history with four sort buttons: date, name, upload and download. The
 * host activity, adapter, result list, list view, buttons and current sortMode are all static, so
 * the sort listeners reach them through the class. The lifecycle sets them up in order. onAttach
 * stores the activity used to open ResultsDatabase, and onCreateView finds the buttons. onStart
 * builds the adapter and wires the buttons, and onResume attaches the adapter and reloads every
 * result.
 */
package com.quavinix.speedo.history;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quavinix.speedo.R;
import com.quavinix.speedo.ResultsDatabase;

import java.util.ArrayList;

public class HistoryFragment extends ListFragment 
{	
	static Activity activity;
	
	/**
	 * Created in onStart; refreshList and the sort listeners assume it already exists.
	 */
	public static HistoryAdapter adapter;
	
	/**
	 * Each load replaces this reference; the adapter keeps its own list and receives new rows
	 * through addAll.
	 */
	static ArrayList results = new ArrayList();
	
	private static ListView listView;
	
	/**
	 * 0 date, 1 name, 2 upload, 3 download; it starts at 0, so the date button counts as active at
	 * first.
	 */
	static int sortMode = 0;
	
	static Button sortDateButton;
	static Button sortNameButton;
	
	static ImageButton sortUploadButton;
	static ImageButton sortDownloadButton;
	
	private View headerView;
	
	//Returns a new instance of the History Fragment
	public static HistoryFragment newInstance() 
	{
		HistoryFragment fragment = new HistoryFragment();
		
		Bundle args = new Bundle();
		
		// The bundle is empty but attached, so getArguments returns a bundle rather than null.
		fragment.setArguments(args);

		return fragment;
	}
	
	//Return the specified list of results
	static ArrayList loadResults(String sortKey)
	{
		// Needs the activity stored in onAttach; the listeners pass "Date", "Name", "Upload" or
		// "Download" as sortKey.
		ResultsDatabase db = new ResultsDatabase(activity.getBaseContext());
		return db.loadSortedResults(sortKey);
	}
	
	public static void refreshList()
	{
		// Uses loadAllResults, with no sort key, and requires onStart to have created the adapter.
		results = loadAllResults();
		adapter.clear();
		adapter.addAll(results);
		adapter.notifyDataSetChanged();
	}
	
	
	//Update the sort button in list
	static void updateSortHighlight(int newSortMode)
	{
		// Resets the button of the old mode before recording the new one; the caller highlights
		// the new button itself. For example, going from upload (2) to date (0) turns the upload
		// button white with its blue icon again.
		switch(sortMode)
		{
		case 0:
			sortDateButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
			sortDateButton.setTextColor(Color.parseColor("#000000"));
			break;
			
		case 1:
			sortNameButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
			sortNameButton.setTextColor(Color.parseColor("#000000"));
			break;
			
		case 2:
			sortUploadButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
			sortUploadButton.setImageResource(R.drawable.icon_sort_upload_blue);
			break;
			
		case 3:
			sortDownloadButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
			sortDownloadButton.setImageResource(R.drawable.icon_sort_download_blue);
			break;
		}
		
		sortMode = newSortMode;
	}
	
	//Open the results database
	private static ArrayList loadAllResults()
	{
		ResultsDatabase db = new ResultsDatabase(activity.getBaseContext());
		return db.loadAllResults();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity hostActivity)
	{
		super.onAttach(hostActivity);
		
		// Kept statically because every static loader opens the database through it.
		activity = hostActivity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceStates) 
	{
		//Inflate the new view
		View view = inflater.inflate(R.layout.fragment_history, rootView, false);
		
		// Stored statically so updateSortHighlight and the listeners can reach them without a
		// fragment instance.
		sortDateButton = (Button) view.findViewById(R.id.history_sort_date);
		sortNameButton = (Button) view.findViewById(R.id.history_sort_name);
		sortUploadButton = (ImageButton) view.findViewById(R.id.history_sort_upload);
		sortDownloadButton = (ImageButton) view.findViewById(R.id.history_sort_download);
		
		
		return view;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		listView.removeHeaderView(headerView);
	}
	
	@Override
	public void onResume()
	{
		// Runs after onStart, so the adapter exists. It is attached, a row click handler is set,
		// and refreshList fills the list from the database.
		super.onResume();
		
		//Open the results database
		//Load all the results
		results = loadAllResults();
		
		//Set the adapter
		listView.setAdapter(adapter);
		
		//Set the item click listener
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		refreshList();		
	}
	
	@Override
	public void onStart()
	{
		// Runs after onCreateView, so getListView and the button fields are ready. A new adapter
		// is built on every start over the current static results list.
		super.onStart();
		
		//Initialize the listview
		listView = getListView();

		//Initialize the List
	    adapter = new HistoryAdapter(activity.getBaseContext(), results);
	    
	    //Button Clicks
	    sortDateButton.setOnClickListener(new SortByDateListener(this));
	    sortNameButton.setOnClickListener(new SortByNameListener(this));
	    sortUploadButton.setOnClickListener(new SortByUploadListener(this));
	    sortDownloadButton.setOnClickListener(new SortByDownloadListener(this));
	}
}
