/*
 * Collects a freight-source posting from the user and submits it through the view model. The
 * unloading factory, supplier company, mine and loading address are picked in that order, each in
 * the same route opened for a result with its own request code. onActivityResult copies the
 * returned ReleaseSourceData into the text views and the id, address and coordinate fields, and
 * clears every choice that depended on the replaced one. A two-date dialog fills the unloading
 * date range. The push button checks the required inputs in a fixed order, builds a string map
 * from views, fields and stored user info, and calls saveReleaseSource, closing the screen on
 * success.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReleaseSourceData
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaOwnerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

/**
 * The view model type comes from providerVMClass, and getViewModel returns it when the posting is
 * saved.
 */
class ReleaseSourceActivity : BaseActivity<FragmentYidaOwnerViewMoudel>() {

    /**
     * Set only by the factory result (request 10). It is passed to the company picker and sent as
     * venderId.
     */
    var venderId: String = ""
    /**
     * Set by the company result (request 20) and only used in the submitted params.
     */
    var companyId: String = ""
    /**
     * Set by the mine result (request 30) and passed to the loading-address picker, so that picker
     * depends on a mine having been chosen.
     */
    var mineId: String = ""
    /**
     * The province, city and areas of the factory result joined with no separator, e.g. "A" + "B"
     * + "C" becomes "ABC". It is sent alongside the full address shown in re_xie_adddress.
     */
    var unloadingSimpleAddress:String = ""
    /**
     * The coord string copied unchanged from the factory result.
     */
    var unloadingLnglat:String=""
    /**
     * Built like unloadingSimpleAddress, but from the loading-address result (request 40).
     */
    var loadingSimpleAddress:String=""
    var loadingLnglat:String=""
    /**
     * The end of the range chosen in the date dialog. The push button refuses to submit while this
     * is empty.
     */
    var unloadingDate:String = ""
    /**
     * The start of the same range. It is not checked on its own because the dialog callback sets
     * both dates together.
     */
    var startUnloadingDate:String = ""

    /**
     * Created on the first tap of re_time and reused after that, so the listener and the date
     * bounds are set only once.
     */
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null

    /**
     * This bound and the two below are only read when the dialog is first built, so changing them
     * later has no effect on an existing dialog.
     */
    private var allowedSmallestTime: String? = null

    private var allowedBiggestTime: String? = null

