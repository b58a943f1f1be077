/*
 * Reloads the history list after a new result is saved, when the history page is up.
 */
package com.quavinix.speedo.history;

public class HistoryRefresher
{
	public static void refresh()
	{
		// The adapter exists once the history page has started.
		if(HistoryFragment.adapter != null)
		{
			HistoryFragment.refreshList();
		}
	}
}
