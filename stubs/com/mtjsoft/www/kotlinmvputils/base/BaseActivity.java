// Stand-in for LibKM's BaseActivity (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.tauth.Tencent;

/**
 * Base screen: onCreate sets the layout from layoutResId(), creates the view model named by
 * providerVMClass() (none when it returns null) and shows its loading dialog and toasts on this
 * screen, then calls initView() and initData(). Messages sent to mHandler reach
 * processHandlerMsg on the main thread.
 * <p>
 * Fields are public with Java getters so Kotlin callers can use both {@code viewModel} and
 * {@code getViewModel()}, {@code mContext} and {@code getMContext()}.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    // Instance fields, not static: callers also read them through an instance (activity.GONE).
    public final int VISIBLE = View.VISIBLE;
    public final int INVISIBLE = View.INVISIBLE;
    public final int GONE = View.GONE;

    protected final String TAG = getClass().getSimpleName();

    /** The view model from providerVMClass(), or null when that returns null. */
    public VM viewModel;
    /** This activity, set in onCreate. */
    public Context mContext;
    /** QQ share entry point, created in onCreate (the code names no QQ app id: a placeholder). */
    public Tencent mTencent;

    protected final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        processHandlerMsg(msg);
        return true;
    });

    private ScreenUi screenUi;

    public abstract int layoutResId();

    public abstract void initView();

    public abstract void initData();

    @Nullable
    public abstract Class<VM> providerVMClass();

    public abstract void processHandlerMsg(Message msg);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        AppManager.getAppManager().addActivity(this);
        screenUi = new ScreenUi(this);
        setContentView(layoutResId());
        Class<VM> vmClass = providerVMClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            viewModel.attachScreen(screenUi);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.detachScreen(screenUi);
        }
        if (screenUi != null) {
            screenUi.release();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public Context getMContext() {
        return mContext;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The screens draw their own title bar; this stand-in adds no base top bar around the layout,
     * so there is nothing to remove.
     */
    public void removeAllBaseTopLayout() {
    }

    /**
     * Names the view that holds the screen's content. When the device has no network connection
     * the user is told so with a toast.
     */
    public void setNetError(View contentView) {
        if (contentView != null && !isNetworkConnected()) {
            Toast.makeText(getApplicationContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; assume connected.
            return true;
        }
    }

    public void showLoadingUI(String message, boolean cancelable) {
        screenUi.showLoading(message, cancelable);
    }

    public void hideLoadingUI() {
        screenUi.hideLoading();
    }
}
