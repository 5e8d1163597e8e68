// Stand-in for LibKM's BaseViewModel (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.base;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel whose loading dialog and toasts are shown by the screen that created it
 * (BaseActivity or BaseFragment attach themselves in onCreate and detach in onDestroy). Calls made
 * while no screen is attached are dropped.
 */
public class BaseViewModel extends ViewModel {
    private volatile ScreenUi screenUi;

    void attachScreen(ScreenUi ui) {
        screenUi = ui;
    }

    void detachScreen(ScreenUi ui) {
        if (screenUi == ui) {
            screenUi = null;
        }
    }

    public void showLoadingUI(String message, boolean cancelable) {
        ScreenUi ui = screenUi;
        if (ui != null) {
            ui.showLoading(message, cancelable);
        }
    }

    public void hideLoadingUI() {
        ScreenUi ui = screenUi;
        if (ui != null) {
            ui.hideLoading();
        }
    }

    public void showToastUI(String message) {
        ScreenUi ui = screenUi;
        if (ui != null) {
            ui.showToast(message);
        }
    }

    @Override
    protected void onCleared() {
        screenUi = null;
    }
}
