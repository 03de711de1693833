/*
 * Wraps the fused location provider to deliver single location fixes to an ILocationListener.
 * GetLastLocationOnce tries the cached last location and falls back to GetNewLocationOnce when
 * there is none. GetNewLocationOnce first checks the device location settings and, if they pass,
 * requests one balanced-power update whose results arrive through the shared LocationCallback. The
 * context is cast to Activity for task listeners and the settings dialog. StopLocationUpdates
 * removes the callback registration, and removeListener only stops delivery to the listener.
 */
package com.norrevex.genesisapp.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.interfaces.ILocationListener;

public class LocationService {

    /**
     * Request code passed to startResolutionForResult. The hosting activity's onActivityResult
     * receives the user's answer to the settings dialog under this code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 800;
    private static final String TAG = LocationService.class.getSimpleName();

    private Context mContext;
    private ILocationListener mLocationListener;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;

    public LocationService(@NonNull Context context, ILocationListener locationListener) {
        Logging.log(TAG + " - sendStreamingNotification");
        mContext = context;
        mLocationListener = locationListener;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

        // A single callback instance is kept so that requestLocationUpdates and
        // removeLocationUpdates refer to the same registration. Every location in a batch is
        // forwarded, in order.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location mLastLocation : locationResult.getLocations()) {
                    if (mLocationListener!= null) {
                        mLocationListener.onLocationUpdated(mLastLocation);
                    }
                }
            }
        };
    }

    public void GetLastLocationOnce(){
        //0 = granted, -1 denied
        int accessFinePermState = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarsePermState = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        // If neither fine nor coarse permission is granted, the method returns without a result
        // and does not ask for permission.
        if (!(accessFinePermState == PackageManager.PERMISSION_GRANTED || accessCoarsePermState == PackageManager.PERMISSION_GRANTED)){
            return;
        }

        // Listeners registered with an Activity are removed when that activity stops, so a result
        // arriving afterwards is not delivered.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener((Activity)mContext, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // GPS location can be null if GPS is switched off
                        if (location != null) {
                            if (mLocationListener != null) {
                                mLocationListener.onLocationUpdated(location);
                            }
                        }else {
                            GetNewLocationOnce();
                        }
                    }
                });
    }

    public void GetNewLocationOnce() {

        // Kept in a field because RequestLocationUpdate reads it after the asynchronous settings
        // check. setNumUpdates(1) makes the provider stop after one fix.
        mLocationRequest = LocationRequest.create()
                .setNumUpdates(1)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient locationSettings = LocationServices.getSettingsClient(mContext);
        Task<LocationSettingsResponse> task = locationSettings.checkLocationSettings(builder.build());

        task.addOnSuccessListener((Activity)mContext, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                RequestLocationUpdate();
            }
        });

        task.addOnFailureListener((Activity)mContext, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // For RESOLUTION_REQUIRED, the user's choice arrives in the activity under
                // REQUEST_CHECK_SETTINGS, and this method requests no update on that path. Status
                // codes other than the two listed are ignored.
                switch (((ApiException) e).getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult((Activity) mContext, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Permission is checked again because this runs later, from the settings success listener.
     * That listener runs on the main thread, which is where the null looper leaves callbacks to be
     * delivered.
     */
    private void RequestLocationUpdate() {
        //0 = granted, -1 denied
        int accessFinePermState = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarsePermState = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!(accessFinePermState == PackageManager.PERMISSION_GRANTED || accessCoarsePermState == PackageManager.PERMISSION_GRANTED)){
            return;
        }

        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    /**
     * Removes only the callback registration; the listener stays set.
     */
    public void StopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * After this, locations that still arrive are dropped by the null checks, while requests stay
     * active until StopLocationUpdates is called.
     */
    public void removeListener(){
        mLocationListener = null;
    }
}