    private var defaultChooseDate: String? = null

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        // The bounds must be set before setListener runs, because the re_time click is what builds
        // the dialog from them.
        allowedSmallestTime = "2000-01-01"
        allowedBiggestTime = "2099-12-31"
        val now = TimeUtils.getNowString()
        // With the library's default "yyyy-MM-dd HH:mm:ss" format, the part before the space is
        // the date alone, which becomes the dialog's preselected day.
        defaultChooseDate = now.split(" ")[0]
        setListener()
    }

    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setTitle("发布货源")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    private fun showCustomTimePicker() {
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = DoubleDateSelectDialog(this, allowedSmallestTime, allowedBiggestTime, defaultChooseDate)
            // Both dates are stored and shown as one label, "start至end", so re_time then reads as
            // non-empty text.
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished { start, end ->
                startUnloadingDate = start
                unloadingDate = end
                findViewById<TextView>(R.id.re_time).text = "${start}至$end"

            }
            mDoubleTimeSelectDialog!!.setOnDismissListener { }
        }
        // The check keeps a second tap from calling show on a dialog that is already open.
        if (!mDoubleTimeSelectDialog!!.isShowing) {
            mDoubleTimeSelectDialog!!.show()
        }
    }

    private fun setListener() {

        // Each numeric input gets its limits here. Tons takes different arguments (5, 99999) from
        // price and car count (3, 999).
        TextsUtils.setPricePointAndMax(findViewById(R.id.edt_price), 3, 999, null)
        TextsUtils.setPricePointAndMax(findViewById(R.id.edt_carnum), 3, 999, null)
        TextsUtils.setPricePointAndMax(findViewById(R.id.edt_ton), 5, 99999, null)

        // The factory has no preconditions. Entertype "1" and request code 10 pair up with the
        // branch for 10 in onActivityResult.
        findViewById<TextView>(R.id.re_factory)
                .setOnClickListener {
                    ARouter.getInstance().build("/UI/ReleaseFactoryActivity")
                            .withString("entertype", "1")
                            .navigation(getActivity(), 10)

                }

        findViewById<TextView>(R.id.re_company)
                .setOnClickListener {
                    // The company picker needs a chosen factory because it is filtered by
                    // venderId. The factory text is used as proof that venderId was set.
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_factory).text)) {
                        Utils.ToastNewShort("请选择卸货厂家")
                        return@setOnClickListener
                    }
                    ARouter.getInstance().build("/UI/ReleaseFactoryActivity")
                            .withString("entertype", "2")
                            .withString("venderId", venderId)
                            .navigation(getActivity(), 20)
                }

        findViewById<TextView>(R.id.re_mine)
                .setOnClickListener {
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_factory).text)) {
                        Utils.ToastNewShort("请选择卸货厂家")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_company).text)) {
                        Utils.ToastNewShort("请选择供应单位")
                        return@setOnClickListener
                    }
                    // The mine picker is given the factory and company names rather than their
                    // ids, so it relies on the text views holding the picked names.
                    ARouter.getInstance().build("/UI/ReleaseFactoryActivity")
                            .withString("entertype", "3")
                            .withString("companyName",findViewById<TextView>(R.id.re_company).text.toString())
                            .withString("venderName",findViewById<TextView>(R.id.re_factory).text.toString())
                            .navigation(getActivity(), 30)
                }

        findViewById<TextView>(R.id.re_zhuang_address)
                .setOnClickListener {
                    // The loading-address picker needs the whole chain of factory, company and
                    // mine, and it receives only mineId.
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_factory).text)) {
                        Utils.ToastNewShort("请选择卸货厂家")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_company).text)) {
                        Utils.ToastNewShort("请选择供应单位")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_mine).text)) {
                        Utils.ToastNewShort("请选择矿点")
                        return@setOnClickListener
                    }

                    ARouter.getInstance().build("/UI/ReleaseFactoryActivity")
                            .withString("entertype", "4")
                            .withString("mineId",mineId)
                            .navigation(getActivity(), 40)
                }
        findViewById<TextView>(R.id.re_time)
                .setOnClickListener {
                    showCustomTimePicker()
                }

        // Validation stops at the first failing check and shows a toast for that field. The order
        // is factory, unloading address, date, company, mine, loading address, goods, price, car
        // count, tons, contact name and phone.
        findViewById<QMUIRoundButton>(R.id.re_push)
                .setOnClickListener {
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_factory).text)) {
                        Utils.ToastNewShort("请选择卸货厂家")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_xie_adddress).text)) {
                        Utils.ToastNewShort("请录入地址")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(unloadingDate)) {
                        Utils.ToastNewShort("请选择卸货日期")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_company).text)) {
                        Utils.ToastNewShort("请选择供应单位")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_mine).text)) {
                        Utils.ToastNewShort("请选择矿点")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_zhuang_address).text)) {
                        Utils.ToastNewShort("请选择装货地址")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<TextView>(R.id.re_goods).text)) {
                        Utils.ToastNewShort("请选择货品")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_price).text)) {
                        Utils.ToastNewShort("请输入运费单价  元/吨")
                        return@setOnClickListener
                    }
                    // A value is parsed only after the empty check, and zero or negatives are
                    // rejected. For example, "0" is refused while "0.5" passes.
                    if (findViewById<EditText>(R.id.edt_price).text.toString().toDouble() <= 0) {
                        Utils.ToastNewShort("请输入正确的运费单价")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_carnum).text)) {
                        Utils.ToastNewShort("请输入承运车数  辆")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.edt_carnum).text.toString().toDouble() <= 0) {
                        Utils.ToastNewShort("请输入正确的承运车数")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_ton).text)) {
                        Utils.ToastNewShort("请输入承运吨数  吨")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.edt_ton).text.toString().toDouble() <= 0) {
                        Utils.ToastNewShort("请输入正确的承运吨数")
                        return@setOnClickListener
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.re_name).text)) {
                        Utils.ToastNewShort("请输入联系人")
                        return@setOnClickListener
                    }

                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.re_phone).text)) {
                        Utils.ToastNewShort("请输入联系电话")
                        return@setOnClickListener
                    }
                    // Every value is sent as a string. Ids and summary addresses come from the
                    // fields set in onActivityResult, and the other values are read from the views
                    // at the time of the click.
                    val params = HashMap<String, String>()
                    params["venderId"] = venderId.toString() + ""
                    params["venderName"] = findViewById<TextView>(R.id.re_factory).text.toString() + ""
                    params["unloadingSimpleAddress"] = unloadingSimpleAddress.toString() + ""
                    params["unloadingAddress"] = findViewById<TextView>(R.id.re_xie_adddress).text.toString() + ""
                    params["unloadingLnglat"] = unloadingLnglat.toString() + ""
                    params["unloadingDate"] = unloadingDate.toString() + ""
                    params["startUnloadingDate"] = startUnloadingDate.toString() + ""
                    params["companyName"] = findViewById<TextView>(R.id.re_company).text.toString() + ""
                    params["companyId"] = companyId.toString() + ""

                    params["mine"] = findViewById<TextView>(R.id.re_mine).text.toString() + ""
                    params["loadingSimpleAddress"] = loadingSimpleAddress.toString() + ""
                    params["loadingAddress"] = findViewById<TextView>(R.id.re_zhuang_address).text.toString() + ""
                    params["loadingLnglat"] = loadingLnglat.toString() + ""

                    params["product"] = findViewById<TextView>(R.id.re_goods).text.toString() + ""
                    params["price"] = findViewById<EditText>(R.id.edt_price).text.toString() + ""
                    params["carsCount"] = findViewById<EditText>(R.id.edt_carnum).text.toString() + ""
                    params["tons"] = findViewById<EditText>(R.id.edt_ton).text.toString() + ""

                    params["shipper"] = findViewById<EditText>(R.id.re_name).text.toString() + ""
                    params["shipperMobile"] = findViewById<EditText>(R.id.re_phone).text.toString() + ""
                    // Car type, transportation requirement and remark are optional. They are not
                    // validated and are sent even when empty.
                    params["carType"] = findViewById<EditText>(R.id.re_cartype).text.toString() + ""

                    params["transportationRequire"] = findViewById<EditText>(R.id.re_require).text.toString() + ""
                    params["remark"] = findViewById<EditText>(R.id.re_remark).text.toString() + ""
                    // The publisher fields always come from the stored account values. The shipper
                    // fields above use whatever is in the editable name and phone boxes.
                    params["publisher"] = MMKV.defaultMMKV().getString("realityname", "") + ""
                    params["publisherMobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""

                    // On success the server message is shown and the activity closes. On error
                    // nothing happens here, so the form stays filled in.
                    getViewModel().saveReleaseSource(params, object : AndCallBackImp<EmptyDataMoudel> {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            Utils.ToastNewLong(data.msg)
                            finish()
                        }

                        override fun onError(data: EmptyDataMoudel) {
                        }
                    })
                }
    }

    /**
     * The contact boxes are prefilled from the same stored keys that are sent as publisher. The
     * user may edit them before submitting.
     */
    override fun initData() {
        findViewById<EditText>(R.id.re_name).setText(MMKV.defaultMMKV().getString("realityname", ""))
        findViewById<EditText>(R.id.re_phone).setText(MMKV.defaultMMKV().getString("user_phone", ""))
    }

    override fun providerVMClass(): Class<FragmentYidaOwnerViewMoudel>? {
        return FragmentYidaOwnerViewMoudel::class.java
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the current choices as they
     * are. Each branch casts the "releaseSource" extra to ReleaseSourceData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10 -> {
                    val serializableExtra = data?.getSerializableExtra("releaseSource") as ReleaseSourceData
                    findViewById<TextView>(R.id.re_factory).text = serializableExtra.vendername
                    findViewById<TextView>(R.id.re_xie_adddress).text = serializableExtra.address
                    venderId = serializableExtra.id
                    unloadingSimpleAddress = serializableExtra.province+serializableExtra.city+serializableExtra.areas
                    unloadingLnglat = serializableExtra.coord

                    // A new factory clears the company, mine, loading address and goods, since
                    // each of these was picked under the old factory.
                    findViewById<TextView>(R.id.re_company).text = ""
                    findViewById<TextView>(R.id.re_mine).text = ""
                    findViewById<TextView>(R.id.re_zhuang_address).text = ""
                    findViewById<TextView>(R.id.re_goods).text = ""
                }

                20 -> {
                    val serializableExtra = data?.getSerializableExtra("releaseSource") as ReleaseSourceData
                    findViewById<TextView>(R.id.re_company).text = serializableExtra.companyname
                    companyId = serializableExtra.id

                    // A new company keeps the factory but clears everything chosen after it.
                    findViewById<TextView>(R.id.re_mine).text = ""
                    findViewById<TextView>(R.id.re_zhuang_address).text = ""
                    findViewById<TextView>(R.id.re_goods).text = ""
                }

                30 -> {
                    val serializableExtra = data?.getSerializableExtra("releaseSource") as ReleaseSourceData
                    findViewById<TextView>(R.id.re_mine).text = serializableExtra.mineralName
                    // The mine result also supplies the goods, which are never picked on their
                    // own. The loading address is cleared because it belongs to the previous mine.
                    findViewById<TextView>(R.id.re_goods).text = serializableExtra.attribute
                    mineId = serializableExtra.mineId

                    findViewById<TextView>(R.id.re_zhuang_address).text = ""
                }
                40 -> {
                    val serializableExtra = data?.getSerializableExtra("releaseSource") as ReleaseSourceData
                    // This is the last link in the chain, so nothing is cleared here.
                    findViewById<TextView>(R.id.re_zhuang_address).text = serializableExtra.mineAddress
                    loadingSimpleAddress =serializableExtra.province+serializableExtra.city+serializableExtra.areas
                    loadingLnglat=serializableExtra.coord
                }

            }
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_releasesource
    }

    override fun processHandlerMsg(msg: Message) {

    }
}
