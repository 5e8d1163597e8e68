package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.rxLifeScope
import com.amap.api.location.AMapLocation
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerClick
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OperateRecord2Action
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PopSourceOfGoodsAction
import com.example.yunmeibao.yunmeibao.home.viewmoudel.checkHasWaitAppointment as requestCheckHasWaitAppointment
import com.example.yunmeibao.yunmeibao.home.viewmoudel.operateRecord2 as requestOperateRecord2
import com.example.yunmeibao.yunmeibao.home.viewmoudel.popSourceOfGoods as requestPopSourceOfGoods
import com.example.yunmeibao.yunmeibao.home.viewmoudel.quickAppointment as requestQuickAppointment
import com.example.yunmeibao.yunmeibao.message.viewmoudel.OperateRecordLambda
import com.example.yunmeibao.yunmeibao.message.viewmoudel.operateRecordRequest
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * 首页（司机，menuRole "2"）
 *
 * Besides the menu entries it runs the driver's own jobs: the "预约卸货" button first asks whether a
 * taken order is waiting for an appointment (quick appointment), and once a location fix arrives a
 * nearby goods source is offered in a pop-up.
 */
class FragmentHomeDriver : BaseFragment<FragmentHomeMoudelView>() {
    //高德定位参数
    var lat = ""
    /**
     * Both stay "" until the first fix. popSourceOfGoods is only called after a fix, so it never
     * sends them empty.
     */
    var lon = ""
    // The goods-source pop-up is offered once per page, not on every location update.
    private var popSourceRequested = false

    companion object {
        fun newInstance(): FragmentHomeDriver {
            return FragmentHomeDriver()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun providerVMClass(): Class<FragmentHomeMoudelView>? {
        return FragmentHomeMoudelView::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        initEvent()
        // Location permission is asked a moment after the page is shown; LocationRequestCallback
        // calls loadLocation once it is granted.
        val locationPermission = LocationPermissionRunnable(this)
        // Posted on the main looper 500 ms after initData. The isAdded check guards against the
        // page being left in between.
        Handler(Looper.getMainLooper()).postDelayed({
            // The page may have been left within the delay.
            if (isAdded) {
                locationPermission.run()
            }
        }, 500)
    }

    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            //扫一扫: the scan itself runs on MainActivity (request 1001), which routes the result.
            if (Utils.checkLogin()) {
                // The scan starts from PermissionRequestCallback once the camera and storage
                // permissions are settled.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason(ScanExplainReasonCallback)
                    .request(PermissionRequestCallback(this))
                // Recorded as soon as the request starts, whatever the permission outcome.
                operateRecord("扫一扫")
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<View>(R.id.ll_appointment).setOnClickListener {
            //预约卸货
            if (Utils.checkLogin()) {
                // Not a route: the wait check decides between the quick-appointment dialog and the
                // appointment screen.
                checkHasWaitAppointment()
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<View>(R.id.ll_now_dispatch).setOnClickListener {
            Utils.goNextWithLogin("/UI/NowDispatchActivity")
        }
        requireView().findViewById<View>(R.id.ll_unloading_manager).setOnClickListener {
            if (Utils.checkLogin()) {
                UnloadingManagerClick.onClick(it)
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<View>(R.id.ll_car).setOnClickListener {
            Utils.goNextWithLogin("/UI/CarListActivity")
        }
        requireView().findViewById<View>(R.id.ll_warning).setOnClickListener {
            Utils.goNextWithLogin("/UI/WarningManageDriverActivity")
        }
        requireView().findViewById<View>(R.id.ll_all_menu).setOnClickListener {
            Utils.goNext("/UI/AllMenuActivity")
        }
    }

    //高德定位
    fun loadLocation() {
        try {
            LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {
                override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                    lat = latitude.toString()
                    lon = longitude.toString()
                    // The flag is set before the request, so later fixes never send a second one.
                    // A failed request is not retried on later fixes.
                    if (!popSourceRequested) {
                        popSourceRequested = true
                        popSourceOfGoods()
                    }
                }

                // A failed fix is ignored: no pop-up is offered, and lat and lon keep their
                // previous values.
                override fun onFail(errCode: Int, errInfo: String) {
                }
            })
        } catch (e: Exception) {
            // A failure to start locating is only logged, and the page works without a location.
            e.printStackTrace()
        }
    }

    /**
     * Asks for a goods source near the driver; GetPopSourceOfGoodsCallback shows it in a dialog
     * and does nothing when there is none.
     */
    private fun popSourceOfGoods() {
        val map = HashMap<String, Any>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["lat"] = lat
        map["lng"] = lon
        // This background request only logs errors. The same action is passed for both trailing
        // hooks of the launch.
        viewModel.rxLifeScope.launch({
            requestPopSourceOfGoods(map, GetPopSourceOfGoodsCallback(this@FragmentHomeDriver))
        }, {
            it.printStackTrace()
        }, PopSourceOfGoodsAction, PopSourceOfGoodsAction)
    }

    /**
     * A taken order still waiting for its appointment leads to the quick-appointment dialog
     * (CheckHasWaitAppointmentCallback); otherwise the normal appointment screen opens.
     */
    private fun checkHasWaitAppointment() {
        val map = HashMap<String, Any>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.rxLifeScope.launch({
            requestCheckHasWaitAppointment(map, CheckHasWaitAppointmentCallback(this@FragmentHomeDriver))
        }, {
            // Unlike the background requests, a failure here comes from a user tap, so it is shown
            // as a toast.
            Utils.ToastNewShort(it.msg)
        })
    }

    /**
     * 快速预约: books the waiting order hyId/id; appointmentDate becomes the fixed unloading date
     * of the appointment screen.
     */
    fun quickAppointment(hyId: String, id: String, appointmentDate: String) {
        val map = HashMap<String, Any>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["hyId"] = hyId
        map["id"] = id
        viewModel.rxLifeScope.launch({
            // appointmentDate and id are not sent. They are handed to QuickAppointmentCallback for
            // the screen it opens.
            requestQuickAppointment(map, QuickAppointmentCallback(this@FragmentHomeDriver, appointmentDate, id))
        }, {
            Utils.ToastNewShort(it.msg)
        })
    }

    /**
     * 埋点: records a tap on a home function; the result is ignored.
     */
    fun operateRecord(title: String) {
        val map = HashMap<String, Any>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["title"] = title
        viewModel.rxLifeScope.launch({
            // Uses the same OperateRecord2Callback as operateRecord2, so the reply is handled the
            // same way.
            operateRecordRequest(map, OperateRecord2Callback())
        }, {
            // Tracking failures are only logged, so they never interrupt the user.
            it.printStackTrace()
        }, OperateRecordLambda, OperateRecordLambda)
    }

    /**
     * 埋点 with the stay time and the source's vender and mine, in the same order as the goods
     * pages record them.
     */
    fun operateRecord2(title: String, time: String, venderName: String, mine: String) {
        val map = HashMap<String, Any>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["title"] = title
        map["time"] = time
        map["venderName"] = venderName
        map["mine"] = mine
        // The five fields go in one map. userId is "" when no user is stored.
        viewModel.rxLifeScope.launch({
            requestOperateRecord2(map, OperateRecord2Callback())
        }, {
            it.printStackTrace()
        }, OperateRecord2Action, OperateRecord2Action)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
