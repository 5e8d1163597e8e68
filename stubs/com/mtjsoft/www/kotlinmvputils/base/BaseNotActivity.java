// Stand-in for LibKM's BaseNotActivity (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen without a view model: onCreate sets the layout from layoutResId(), then calls
 * initView() and initData(). Messages sent to mHandler reach processHandlerMsg on the main thread.
 */
public abstract class BaseNotActivity extends AppCompatActivity {
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        processHandlerMsg(msg);
        return true;
    });

    public abstract int layoutResId();

    public abstract void initView();

    public abstract void initData();

    public abstract void processHandlerMsg(Message msg);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(layoutResId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The screens draw their own title bar; this stand-in adds no base top bar around the layout,
     * so there is nothing to remove.
     */
    public void removeAllBaseTopLayout() {
    }
}
