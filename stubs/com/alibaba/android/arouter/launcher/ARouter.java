// Stand-in for ARouter's launcher (arouter-api finds routes by scanning dex files, impossible here): only the members this app calls.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Router from paths to activities. init(Application) loads the checked-in route table
 * com.alibaba.android.arouter.routes.ARouter$$Group$$UI; build(path) starts a navigation.
 */
public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String[] ROUTE_GROUPS = {
            "com.alibaba.android.arouter.routes.ARouter$$Group$$UI",
    };

    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;

    /** Routes by the key the table uses ("/UI/X"). */
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    /** The same routes by lower-cased key and by lower-cased RouteMeta path ("/ui/x"). */
    private static final Map<String, RouteMeta> routesIgnoringCase = new HashMap<>();

    private ARouter() {
    }

    public static synchronized void init(Application application) {
        appContext = application;
        for (String groupClass : ROUTE_GROUPS) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            try {
                IRouteGroup group = (IRouteGroup) Class.forName(groupClass).getConstructor().newInstance();
                group.loadInto(atlas);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e(TAG, "Could not load route group " + groupClass, e);
                continue;
            }
            for (Map.Entry<String, RouteMeta> entry : atlas.entrySet()) {
                routes.put(entry.getKey(), entry.getValue());
                routesIgnoringCase.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
                String path = entry.getValue().getPath();
                if (path != null) {
                    routesIgnoringCase.putIfAbsent(path.toLowerCase(Locale.ROOT), entry.getValue());
                }
            }
        }
        Log.i(TAG, "Loaded " + routes.size() + " routes");
    }

    public static ARouter getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Starts the activity routed at the postcard's path with its extras, from the given context or,
     * when that is null, from the application. A context that is not an activity starts a new
     * task; requestCode 0 or more on an activity asks for a result. Returns null (activity routes
     * have no object to return); an unknown path logs "no route" and returns null.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = findRoute(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "no route matches path [" + postcard.getPath() + "]");
            return null;
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "route " + postcard.getPath() + " is a " + meta.getType() + "; only activities are supported");
            return null;
        }
        Context from = context != null ? context : appContext;
        Intent intent = new Intent(from, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = () -> {
            if (requestCode >= 0 && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    /** The route for the path: by the table's key first, then ignoring case; null when none. */
    private static synchronized RouteMeta findRoute(String path) {
        if (path == null) {
            return null;
        }
        RouteMeta meta = routes.get(path);
        return meta != null ? meta : routesIgnoringCase.get(path.toLowerCase(Locale.ROOT));
    }

}
