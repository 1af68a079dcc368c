/*
 * Wraps location checks: whether a provider is on, whether fine location is granted, asking for
 * access, and prompting the network provider for a fresh fix. Both permission methods ask with
 * request code 4, so the answer reaches the activity's onRequestPermissionsResult under that code.
 * Only ACCESS_FINE_LOCATION counts as granted, although both fine and coarse are asked for.
 */
package com.zaldefen.ulifeplus.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class LocationUtils {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Whether GPS or network location is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as disabled instead of throwing.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** True when granted; otherwise asks for it with request code 4 and returns false. */
    public static boolean checkLocationPermission(Activity activity) {
        if (hasPermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 4);
        return false;
    }

    /** Asks for location access (request code 4, as checkLocationPermission) unless it is granted. */
    public static void requestLocationPermission(Activity activity) {
        if (!hasPermission(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 4);
        }
    }

    /** Requests one network fix so the system's last location is current. */
    @SuppressWarnings("MissingPermission")
    public static void refreshLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns quietly when the service is missing, fine location is not granted or the network
        // provider is off, so callers need no checks of their own.
        if (lm == null || !hasPermission(context) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        // The listener ignores every callback; the fix is wanted only so the last known location
        // is updated. With a null Looper, callbacks run on the calling thread's looper.
        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, null);
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
