// Stand-in for LibKM's AndCallBackImp (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.imp;

/** Result callback of a view-model request: onSuccess with the parsed reply, onError with a reply the server refused. */
public interface AndCallBackImp<T> {
    void onSuccess(T data);

    void onError(T data);
}
