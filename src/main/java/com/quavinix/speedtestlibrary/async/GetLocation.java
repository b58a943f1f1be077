/*
 * Reads the device's cached location on a background thread and writes latitude and longitude into
 * both the static Constants and the shared Result. It does not request new fixes. It only asks
 * each enabled provider for its last known location. The network provider is read first and GPS
 * second, so a GPS fix replaces a network one. Any exception, such as a missing location
 * permission, is caught. In that case the values written before it, or those from earlier runs,
 * are left as they are.
 */
package com.quavinix.speedtestlibrary.async;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;

public class GetLocation extends AsyncTask<Object, Void, Object> {

    Context mContext;
    private static final String mTAG = "GetLocation";
    private static final boolean DEBUG = false;

    Result results;

    public GetLocation(Context context, Result res)
    {
        mContext = context;
        results = res;
    }

    @Override
    protected Void doInBackground(Object ... arg0) {

        try {
            LocationManager lm = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled=false;
            boolean network_enabled=false;

            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // When neither provider is enabled, nothing is written and earlier latitude and
            // longitude values stay in place.
            if (gps_enabled || network_enabled) {
                // First get location from Network Provider
                if (network_enabled && lm != null)
                {
                    // Returns the provider's cached fix, which is null when the provider has none
                    // yet; only a non-null fix is written.
                    Location locationNet = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (locationNet != null)
                    {
                        double latitude = locationNet.getLatitude();
                        double longitude = locationNet.getLongitude();
                        Constants.setLatitude(latitude);
                        Constants.setLongitude(longitude);
                        results.setLatitude(latitude);
                        results.setLongitude(longitude);
                    }
                }
                // if GPS Enabled get lat/long using GPS Services, overriding the network fix
                if (gps_enabled && lm != null) {
                    // Runs after the network block, so when both fixes exist the GPS one wins. For
                    // example, network 51.50 and GPS 51.51 leaves 51.51 stored.
                    Location locationGPS = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (locationGPS != null) {
                        double latitude = locationGPS.getLatitude();
                        double longitude = locationGPS.getLongitude();
                        Constants.setLatitude(latitude);
                        Constants.setLongitude(longitude);
                        results.setLatitude(latitude);
                        results.setLongitude(longitude);
                    }
                }
            }

        } catch(Exception ex) {}


            return null;
      }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
