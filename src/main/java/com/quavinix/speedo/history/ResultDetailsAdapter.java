/*
 * Feeds the details list a fixed set of seven rows built from one Result. The rows are:
 * connection, speeds, data and times, network addresses with trace hops, server and coordinates, a
 * separator, and a delete row. Each position has its own view type and layout, and its tag is set
 * to the same number, which DetailsItemClickListener switches on. Missing values arrive as
 * sentinels and show as dashes or "N/A". The sentinels are -1 for measurements, -200 for
 * coordinates, null for text, and zero or less for trace hops.
 */
package com.quavinix.speedo.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinix.speedo.R;
import com.quavinix.speedtestlibrary.Result;

public class ResultDetailsAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Read on every getView call; ResultDetailsActivity builds the adapter only after the load
	 * returned a result.
	 */
	private Result result;
	
	public ResultDetailsAdapter(Context context, Result result)
	{
		this.context = context;
		this.result = result;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		// Matches the seven cases in getView; adding a row means changing this, getViewTypeCount
		// and both switches together.
		return 7;
	}
	
	@Override
	public Object getItem(int position) 
	{
		// No item objects are exposed; rows are identified by position or by the view tag.
		return null;
	}
	
	@Override
	public long getItemId(int position) 
	{
		return 0;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		int viewType;
		
		// Each position is its own type, so a recycled view only ever returns to the same slot;
		// positions outside 0 to 6 fall back to type 0.
		switch(position)
		{
		case 0:
			viewType = 0;
			break;
			
		case 1:
			viewType = 1;
			break;
			
		case 2:
			viewType = 2;
			break;
			
		case 3:
			viewType = 3;
			break;
			
		case 4:
			viewType = 4;
			break;
			
		case 5:
			viewType = 5;
			break;
			
		case 6:
			viewType = 6;
			break;
			
		default:
			viewType = 0;
			break;
		}
		
		return viewType;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// ListView requires every value from getItemViewType to be below this count, so it must
		// stay above 6.
		return 7;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		//Get the correct layout for the position
		View rowView = convertView;

		// convertView is not reused: every case inflates a fresh layout, so the passed-in view is
		// returned only through the default case.
		switch(getItemViewType(position))
		{
		// Rows are inflated with a null parent, so the root layout params of each row XML are not
		// applied.
		case 0:
			//Connection
			rowView = inflater.inflate(R.layout.details_connection_row, null);
			
			//Set the text views
			TextView detailsNetwork = (TextView) rowView.findViewById(R.id.details_network_name);
			if(result.getNetworkName()!=null)
			{
				detailsNetwork.setText(result.getNetworkName());
			}
			else
			{
				detailsNetwork.setText("N/A");
			}
			
			TextView detailsDate = (TextView) rowView.findViewById(R.id.details_dateTime);
			if(result.getDateTime()!=null)
			{
				detailsDate.setText(result.getDateTime());
			}
			else
			{
				detailsDate.setText("N/A");	
			}
			
			ImageView detailsConnection = (ImageView) rowView.findViewById(R.id.details_connection);
			
			// A null network type falls back to the Wi-Fi icon here, whereas the history row
			// leaves its icon as it was.
			if(result.getNetworkType()!=null)
			{
				if(result.getNetworkType().equalsIgnoreCase("Wifi"))
				{
					detailsConnection.setImageResource(com.quavinix.speedo.R.drawable.icon_wifi);
				}
				else
				{
					detailsConnection.setImageResource(com.quavinix.speedo.R.drawable.icon_4g);				
				}
			}
			else
			{
				detailsConnection.setImageResource(com.quavinix.speedo.R.drawable.icon_wifi);
			}
			
			//Set the row view tag
			rowView.setTag(0);
			
			//Set the clickable property
			rowView.setClickable(true);
			
			break;
			
		case 1:
			//Results
			rowView = inflater.inflate(R.layout.details_results_row, null);
			TextView detailsPing = (TextView) rowView.findViewById(R.id.details_ping_speed);
			TextView detailsUp = (TextView) rowView.findViewById(R.id.details_up_speed);
			TextView detailsDown = (TextView) rowView.findViewById(R.id.details_download_speed);
			
			// -1 means not measured; for example a ping of 31.4 shows "31 ms" and an upload of 5.5
			// shows "5.50 Mbps".
			if(result.getPingTime()!=-1)
			{
				detailsPing.setText(String.format("%.0f",result.getPingTime())+" ms");
			}
			else
			{
				detailsPing.setText("-- ms");
			}
			
			if(result.getUpload()!=-1)
			{
				detailsUp.setText(String.format("%.2f",result.getUpload())+" Mbps");
			}
			else
			{
				detailsUp.setText("--.-- Mbps");
			}
			
			if(result.getDownload()!=-1)
			{
				detailsDown.setText(String.format("%.2f",result.getDownload())+" Mbps");				
			}
			else
			{
				detailsDown.setText("--.-- Mbps");	
			}
			
			
			//Tag
			rowView.setTag(1);
			
			//Set the clickable property
			rowView.setClickable(true);
			
			break;
			
		case 2:
			//Data
			rowView = inflater.inflate(R.layout.details_data_results_row, null);
			
			TextView detailsDataSent = (TextView) rowView.findViewById(R.id.details_data_sent);
			TextView detailsSendTime = (TextView) rowView.findViewById(R.id.details_send_time);
			TextView detailsRcvdData = (TextView) rowView.findViewById(R.id.details_rcvd_data);
			TextView detailsRcvdTime = (TextView) rowView.findViewById(R.id.details_rcvd_time);
			
			// Data amounts are shown in MB and durations in seconds, two decimals each; -1 marks a
			// missing value.
			if(result.getDataUp()!=-1)
			{
				detailsDataSent.setText(String.format("%.2f",result.getDataUp())+" MB");
			}
			else
			{
				detailsDataSent.setText("-- MB");
			}
			
			if(result.getTimeUp()!=-1)
			{
				detailsSendTime.setText(String.format("%.2f",result.getTimeUp())+" s");
			}
			else
			{
				detailsSendTime.setText("-- s");
			}
			
			if(result.getTimeDown()!=-1)
			{
				detailsRcvdTime.setText(String.format("%.2f",result.getTimeDown())+" s");				
			}
			else
			{
				detailsRcvdTime.setText("-- s");	
			}

			if(result.getDataDown()!=-1)
			{
				detailsRcvdData.setText(String.format("%.2f",result.getDataDown())+" MB");
			}
			else
			{
				detailsRcvdData.setText("-- MB");
			}
			
			//Tag
			rowView.setTag(2);
			
			//Set the clickable property
			rowView.setClickable(true);
			
			break;
		
		// Network row; it is left non-clickable so a tap reaches DetailsItemClickListener's tag 3
		// case, which opens the upgrade dialog.
		case 3:
			//Network
			rowView = inflater.inflate(R.layout.details_network_row, null);
			
			TextView detailsServerIP = (TextView) rowView.findViewById(R.id.details_serverIP);
			TextView detailsClientIP = (TextView) rowView.findViewById(R.id.details_clientIP);
			TextView detailsClientExt = (TextView) rowView.findViewById(R.id.details_clientExt);
			TextView detailsTraceHops = (TextView) rowView.findViewById(R.id.details_trace_hops);
			
			// Zero or negative hop counts show "N/A"; for example 7 shows "7".
			if(result.getTraceHops()>0)
			{
				detailsTraceHops.setText(Integer.toString(result.getTraceHops()));
			}
			else
			{
				detailsTraceHops.setText("N/A");
			}
			
			
			if(result.getServerIP()!=null)
			{
				detailsServerIP.setText(result.getServerIP());
			}
			else
			{
				detailsServerIP.setText("N/A");
			}
			
			if(result.getClientIP()!=null)
			{
				detailsClientIP.setText(result.getClientIP());
			}
			else
			{
				detailsClientIP.setText("N/A");
			}
			
			if(result.getClientExt()!=null)
			{
				detailsClientExt.setText(result.getClientExt());			
			}
			else
			{
				detailsClientExt.setText("N/A");
			}
			
			//Tag
			rowView.setTag(3);
			
			//Set the clickable property
			rowView.setClickable(false);
			
			break;
			
		case 4:
			//Clients Inflate the xml for the server and client
			rowView = inflater.inflate(R.layout.details_client_row, null);
			TextView detailsServer = (TextView) rowView.findViewById(R.id.details_server);
			TextView detailsClientLatLong = (TextView) rowView.findViewById(R.id.details_client);
			
			if(result.getServer()!=null)
			{
				detailsServer.setText(result.getServer());
			}
			else
			{
				detailsServer.setText("N/A");
			}
			
			// -200 marks an unknown coordinate and lies outside any valid latitude or longitude.
			// If either one is missing, both are hidden; for example 10.25 and 20.5 show "10.25,
			// 20.50".
			if(result.getLatitude()!=-200 && result.getLongitude()!=-200)
			{
				detailsClientLatLong.setText(String.format("%.2f", result.getLatitude())+", "+String.format("%.2f", result.getLongitude()));
			}
			else
			{
				detailsClientLatLong.setText("N/A");
			}
			
			//Tag
			rowView.setTag(4);
			
			//Set the clickable property
			rowView.setClickable(true);
			
			break;
			
		// The separator carries no data, and DetailsItemClickListener ignores its tag 5.
		case 5:
			rowView = inflater.inflate(R.layout.details_seperator_row, null);
			
			//Set the row view tag
			rowView.setTag(5);
			
			//Set the clickable property
			rowView.setClickable(true);
			
			break;
		
		// A row marked clickable handles the touch itself and produces no ListView item click.
		// This row is left non-clickable so DetailsItemClickListener receives tag 6 and shows the
		// delete confirmation.
		case 6:
			rowView = inflater.inflate(R.layout.details_delete_row, null);
			
			//Set the row view tag
			rowView.setTag(6);
			
			//Set the clickable property
			rowView.setClickable(false);
			
			break;
			
			// Not reached while getItemViewType only returns 0 to 6; convertView is returned
			// unchanged.
			default:
				break;
		}
		
		return rowView;
	}


}
