// Stand-in for LibKM's BaseFragment (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base fragment: onCreate creates the view model named by providerVMClass() (none when it returns
 * null) and shows its loading dialog and toasts on the hosting activity; onCreateView inflates
 * layoutResId(); onViewCreated calls initView() and initData(). Messages sent to mHandler reach
 * processHandlerMsg on the main thread.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    // Instance fields, as on BaseActivity (callers also read them through an instance).
    public final int VISIBLE = View.VISIBLE;
    public final int INVISIBLE = View.INVISIBLE;
    public final int GONE = View.GONE;

    /** The view model from providerVMClass(), or null when that returns null. */
    public VM viewModel;
    /** The context this fragment is attached to, set in onAttach. */
    public Context mContext;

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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenUi = new ScreenUi(this);
        Class<VM> vmClass = providerVMClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            viewModel.attachScreen(screenUi);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.detachScreen(screenUi);
        }
        if (screenUi != null) {
            screenUi.release();
        }
        super.onDestroy();
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * The fragments draw their own title bar; this stand-in adds no base top bar around the
     * layout, so there is nothing to remove.
     */
    public void removeAllBaseTopLayout() {
    }
}
