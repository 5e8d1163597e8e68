// Stand-in for the JPush client SDK (not served here): only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setting an alias and tags; code 0 means success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
