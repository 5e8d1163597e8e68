// Stand-in for Sophix's PatchLoadStatusListener (Aliyun hot-fix SDK, not served here): only the members this app calls.
package com.taobao.sophix.listener;

/** Told about patch loading: mode, result code, a description and the patch version handled. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
