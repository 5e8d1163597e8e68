/*
 * Finds the device position once and reports it through OnLocationChangedListener. getLoacattion
 * checks permission and the LocationManager, then scans the enabled providers for the newest
 * cached fix and, if one exists, hands it straight to deliver. Otherwise it registers an update
 * listener on one chosen provider and posts a timeout on mainHandler, and whichever of the two
 * runs first cancels the other. deliver wraps the Location in an AMapLocation and, when a Geocoder
 * exists, fills in the address on a worker thread before posting onSuccess back through
 * mainHandler.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.Locale;

/**
 * One-shot position lookup. Uses the platform LocationManager: the freshest last known fix, or
 * else a single update from the first enabled provider; the address line (Geocoder, when
 * available) is filled into the {@link AMapLocation} handed to onSuccess. All results arrive on
 * the main thread. Error codes follow AMap's: 12 missing permission, 4 no provider enabled, 14 no
 * fix within {@link #FIX_TIMEOUT_MS}, after which the update request is removed.
 */
public class LocationUtils {

    /**
     * For a call with a non-null activity and listener, the code ends in one of these two
     * callbacks. A null activity or listener gets no callback at all.
     */
    public interface OnLocationChangedListener {
        void onSuccess(double latitude, double longitude, AMapLocation amapLocation);

        void onFail(int errCode, String errInfo);
    }

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 4;
    private static final int ERROR_NO_FIX = 14;
    private static final long FIX_TIMEOUT_MS = 30000L;

    /**
     * volatile is what makes the double-checked locking in getInstance work, so no thread can see
     * a half-built instance.
     */
    private static volatile LocationUtils instance;
    /**
     * This handler is bound to the main looper. It runs the fix timeout and posts geocoded
     * results, and the pending timeout carries the update listener as its token so that it can be
     * cancelled by that token.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }

    public void getLoacattion(Activity activity, final OnLocationChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        // Below API 23 permissions are granted at install time, so the runtime check is skipped.
        // Either fine or coarse location is enough to go on.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFail(ERROR_NO_PERMISSION, "缺少定位权限");
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            listener.onFail(ERROR_NO_PROVIDER, "定位服务不可用");
            return;
        }
        // getLastKnownLocation and requestLocationUpdates throw SecurityException if permission is
        // withdrawn after the check above; the catch reports that case as missing permission.
        try {
            Location best = null;
            String enabledProvider = null;
            // getProviders(true) lists only enabled providers. The first non-passive one becomes
            // the update provider, and GPS replaces it whenever it appears: for [network, passive,
            // gps] the choice goes network, stays network, then gps. The passive provider can
            // still supply the cached fix.
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)
                        && (enabledProvider == null || LocationManager.GPS_PROVIDER.equals(provider))) {
                    enabledProvider = provider;
                }
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the newest cached fix by its timestamp, with no limit on its age. On equal
                // times the fix from the earlier provider stays.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(context, best, listener);
                return;
            }
            // This is reached only when there is no cached fix. If no provider other than passive
            // is enabled, there is nothing to request updates from.
            if (enabledProvider == null) {
                listener.onFail(ERROR_NO_PROVIDER, "定位服务未开启");
                return;
            }
            final LocationListener update = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // One fix is enough, so this stops updates and cancels the timeout that was
                    // posted with this same listener as its token. That way onFail cannot follow
                    // the success.
                    manager.removeUpdates(this);
                    mainHandler.removeCallbacksAndMessages(this);
                    deliver(context, location, listener);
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
            };
            // A minimum time of 0 and distance of 0 ask for the first fix as soon as it comes.
            // Callbacks run on the main looper, the same thread as the timeout, so the two never
            // run at the same time.
            manager.requestLocationUpdates(enabledProvider, 0L, 0f, update, Looper.getMainLooper());
            // Posted with the update listener as its token, which onLocationChanged uses to cancel
            // it. After FIX_TIMEOUT_MS it unregisters the listener and reports the failure.
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    manager.removeUpdates(update);
                    listener.onFail(ERROR_NO_FIX, "定位超时");
                }
            }, update, SystemClock.uptimeMillis() + FIX_TIMEOUT_MS);
        } catch (SecurityException e) {
            listener.onFail(ERROR_NO_PERMISSION, "缺少定位权限");
        }
    }

    private void deliver(final Context context, final Location location, final OnLocationChangedListener listener) {
        final AMapLocation result = new AMapLocation(location);
        // Without a Geocoder the result is reported at once, on the caller's thread, with only the
        // coordinates filled in.
        if (!Geocoder.isPresent()) {
            listener.onSuccess(location.getLatitude(), location.getLongitude(), result);
            return;
        }
        // getFromLocation blocks, so it runs on its own named thread; the listener is then called
        // back through mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // Only the first address is used. A null or empty list leaves the address
                    // fields unset, but onSuccess still follows.
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        result.setAddress(address.getAddressLine(0));
                        result.setProvince(address.getAdminArea());
                        result.setCity(address.getLocality());
                    }
                } catch (Exception ignored) {
                    // no address: the coordinates are still reported
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(location.getLatitude(), location.getLongitude(), result);
                    }
                });
            }
        }, "LocationUtils-geocoder").start();
    }
}
