// Stand-in for Sophix's SophixManager (Aliyun hot-fix SDK, not served here): only the members this app calls.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-patch settings. There is no patch server here, so initialize() and queryAndLoadNewPatch()
 * load no patch; they log that and leave the app as it is.
 */
public final class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private boolean usingEnhance;
    private String appVersion;
    private boolean enableDebug;
    private boolean enableFullLog;
    private final List<String> tags = new ArrayList<>();
    private PatchLoadStatusListener patchLoadStatusListener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setUsingEnhance(boolean usingEnhance) {
        this.usingEnhance = usingEnhance;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /** The app id, app secret and RSA key of the patch service; none is used here. */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.enableFullLog = true;
        return this;
    }

    public SophixManager setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.patchLoadStatusListener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
        Log.i(TAG, "initialized for app version " + appVersion + " (tags " + tags + ", enhance " + usingEnhance
                + ", debug " + enableDebug + ", full log " + enableFullLog + "); no patch server, no patch loaded");
    }

    public void queryAndLoadNewPatch() {
        if (!initialized) {
            Log.w(TAG, "queryAndLoadNewPatch called before initialize()");
            return;
        }
        Log.i(TAG, "queryAndLoadNewPatch: no patch server here, no new patch loaded");
    }
}
