// Stand-in for the Tencent QQ open SDK (not served here): only the members this app calls.
package com.tencent.tauth;

/** Told how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
