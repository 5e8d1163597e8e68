/*
 * Shows the user's cars as a paged list of ten rows per page, fetched through the view model with
 * the user id stored in MMKV. The shared `page` counter decides what a result does. It is reset to
 * 1 on resume, on pull-to-refresh and after a successful delete, and a page-1 result replaces the
 * rows while later pages append. Scrolling to the bottom moves to the next page, but only while
 * the adapter holds at least `page * 10` rows. Tapping a row opens the detail screen with the
 * parcelled `Car`. Each row's edit button fetches details first, its delete button asks for
 * confirmation, and its device button asks for GPS info and routes by the returned flag.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.adapt.CarAdapter
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.moudel.CarMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.CarViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV

class CarListActivity : BaseActivity<CarViewMoudel>() {

    /**
     * Built anew on every call to showEmptyView, and used by loadCarList to switch back to the
     * list after rows arrive.
     */
    var mStatePager: StatePager? = null
    /**
     * Replaced by a new dialog each time mShowDialog runs.
     */
    var deleteDialog: CustomDialog? = null
    override fun layoutResId(): Int = R.layout.activity_car_list

    internal val carAdapter: CarAdapter by lazy(CarAdapterFactory)

    /**
     * One-based page number sent as pageNum, and the next page's number is only requested while
     * the previous page came back full.
     */
    var page = 1
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("车辆管理")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightText("新增")
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(CarAddClickListener)

        setNetError(findViewById<LinearLayout>(R.id.ll_main))
        initEvent()
    }

    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once, so it does not track when the request finishes.
                findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
                // Going back to page 1 makes the response replace the current rows instead of
                // appending to them.
                page = 1
                loadCarList()
            }

        })

        carAdapter.setOnItemLongClickListener { _, _, position ->
            mShowDialog(position)
        }

        carAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The row's item is cast to `Car` and passed as a Parcelable under the key "data".
            bundle.putParcelable("data", carAdapter.getItem(position) as Car)

            val intent = Intent(this, CarDetailActivity::class.java)

            intent.putExtras(bundle)
            startActivity(intent)
        }

        // Child views must be registered by id before the child-click listener below is called for
        // them.
        carAdapter!!.addChildClickViewIds(R.id.ll_xiu)

        carAdapter!!.addChildClickViewIds(R.id.ll_del)

        carAdapter!!.addChildClickViewIds(R.id.ll_shebei)

        carAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val carItem = carAdapter.getItem(position) as Car
            when (view.id) {
                R.id.ll_del -> mShowDialog(position)
                R.id.ll_xiu -> {
                    val bundle = Bundle()
                    bundle.putParcelable("data", carItem)

                    val map = HashMap<String, String>()
                    map["diverNumber"] = carItem.platenum
                    // The plate number is sent under the key "diverNumber", and the bundle holding
                    // the row's car goes to the callback.
                    viewModel.loadCarDetail(map, CarDetailCallback(this, bundle))
                }
                R.id.ll_shebei -> {//设备管理
                    getGpsInfo(carItem.platenum)
                }
            }


        }
    }

    /**
     * The flag "1" routes to the video manager route, and any other flag, null included, routes to
     * the device manager. Both routes receive the plate number.
     */
    internal fun getGpsInfo(platenum: String?) {
        val map = HashMap<String, String?>()
        map["platenum"] = platenum

        viewModel.getGpsInfo(map, object : AndCallBackImp<SealdetailMoudel> {
            override fun onSuccess(data: SealdetailMoudel) {
                if (data.data.flag == "1") {
                    ARouter.getInstance().build("/UI/VedioManagerActivity").withString("platenum", platenum).navigation()
                } else {
                    ARouter.getInstance().build("/UI/ShebeiManagerActivity").withString("platenum", platenum).navigation()
                }
            }

            override fun onError(data: SealdetailMoudel) {
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    private fun showEmptyView() {
        // A new StatePager wraps ll_main on every call instead of reusing mStatePager.
        mStatePager = StatePager.builder(findViewById<View>(R.id.ll_main) as LinearLayout?)
            .emptyViewLayout(R.layout.item_empty_count)
            .setRetryClickListener(RetryClickListener)
            .build()
        mStatePager!!.showEmpty()
    }

    /**
     * The dialog is shown and the method returns at once, before any button is pressed, so the
     * caller gets the initial `true`. The long-click listener uses this value as its handled
     * result.
     */
    internal fun mShowDialog(position: Int): Boolean {
        var flag = true
        deleteDialog = CustomDialog(
            this, R.layout.dialog_custom, intArrayOf(R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
            0, false, false, Gravity.CENTER
        )
        deleteDialog!!.show()
        val views = deleteDialog!!.getViews()
        (views!![0] as TextView).text = "是否确认删除该车辆"
        deleteDialog!!.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {

                    R.id.tv_text_cancle -> dialog.dismiss()
                    R.id.tv_text_sure -> {
                        // deleteCarNum returns `true` as soon as the request is handed to the view
                        // model, before the server answers.
                        flag = deleteCarNum(position)
                        dialog.dismiss()
                    }
                    else -> {
                    }
                }
            }

        })
        return flag
    }

    private fun deleteCarNum(position: Int): Boolean {
        val map = HashMap<String, String>()
        // The car's `id` is sent under the key "driverid".
        map["driverid"] = carAdapter.getItem(position).id
        viewModel.deleteCar(map, object : AndCallBackImp<CarMoudel> {
            override fun onSuccess(data: CarMoudel) {
                try {
                    // Code "200" reloads the list from page 1, and any other code shows the
                    // server's message in a toast.
                    when (data.code) {
                        "200" -> {
                            page = 1
                            loadCarList()
                        }
                        else -> Utils.ToastNewLong(data.msg)
                    }
                } catch (e: Exception) {
                    // Any exception raised while handling the response is printed and dropped.
                    e.printStackTrace()
                }
            }

            override fun onError(data: CarMoudel) {
            }

        })
        return true
    }

    override fun initData() {
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(this)
        reyView.adapter = carAdapter
        reyView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls at the bottom count. Trace: page 1 returns 10 rows, so 10
                // >= 10 and page 2 is requested. If page 1 returns 7 rows, 7 < 10 and paging
                // stops. If page 2 comes back empty, the size stays 10 < 20, so no further request
                // is sent.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && carAdapter.data.size >= page * 10) {
                    page++
                    loadCarList()
                }
            }
        })
    }

    /**
     * The list is cleared and reloaded on every resume, so changes made on the add or detail
     * screens show up. Paging restarts from page 1.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        carAdapter!!.data.clear()
        carAdapter!!.notifyDataSetChanged()
        loadCarList()
    }

    private fun loadCarList() {
        val map = HashMap<String, String>()
        // `+ ""` turns the nullable result of getString into a String, so a null would become
        // "null".
        map["userid"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pageNum"] = page.toString() + ""
        // This page size must match the 10 used in the scroll check in initData.
        map["pageSize"] = 10.toString() + ""
        viewModel.loadCarList(map, object : AndCallBackImp<CarMoudel> {

            override fun onSuccess(data: CarMoudel) {
                try {
                    // An empty result shows the empty view only on page 1; on later pages the
                    // rows already loaded stay.
                    val z = data.data.userList.isNotEmpty()
                    if (z) {
                        if (page == 1) {
                            carAdapter.data.clear()
                            carAdapter.notifyDataSetChanged()
                        }
                        // On page 1 the rows were cleared just above, so these rows replace them.
                        // On later pages they are appended.
                        carAdapter.addData(data.data.userList)
                        mStatePager!!.showSuccess()
                    } else if (!z) {
                        if (page == 1) {
                            showEmptyView()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: CarMoudel) {
            }

        })
    }

    /**
     * No handler messages are processed here.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<CarViewMoudel> = CarViewMoudel::class.java

}
