package com.example.yunmeibao.yunmeibao

import cn.jpush.android.api.TagAliasCallback
import com.tencent.mmkv.MMKV

/**
 * Result of registering the user id as the JPush alias. Code 0 is success: the alias is stored
 * under "jgalias", which MainActivity checks so the alias is set only once per login.
 */
class SetAliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: Set<String>?) {
        // Any other code leaves "jgalias" empty, so the next start of MainActivity tries again.
        if (code == 0 && alias != null) {
            MMKV.defaultMMKV().putString("jgalias", alias)
        }
    }
}
