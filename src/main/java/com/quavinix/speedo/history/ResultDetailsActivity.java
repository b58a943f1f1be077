/*
 * Shows the details of one stored speed test. The result id arrives as the int extra "Result".
 * onResume loads that row from ResultsDatabase and binds a ResultDetailsAdapter to the list. If no
 * row is found, it shows a non-cancelable alert whose OK button opens MainActivity. Row taps go to
 * DetailsItemClickListener, which can open the upgrade dialog built here or delete the loaded
 * result, so result and upgradeDialog are package-visible for those listeners.
 */
package com.quavinix.speedo.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavinix.speedo.R;
import com.quavinix.speedo.ResultsDatabase;
import com.quavinix.speedtestlibrary.Result;

public class ResultDetailsActivity extends ListActivity
{
	private ListView listView;
	
	/**
	 * Loaded in onResume and null when the id no longer exists; DeleteConfirmListener passes it to
	 * deleteResult.
	 */
	Result result;
	
	/**
	 * Replaced each time showUpgradeDialog runs; CloseUpgradeDialogListener dismisses whichever
	 * instance is stored here.
	 */
	Dialog upgradeDialog;
	
	/**
	 * Called only after onResume has confirmed result is not null, since the adapter reads its
	 * fields whenever rows are drawn.
	 */
	private void bindAdapter()
	{
		ResultDetailsAdapter adapter = new ResultDetailsAdapter(getBaseContext(),result);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Builds a new full-screen translucent dialog on every call; it is cancelable, so the back key
	 * can close it as well as the cancel area.
	 */
	public void showUpgradeDialog()
	{
		upgradeDialog = new Dialog(ResultDetailsActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		upgradeDialog.getWindow().setGravity(Gravity.CENTER);
		upgradeDialog.setContentView(R.layout.upgrade_dialog);
		upgradeDialog.setCancelable(true);
		
        upgradeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        
        LinearLayout purchaseLayout = (LinearLayout) upgradeDialog.findViewById(R.id.ll_upgrade_purchase);
        LinearLayout cancelLayout = (LinearLayout) upgradeDialog.findViewById(R.id.ll_upgrade_cancel);
        
        //Click events
        purchaseLayout.setOnClickListener(new PurchaseListener(this));
        cancelLayout.setOnClickListener(new CloseUpgradeDialogListener(this));
    
        upgradeDialog.show();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {

        super.onCreate(savedInstanceState);  
        setContentView(R.layout.sp_results_details);
        
        listView = getListView();
        // Only the click handler is set here; the adapter is bound later in onResume, once the
        // result has been loaded.
        listView.setOnItemClickListener(new DetailsItemClickListener(this));
        
        //Load Ad
        AdView mAdView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean result;
    	switch(item.getItemId())
    	{
    	
    	// The action bar home button behaves like the back key.
    	case android.R.id.home:
    		onBackPressed();
    		result = true;
    		break;
    		
    	default:
    		result = super.onOptionsItemSelected(item);
			break;
    
    	}
    	return result;
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
	     
	 	// Reloaded on every resume, so a result removed while this screen was paused is caught
	 	// when the user returns.
	 	int resultId = getIntent().getExtras().getInt("Result");
	 	
	 	
     
	    ResultsDatabase db = new ResultsDatabase(getBaseContext());
	    result = db.loadResult(resultId);
	    
	    if(result !=null)
	    {
        	bindAdapter();
	    }
	    else
	    {
	    	// No data to show, so the alert cannot be dismissed without pressing OK.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage("Result Already Deleted")
	    	       .setCancelable(false)
	    	       .setPositiveButton("OK", new GoToMainListener(this));
	    	
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    }
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    	// Paired with the call in onStop.
    	EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this);
    }
}
