/*
 * Draws one history row per stored Result: upload, download, ping, network name, date and a Wi-Fi
 * or cellular icon. The list passed in is the same object the ArrayAdapter superclass stores. So
 * clear and addAll on the adapter, as HistoryFragment calls them, change what getCount and getView
 * read. Each row is tagged with its result id so HistoryItemClickListener can open the details
 * screen.
 */
package com.quavinix.speedo.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinix.speedo.R;
import com.quavinix.speedtestlibrary.Result;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter
{
	private final Context context;
	/**
	 * Shared with the superclass; getResult, getCount and getView all index into it.
	 */
	private final ArrayList results;
	private int layoutId;
	
	public HistoryAdapter(Context c, ArrayList resultList)
	{	
		super(c,R.layout.history_row, resultList);
		context = c;
		layoutId = R.layout.history_row;
		results = resultList;
	}
	
	public Result getResult(int position) 
	{
		return (Result) results.get(position);
	}
	
	@Override
	public int getCount() 
	{
		return results.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return getResult(position);
	}
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) 
	{
		
		// Reuses a recycled row when the list supplies one; otherwise inflates history_row
		// unattached, since ListView attaches it itself.
		if(rowView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(layoutId, parent, false);
		}
		
		TextView uploadSpeedHistory = (TextView) rowView.findViewById(R.id.upload_speed_history);
		TextView downloadSpeedHistory = (TextView) rowView.findViewById(R.id.download_speed_history);
		TextView pingSpeedHistory = (TextView) rowView.findViewById(R.id.ping_history_text);
		
		TextView historyNetwork = (TextView) rowView.findViewById(R.id.history_network_name);
		TextView historyDate = (TextView) rowView.findViewById(R.id.history_dateTime);
		ImageView historyConnection =  (ImageView) rowView.findViewById(R.id.history_connection);
		
		//Get the result
		Result res = (Result) results.get(position);
		
		// -1 marks a value that was not measured; for example 12.5 shows as "12.50 Mbps" and -1
		// shows as "--.--".
		if(res.getUpload()!=-1)
		{
			uploadSpeedHistory.setText(String.format("%.2f",res.getUpload())+" Mbps");
		}
		else
		{
			uploadSpeedHistory.setText("--.--");
		}
		
		if(res.getDownload()!=-1)
		{
			downloadSpeedHistory.setText(String.format("%.2f",res.getDownload())+" Mbps");
		}
		else
		{
			downloadSpeedHistory.setText("--.--");
		}
		
		if(res.getPingTime()!=-1)
		{
			// Ping has no decimals; for example 23.6 is formatted as "24 ms".
			pingSpeedHistory.setText(String.format("%.0f",res.getPingTime())+" ms");
		}
		else
		{
			pingSpeedHistory.setText("--");
		}
		
		if(res.getNetworkName()!=null)
		{
			historyNetwork.setText(res.getNetworkName());
		}
		else
		{
			historyNetwork.setText("");
		}
		
		//Set the date in date
		if(res.getDateTime()!=null)
		{
			historyDate.setText(res.getDateTime());
		}
		else
		{
			historyDate.setText("");
		}
		
		//set the network type icon in row
		if(res.getNetworkType()!=null)
		{	
			// Any non-null type other than "Wifi" (case ignored) gets the 4G icon.
			if(res.getNetworkType().equalsIgnoreCase("Wifi"))
			{
				historyConnection.setImageResource(com.quavinix.speedo.R.drawable.icon_wifi);
			}
			else
			{
				historyConnection.setImageResource(com.quavinix.speedo.R.drawable.icon_4g);				
			}
		}
		else
		{
			historyConnection.setImageDrawable(null);
		}
		
		
		//Assign the resultid to the view tag
		rowView.setTag(res.getId());
		
		//return the new view
		return rowView;	
	}
}
