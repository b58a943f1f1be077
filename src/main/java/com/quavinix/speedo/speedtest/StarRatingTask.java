/*
 * Background task that runs a PushResultsToServer and, back on the UI thread, shows the star
 * rating it produced in the fragment's rating views.
 */
package com.quavinix.speedo.speedtest;

import android.os.AsyncTask;
import android.view.View;

import com.quavinix.speedtestlibrary.PushResultsToServer;
import com.quavinix.speedtestlibrary.StarResult;

class StarRatingTask extends AsyncTask<PushResultsToServer, Integer, StarResult> {

    final SpeedTestFragment fragment;

    StarRatingTask(SpeedTestFragment fragment){
        this.fragment = fragment;
    }
    @Override
    protected StarResult doInBackground(PushResultsToServer... pushResultsToServers) {
        StarResult res = null;
        // Only the first argument is used; a null one skips the push and returns a null result.
        if (pushResultsToServers[0] != null) {
            PushResultsToServer pushResults = pushResultsToServers[0];
            pushResults.run();
            res = pushResults.getStarResult();
        }
        return res;
    }

    @Override
    protected void onPostExecute(StarResult result) {
        // A null result leaves the rating layout in whatever visibility it already had.
        if (result != null) {
            fragment.ratingBar.setRating((float) result.getStarOverall());
            fragment.ratingText.setText(result.getTextOverall());
            fragment.ratingAccompanyText.setText(result.getTextAccomapny());
            fragment.ratingLayout.setVisibility(View.VISIBLE);
        }
    }
}
