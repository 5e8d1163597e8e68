/*
 * Starts the Sophix hotfix runtime as early as the process allows. attachBaseContext calls
 * initSophix right after the base context is attached. initSophix reads the installed version name
 * and configures the SophixManager singleton before calling initialize. The nested stub, annotated
 * with SophixEntry, names MyApp as the application class. Patch load results come back through the
 * listener and are only logged.
 */
package com.example.yunmeibao.yunmeibao;

import android.content.Context;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.Arrays;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that getPackageManager and getPackageName have a
        // base context to work on.
        initSophix();
    }

    private void initSophix() {
        // Kept as the version when the package lookup below throws, because the empty catch leaves
        // it unchanged.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }
        //初始化操作
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setUsingEnhance(true)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(true)
                .setEnableFullLog()
                .setTags(Arrays.asList("Gray"))
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知：1 为加载成功，12 为预加载成功需重启生效
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();

    }

    @SophixEntry(MyApp.class)
    static class RealApplicationStub {
    }
}
