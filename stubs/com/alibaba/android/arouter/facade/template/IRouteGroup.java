// Stand-in for ARouter's IRouteGroup (arouter-api; routes can't be found by dex scanning here): only the members this app calls.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** A generated route table of one group; loadInto puts its routes into the map by path. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
