/*
 * Runs the unloading-appointment form: the driver picks a date, unloading factory, supplier, mine
 * and vehicle, enters or photographs weights, and attaches photos. Three entry paths can prefill
 * the form: a "content" extra holding QR text, a zhinengData extra, or a OneKeyData extra. Each
 * path fires view-model requests whose callbacks toggle rows, lock fields or open the ID-card
 * dialog or SealActivity. Picker screens return through onActivityResult by request code, and each
 * selection clears the fields that depend on it, so the click guards enforce the order date,
 * factory, supplier, mine, vehicle. Photos go through picker, upload and then a switch on the
 * shared imageType field; submission is handed to UnloadingSubmitClickListener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleData
import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyData
import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeInfoModel
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils.setPricePointAndMax
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.Utils.ToastNewLong
import com.example.yunmeibao.yunmeibao.utils.Utils.ToastNewShort
import com.example.yunmeibao.yunmeibao.utils.Utils.previewImg
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import kotlinx.android.synthetic.main.activity_appointment_uloading.*
import java.io.Serializable
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppointmentUnloadingActivity  : BaseActivity<AppointmentUloadingViewModel>() {
    /**
     * Only a stored "bigsize" of exactly "0" picks the normal layout. An absent key returns the
     * default, which is not "0", so the big layout is used in that case and for any other value.
     */
    override fun layoutResId(): Int  = if (MMKV.defaultMMKV().getString("bigsize","") =="0"){
        R.layout.activity_appointment_uloading
    }else{
        R.layout.activity_appointment_uloading_big
    }
    /**
     * Messages posted to the base handler are ignored on this screen.
     */
    override fun processHandlerMsg(msg: Message) {
    }
    /**
     * True while a weighbridge photo is attached; it decides whether tapping iv_update_img starts
     * a new photo or previews the current one.
     */
    var isUpload : Boolean = false
    var zhinengData : ZhinengData? = null
    var unloadFactoryData : UnladFactoryData? = null
    var supplierData : SupplierData? = null
     /**
      * Date in yyyy-MM-dd form, set by a day button or the unloadingDate extra. While it is empty,
      * the factory, supplier and mine pickers refuse to open.
      */
     var appointmentTime : String = ""
    val appointmentUnloadingActivity ="AppointmentUnloadingActivity"
    var price : String = ""
    /**
     * Server URL of the uploaded weighbridge photo; emptied by iv_del and by the type "5" upload
     * path before its new value is stored.
     */
    var poundPic : String = ""
    var mobile : String = ""
    var drivername : String = ""
    var companyId : String = ""
    /**
     * Sent with most later queries. It is set from the factory picker, OneKeyData or zhinengData;
     * in the QR path it is set to the first field of the scanned text.
     */
    var venderId : String = ""
    /**
     * Holds the checkCarAxle flag from OneKeyData or the "ischezhou" extra returned by the factory
     * picker.
     */
    var ischezhou : String = ""
    var chezhou : String = ""
    var supplyNoticeId :String= ""
    /**
     * Sources for previewing the weighbridge photo. Type "0" uploads add the server URL, type "5"
     * uploads add the local path.
     */
    private var imagePound = ArrayList<String>()
    var carNumDialog : CustomDialog? = null
    var epidemicDialog : CustomDialog? = null
    /**
     * Latest vehicle list from loadCarList; it is shown by showCarList.
     */
    private var carList : List<AppointmentCar>?= null
    /**
     * Server time in milliseconds once getNetworkTime succeeds. While null, getYearAndDay uses the
     * device clock.
     */
    var ld: Long? = null
    var OneKeyData : OneKeyData? = null
    var picker : TimePickerView? = null
    /**
     * A single adapter reused by every vehicle dialog; its item-click listener is attached once in
     * initEvent.
     */
    val carNumAdapter: CarNumAdapter by lazy {
        CarNumAdapter()
    }

    override fun providerVMClass(): Class<AppointmentUloadingViewModel>? = AppointmentUloadingViewModel::class.java
    override fun initView() {
        // The base top bar is removed because base_title supplies this screen's title, back button
        // and scan icon.
        removeAllBaseTopLayout()
        base_title.setTitle("预约卸货")
        base_title.setOnBack()
        // The title image opens the barcode scanner. Its decoded text comes back to
        // onActivityResult under request 1002.
        base_title.setImgOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(getActivity(), CaptureActivity::class.java)
                val config = ZxingConfig()
                config.isPlayBeep = true
                config.isShake = true
                config.isDecodeBarCode = true
                config.reactColor = R.color.white
                config.frameLineColor = R.color.white
                config.scanLineColor = R.color.white
                config.isFullScreenScan = false
                intent.putExtra("zxingConfig", config as Serializable?)
                //开始对应的Activity
                startActivityForResult(intent, 1002)
            }
        })
        // Registers getMsg for "needFinished" events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        initEvent()
        loadLocation()
        // Requests storage access before photos are chosen. The result callback is empty, so a
        // refusal does not block the form.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "为了保证软件部分功能的正常使用，需要授予以下权限", "同意", "取消")
            }
            .request { _, _, _ ->
            }
    }


    override fun initData() {
        // Runs on a background thread, so day buttons tapped before it returns use device time.
        // The lambda sets ld from that thread.
        getNetworkTime("http://www.baidu.com"
        ) { NetTime ->
            ld = NetTime
        }
        val content = intent.getStringExtra("content")?:""
        // Only text starting with "1" is parsed, and substring(2) drops the marker and the
        // separator. For example "1;F;C;M;P" becomes "F;C;M;P".
        if (content.startsWith("1")){
            subString(content.substring(2))
        }
        // The time picker must exist before tv_send_time is tapped, because its click listener
        // dereferences picker with !!.
        setTime()
        checkHasPlateNum()
        // The three entry paths are checked one after another; nothing here stops more than one
        // from running.
        zhinengData = intent.getSerializableExtra("zhinengData") as ZhinengData?
        if (zhinengData!= null){
            supplyNoticeId = zhinengData?.id.toString()
            loadData()
        }
        OneKeyData = intent.getSerializableExtra("OneKeyData") as OneKeyData?
        if (OneKeyData != null){
            oneKeyAppointment()
        }
    }

    /**
     * 一键预约
     * */
    private fun oneKeyAppointment(){
        // A "208" code means an ID card is missing. The button opens the ID-card screen with
        // personalDataModel, which stays null until getPersonalData, started in onResume,
        // succeeds.
        if (intent.getStringExtra("code")=="208"){
            PopUtils.popDialogFalse(getMContext(),
                "温馨提示",
                "请先上传身份证后重新预约",
                "",
                "去完善",
                false,
                object : PopUtils.ClickButton{
                    override fun clickSure(name: String) {
                        ARouter.getInstance().build("/UI/IdCardSubActivity")
                            .withSerializable("personal",personalDataModel)
                            .navigation()
                        // Closes this form, so the driver has to start a new appointment after
                        // completing the ID card.
                        finish()
                    }

                    override fun clickCancle(name: String) {
                    }
                })
            return
        }
        // If OneKeyData or a field is null, toString yields the text "null", which never equals
        // "1" in the flag checks below.
        kfTimeMust = OneKeyData?.kfTimeMust.toString()
        poundMust = OneKeyData?.poundMust.toString()
        companyId = OneKeyData?.companyid.toString()
        venderId = OneKeyData?.venderid.toString()
        tv_unload_company.text =OneKeyData?.vendername
        tv_supply_company.text =OneKeyData?.companyname
        tv_mine.text =OneKeyData?.mines
        tv_goods.text =OneKeyData?.appointmentProduct
        // For these two factory names the goods come from getProductBySupplyNotice after a date is
        // chosen, so the prefilled product is cleared.
        if (OneKeyData?.vendername == "五乐一厂" || OneKeyData?.vendername == "干海子二厂"){
            tv_goods.text =""
        }
        // Prefilled selections are locked so the downstream clearing in onActivityResult cannot be
        // triggered.
        tv_unload_company.isEnabled = false
        tv_supply_company.isEnabled = false
        tv_mine.isEnabled = false
        tv_goods.isEnabled = false
        // Pound switch on: weights are read from a photo only. The edits stay disabled until
        // weightNoteOcr fills them and re-enables them.
        if (OneKeyData?.poundSwitch == "1"){
            edt_gross_weight.isEnabled = false
            edt_tare_weight.isEnabled = false
            iv_gross_weight.visibility = VISIBLE
            iv_tare_weight.visibility = VISIBLE
        }
        ischezhou = OneKeyData?.checkCarAxle.toString()
        invoiceSwitch = OneKeyData?.invoiceSwitch.toString()
        // The bank-card row is shown only when invoicing is on; tapping it opens the card list
        // under request 20.
        if (invoiceSwitch == "1"){
            ll_bank.visibility = VISIBLE
        }else{
            ll_bank.visibility = GONE
        }
        if (!StringUtils.isEmpty(intent.getStringExtra("signaturePic"))){
            signaturePic = intent.getStringExtra("signaturePic").toString()
        }
        // enterType "0" means cancelling the ID-card dialog or leaving SealActivity without images
        // closes this screen rather than resetting the form.
        if (OneKeyData?.uploadIdCardPicFlag == "1"){
            enterType = "0"
            showEpidemicDialog()
        }
        // Both this and the ID-card dialog above can open in one pass. SealActivity returns under
        // request 10.
        if (OneKeyData?.sealAuth == "1"){
            enterType = "0"
            val intent = Intent(this@AppointmentUnloadingActivity, SealActivity::class.java)
            intent.putExtra("venderId", venderId)
            intent.putExtra("companyName", tv_supply_company.text.toString())
            intent.putExtra("mine", tv_mine.text.toString())
            startActivityForResult(intent, 10)
        }
        // Uses the venderId just copied from OneKeyData to decide whether the net-weight row is
        // shown.
        getTonsCheckRule()
        // A fixed unloading date replaces the five day buttons. checkCarnum also adds the hyFlag
        // entry when this extra is present.
        if (!StringUtils.isEmpty(intent.getStringExtra("unloadingDate"))){
            btn_day_1.visibility = GONE
            btn_day_2.visibility = GONE
            btn_day_3.visibility = GONE
            btn_day_4.visibility = GONE
            btn_day_5.visibility = GONE
            tv_unload_data.visibility = VISIBLE
            tv_unload_data.text = intent.getStringExtra("unloadingDate")
            appointmentTime = "${intent.getStringExtra("unloadingDate")}"
        }
        emptyAppoint = OneKeyData?.emptyAppoint.toString()
        // An empty-truck appointment hides the weight, mine-dispatch-time and loading rows and
        // shows the empty-truck photo row.
        if (emptyAppoint == "1"){
            ll_maozhong.visibility = GONE
            ll_pizhong.visibility = GONE
            ll_kuangfatime.visibility = GONE
            ll_zhuangcheb.visibility = GONE
            ll_kongche.visibility = VISIBLE
        }
    }
    /**
     * Each call fetches the list again and opens a new dialog; errors are ignored, so no dialog
     * appears.
     */
    private fun getCarnumList(){
        val map= java.util.HashMap<String, String>()
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        viewModel.loadCarList(map,object : AndCallBackImp<AppointmentCarMoudel>{
            override fun onError(data: AppointmentCarMoudel) {
            }

            override fun onSuccess(data: AppointmentCarMoudel) {

                carList = data.data
                showCarList()
            }
        })
    }

    /**查询是否有车牌号*/
    private fun checkHasPlateNum(){
        val map= java.util.HashMap<String, String>()
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        viewModel.checkHasPlateNum(map,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialogTouchOut(getMContext(),
                    "温馨提示",
                    "您名下还没有车辆，请先添加车辆",
                    "取消","确定",false,object : PopUtils.ClickButton{
                        override fun clickSure(name: String) {
                        }

                        override fun clickCancle(name: String) {
                        }
                    })
            }

            override fun onSuccess(data: EmptyDataMoudel) {
            }
        })
    }

    private fun showCarList(){
        // The views array follows the order of the id array passed in, so views[0] is
        // R.id.recycler.
        carNumDialog = CustomDialog(this, R.layout.dialog_car_list, intArrayOf(R.id.recycler),0, false, true, Gravity.BOTTOM)
        carNumDialog!!.show()
        val views = carNumDialog!!.views
        val recycler = views[0] as RecyclerView
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = carNumAdapter
        carNumAdapter.setNewData(carList?.toMutableList())
    }
    /**
     * Calendar months are zero-based, so set(2014, 1, 1) is 1 February 2014 and set(2069, 2, 28)
     * is 28 March 2069. The picker shows year through minute and hides seconds.
     */
    private fun setTime(){
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(2014, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        picker =
            TimePickerBuilder(
                mContext,
                OnTimeSelectListener { date, v ->//选中事件回调
                    tv_send_time.text = "" + Utils.getMinTime(date)
                    tv_send_time.textSize=14F
                } )
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.5f)
                .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build()
    }
    private fun initEvent(){
        setPricePointAndMax(edt_gross_weight, 3, 200, null)
        setPricePointAndMax(edt_tare_weight, 3, 200, null)
        // Wrapped so an exception from the net-weight field does not stop the listeners below from
        // being attached.
        try {
            setPricePointAndMax(edt_jingzhong, 3, 200, null)
        }catch (e : Exception){
        }
        // Each day button sets appointmentTime to the reference date plus its offset: btn_day_1 is
        // +0 and btn_day_5 is +4. It highlights itself, greys the other four, clears the chosen
        // plate because plate checks depend on the date, and refreshes goods for the two special
        // factories.
        btn_day_1.setOnClickListener{
            appointmentTime = getYearAndDay(0)
            btn_day_1.setTextColor(resources.getColor(R.color.white))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
            getProductBySupplyNotice()
        }
        btn_day_2.setOnClickListener{
            appointmentTime = getYearAndDay(1)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.white))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
            getProductBySupplyNotice()
        }
        btn_day_3.setOnClickListener{
            appointmentTime = getYearAndDay(2)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.white))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
            getProductBySupplyNotice()
        }
        btn_day_4.setOnClickListener{
            appointmentTime = getYearAndDay(3)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.white))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
            getProductBySupplyNotice()
        }
        btn_day_5.setOnClickListener{
            appointmentTime = getYearAndDay(4)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.white))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.text_check))
            tv_choose_carnum.text = ""
            getProductBySupplyNotice()
        }
        // Request 10001; the result resets supplier, mine, goods, vehicle and photos.
        tv_unload_company.setOnClickListener{
            if (StringUtils.isEmpty(appointmentTime)){
                ToastNewLong("请选择卸货日期")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/UnloadFactoryActivity")
                .navigation(this@AppointmentUnloadingActivity,10001)
        }
        // Request 10003; venderId and appointmentDate let the supplier list depend on the chosen
        // factory and day.
        tv_supply_company.setOnClickListener {
            if (StringUtils.isEmpty(tv_unload_company.text.toString())){
                ToastNewLong("请选择卸货厂家")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(appointmentTime)){
                ToastNewLong("请选择卸货日期")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/SupplierActivity")
                .withString("venderId",venderId)
                .withString("appointmentDate",appointmentTime)
                .navigation(getActivity(),10003)
        }
        // Request 10005. All three upstream selections must be filled before the mine list is
        // opened.
        tv_mine.setOnClickListener {
            if (StringUtils.isEmpty(tv_supply_company.text.toString())){
                ToastNewLong("请选择供应单位")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tv_unload_company.text.toString())){
                ToastNewLong("请选择卸货厂家")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(appointmentTime)){
                ToastNewLong("请选择卸货日期")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/ChooseMineActivity")
                .withString("venderName",tv_unload_company.text.toString())
                .withString("venderId",venderId)
                .withString("companyName",tv_supply_company.text.toString())
                .withString("appointmentDate",appointmentTime)
                .navigation(getActivity(),10005)
        }
        // Fetching the vehicle list needs a mine, because checkCarnum sends the mine, factory,
        // supplier and date with the plate.
        tv_choose_carnum.setOnClickListener {
            if (StringUtils.isEmpty(tv_mine.text.toString())){
                ToastNewLong("请选择矿点")
                return@setOnClickListener
            }
            getCarnumList()
        }
        // Tapping a plate does not select it directly. checkCarnum asks the server, and
        // CheckCarnumCallback handles the answer.
        carNumAdapter.setOnItemClickListener { adapter, view, position ->
            checkCarnum(position)
        }
        tv_bank.setOnClickListener {
            ARouter.getInstance().build("/UI/BankCardListActivity")
                .withString("type","1")
                .navigation(this,20)
        }
        tv_send_time.setOnClickListener {
            // The !! holds because setTime runs in initData, before any user tap.
            picker!!.show()
        }
        // The first tap takes a type "0" photo. Once isUpload is true, later taps preview it, and
        // iv_del must be used to replace it.
        iv_update_img.setOnClickListener {
            if (!isUpload){
                imageType = "0"
                takePhoto()
            }else{
                previewImg(getMContext() as Activity,imagePound,0)
            }
        }
        // Both weight icons use type "5": the new photo replaces the weighbridge photo and is sent
        // for OCR to fill the gross and tare weights.
        iv_gross_weight.setOnClickListener {
            imageType = "5"
            takePhoto()
        }
        iv_tare_weight.setOnClickListener {
            imageType = "5"
            takePhoto()
        }

        // Resets every trace of the weighbridge photo, so the next tap on iv_update_img takes a
        // new one.
        iv_del.setOnClickListener {
            iv_del.visibility = INVISIBLE
            imagePound.clear()
            GlideUtils.loadImg(getMContext(),"", iv_update_img,R.mipmap.choose_photo)
            poundPic = ""
            isUpload = false
        }
        // The empty-truck photo follows the same rule: take one when the list is empty, otherwise
        // preview it.
        iv_update_img_kong.setOnClickListener {
            if (imageKong.isEmpty()){
                imageType = "6"
                takePhoto()
            }else{
                previewImg(getMContext() as Activity,imageKong,0)
            }
        }
        iv_del_kong.setOnClickListener {
            iv_del_kong.visibility = INVISIBLE
            imageKong.clear()
            kongPic = ""
            GlideUtils.loadImg(getMContext(),"", iv_update_img_kong,R.mipmap.choose_photo)
        }
        btn_sure.setOnClickListener(UnloadingSubmitClickListener(this))
    }

    /**按供货通知匹配当日货品*/
    private fun getProductBySupplyNotice(){
        // Goods are matched to the supply notice only for these two factory names. For other
        // factories the goods come from the mine picker.
        if (tv_unload_company.text != "五乐一厂" && tv_unload_company.text != "干海子二厂"){
            return
        }
        // Also skipped for forms filled by hand; only the one-key and QR entry paths reach the
        // request.
        if (OneKeyData == null && StringUtils.isEmpty(intent.getStringExtra("content"))){
            return
        }
        val map= HashMap<String, String>()
        map["venderId"]=venderId
        map["companyName"]=tv_supply_company.text.toString()
        map["appointmentDate"]=appointmentTime
        map["mine"]=tv_mine.text.toString()
        viewModel.getProductBySupplyNotice(map,object :AndCallBackImp<ProductBysupplyModel>{
            override fun onError(data: ProductBysupplyModel) {
            }

            override fun onSuccess(data: ProductBysupplyModel) {
                // An empty product shows a notice and clears goods, so no stale product stays
                // after a date change.
                if (StringUtils.isEmpty(data.data.product)){
                    PopUtils.popDialogTouchOut(getMContext(),
                        "温馨提示",
                        "系统匹配不到当日货品，请联系业务员完善预报信息。",
                        "","确定",false,object : PopUtils.ClickButton{
                            override fun clickSure(name: String) {
                            }

                            override fun clickCancle(name: String) {
                            }
                        })
                    tv_goods.text = ""
                }else{
                    tv_goods.text = data.data.product
                }
            }
        })
    }

    /**检测车牌是否可以预约*/
    fun checkCarnum(position: Int){
        val map= java.util.HashMap<String, String>()
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        map["venderId"]=venderId
        map["venderName"]=tv_unload_company.text.toString()
        // position indexes the adapter's current data, which is the list shown in the open dialog.
        map["platenum"]=carNumAdapter.data[position].divernumber
        map["mineName"]=tv_mine.text.toString()
        map["appointmentDate"]=appointmentTime
        map["companyName"]=tv_supply_company.text.toString()
        if (!StringUtils.isEmpty(intent.getStringExtra("unloadingDate"))){
            map["hyFlag"]="hyFlagNiu"
        }
        // CheckCarnumCallback receives the activity and position and decides what happens with the
        // plate.
        viewModel.checkPlateNumRule(map, CheckCarnumCallback(this, position))
    }
    /**
     * Choice 0 opens the camera; any other choice opens the gallery. Both come back through
     * onActivityResult to showImg.
     */
    private fun takePhoto(){
        PopUtils.takePhoto(getActivity(),object : PopUtils.ChoosePhotoType{
            override fun chooseType(type: Int) {
                if (type == 0){
                    openCamera()
                }else{
                    openGallery()
                }
            }
        })
    }
    /**
     * Single image with compression on. CHOOSE_REQUEST and REQUEST_CAMERA share one branch in
     * onActivityResult.
     */
    fun openGallery(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
    fun openCamera(){
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }
    /**
     * Uploads the compressed file when there is one, otherwise the original. On success,
     * imageType, set by whichever tap started the photo, decides which field gets the returned
     * URL.
     */
    private fun showImg(result : MutableList<LocalMedia>?){
        var photoPath = ""
        photoPath = when (result!![0].isCompressed) {
            true -> {
                result[0].compressPath
            }
            false -> {
                result[0].realPath
            }
        }
        viewModel.uploadImage(photoPath,object : AndCallBackImp<EmptyDataMoudel> {
            override fun onError(data: EmptyDataMoudel) {
            }
            override fun onSuccess(data: EmptyDataMoudel) {
                // Types "1" to "4" preview the local path and store the server URL. Type "0" and
                // type "6" use the server URL for both.
                when(imageType){
                    "0"->{
                        imagePound.add(data.data)
                        GlideUtils.loadImg(getMContext(),data.data, iv_update_img,R.mipmap.choose_photo)
                        iv_del.visibility = VISIBLE
                        isUpload = true
                        poundPic = data.data
                    }
                    "1"->{
                        imageListCard.add(photoPath)
                        GlideUtils.loadImg(getMContext(),photoPath,iv_update_img1,R.mipmap.choose_photo)
                        iv_del1.visibility = VISIBLE
                        pictureCard = data.data
                    }
                    "2"->{
                        imageList2.add(photoPath)
                        GlideUtils.loadImg(getMContext(),photoPath,iv_update_img2,R.mipmap.choose_photo)
                        tv_update2.visibility = GONE
                        iv_update_img2.visibility = VISIBLE
                        iv_del2.visibility = VISIBLE
                        picture2 = data.data
                    }
                    "3"->{
                        imageList3.add(photoPath)
                        GlideUtils.loadImg(getMContext(),photoPath,iv_update_img3,R.mipmap.choose_photo)
                        tv_update3.visibility = GONE
                        iv_update_img3.visibility = VISIBLE
                        iv_del3.visibility = VISIBLE
                        picture3 = data.data
                    }
                    "4"->{
                        imageList4.add(photoPath)
                        GlideUtils.loadImg(getMContext(),photoPath,iv_update_img4,R.mipmap.choose_photo)
                        tv_update4.visibility = GONE
                        iv_update_img4.visibility = VISIBLE
                        iv_del4.visibility = VISIBLE
                        picture4 = data.data
                    }
                    "5"->{
                        // The old weighbridge photo is cleared first, so at most one remains; the
                        // OCR result then overwrites both weight edits.
                        iv_del.visibility = INVISIBLE
                        imagePound.clear()
                        GlideUtils.loadImg(getMContext(),"", iv_update_img,R.mipmap.choose_photo)
                        poundPic = ""
                        isUpload = false

                        imagePound.add(photoPath)
                        GlideUtils.loadImg(getMContext(),photoPath,iv_update_img,R.mipmap.choose_photo)
                        iv_del.visibility = VISIBLE
                        isUpload = true
                        poundPic = data.data
                        weightNoteOcr(data.data)
                    }
                    "6"->{
                        kongPic = data.data
                        imageKong.add(data.data)
                        GlideUtils.loadImg(getMContext(),data.data,iv_update_img_kong,R.mipmap.choose_photo)
                        iv_del_kong.visibility = VISIBLE
                    }
                }
                // Picker cache files are deleted only after a successful upload; a failed upload
                // leaves them.
                PictureFileUtils.deleteAllCacheDirFile(this@AppointmentUnloadingActivity)
            }
        })
    }

    /**
     * Runs on the main thread; only the "needFinished" string closes the screen, and other posted
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(str: String){
        when(str){
            "needFinished"->{
                finish()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes personal data each time the screen comes to the front, including returns from
     * picker screens.
     */
    override fun onResume() {
        super.onResume()
        getPersonalData()
    }

    /**
     * The data is ';'-separated: 0 vendor name, 1 company, 2 mine, 3 product, 4 timeCode, 5 id. id
     * and timeCode are sent only when all six fields are there. Otherwise they go as empty
     * strings.
     */
    private fun subString(data : String){
        // Built before the request so the callback can open SealActivity with the scanned fields.
        val intent = Intent(this@AppointmentUnloadingActivity, SealActivity::class.java)
        val s = data.split(";")
        // Fewer than four fields are ignored silently. With four or five fields, the example
        // "F;C;M;P" sends venderName F, companyName C, mineralName M and product P.
        if (s.size > 3){
            val map= HashMap<String, String>()
            map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
            map["venderName"]=s[0]
            map["mineralName"]=s[2]
            if (s.size > 5){
                map["id"]=s[5]
                map["timeCode"]=s[4]
            }else{
                map["id"]=""
                map["timeCode"]=""
            }
            map["product"]=s[3]
            map["companyName"]=s[1]
            viewModel.qrCodeInfo(map,object : AndCallBackImp<QrCodeInfoModel>{
                override fun onError(data: QrCodeInfoModel) {
                }
                override fun onSuccess(data: QrCodeInfoModel) {
                    // If the server requires an ID card or a signature, SealActivity is opened and
                    // the form stays unfilled. Its result is handled under request 10.
                    if (data.data.idCard == "1" || data.data.signaturePic == "1"){
                        intent.putExtra("venderId",s[0])
                        intent.putExtra("companyName",s[1])
                        intent.putExtra("mine",s[2])
                        startActivityForResult(intent,10)
                        return
                    }
                    // In this path venderId and companyId hold the scanned factory and company
                    // texts rather than ids.
                    venderId = s[0]
                    companyId = s[1]
                    tv_unload_company.text = s[0]
                    tv_supply_company.text = s[1]
                    tv_mine.text = s[2]
                    tv_goods.text = s[3]
                }
            })
        }
    }

    /**存储当前位置*/
    private fun loadLocation(){
        try {
            // The address is stored in shipAddress when it arrives. A missing address becomes an
            // empty string, and failures, including thrown exceptions, are ignored.
            LocationUtils.getInstance().getLoacattion(getActivity(),
                object : LocationUtils.OnLocationChangedListener{
                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        amapLocation: AMapLocation?
                    ) {
                        shipAddress = if (StringUtils.isEmpty(amapLocation?.address))""
                        else "${amapLocation?.address}"
                    }

                    override fun onFail(errCode: Int, errInfo: String) {
                    }
                })
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    private fun loadData(){
        val map= HashMap<String, String>()
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        // A null zhinengData field is rendered as the text "null" by the string template.
        map["venderName"]="${zhinengData?.venderName}"
        map["mineralName"]="${zhinengData?.mineName}"
        map["id"]=""
        map["timeCode"]=""
        map["product"]="${zhinengData?.type}"
        map["companyName"]="${zhinengData?.companyname}"
        viewModel.qrCodeInfo(map,object : AndCallBackImp<QrCodeInfoModel>{
            override fun onError(data: QrCodeInfoModel) {
            }
            override fun onSuccess(data: QrCodeInfoModel) {
                // An ID-card or signature requirement sets enterType "0", so leaving SealActivity
                // without images closes the screen.
                if (data.data.idCard == "1" || data.data.signaturePic == "1"){
                    enterType = "0"
                    checkSealSwitch()
                    return
                }
                // The ID-card check runs after venderId is assigned from zhinengData.
                venderId = zhinengData?.venderid.toString()
                checkHasEpidemic()
                companyId = zhinengData?.companyid.toString()
                tv_supply_company.text = zhinengData?.companyname
                tv_mine.text = zhinengData?.mineName
                tv_unload_company.text = zhinengData?.venderName
                // A new prefill resets the chosen plate and all photo state, so nothing from an
                // earlier selection is submitted.
                tv_choose_carnum.text = ""
                tv_unload_company.isEnabled = false
                tv_supply_company.isEnabled = false
                tv_mine.isEnabled = false
                picture1 = ""
                picture2 = ""
                picture3 = ""
                picture4 = ""
                imageList1.clear()
                imageList2.clear()
                imageList3.clear()
                imageList4.clear()
                pictureCard = ""
                imageListCard.clear()
                // checkEmptyAppoint also calls checkSealSwitch on success, so the seal check
                // follows the row layout.
                checkEmptyAppoint()
            }
        })
    }
    /**
     * The dialog cannot be dismissed by back or outside touch; only its two buttons close it.
     */
    fun showEpidemicDialog() {
        epidemicDialog = CustomDialog(
            this,
            R.layout.dialog_epidemic,
            intArrayOf(R.id.tv_text_cancle,R.id.tv_text_sure, R.id.iv_update_img, R.id.iv_del), 0, false, false, Gravity.CENTER
        )
        epidemicDialog!!.setCanceledOnTouchOutside(false)
        epidemicDialog!!.setCancelable(false)
        epidemicDialog!!.show()
        val views = epidemicDialog!!.views
        // views follows the id array order, so index 2 is the image and index 3 the delete button.
        // These bind the lateinit fields that showImg uses for type "1".
        iv_update_img1 = views[2] as ImageView
        iv_del1 = views[3] as RelativeLayout
        epidemicDialog!!.setOnDialogItemClickListener { dialogs, viewss ->
            when (viewss.id) {
                R.id.tv_text_cancle->{
                    dialogs.dismiss()
                    // With enterType "0" the screen was prefilled, so cancelling closes it.
                    // Otherwise cancelling clears the factory so it must be chosen again.
                    if (enterType=="0"){
                        finish()
                        return@setOnDialogItemClickListener
                    }
                    venderId = ""
                    tv_unload_company.text = ""
                }
                R.id.tv_text_sure ->{
                    // Confirming requires an uploaded ID-card URL; pictureCard is set only by a
                    // successful type "1" upload.
                    if (pictureCard==""){
                        ToastNewShort("请上传身份证")
                        return@setOnDialogItemClickListener
                    }
                    ToastNewShort("保存成功，请继续填写")
                    dialogs.dismiss()
                }
                R.id.iv_update_img -> {
                    if (imageListCard.size==0){
                        imageType = "1"
                        takePhoto()
                    }else{
                        previewImg(getMContext() as Activity,imageListCard,0)
                    }
                }
                R.id.iv_del -> {
                    iv_del1.visibility = GONE
                    imageListCard.clear()
                    GlideUtils.loadImg(getMContext(),"", iv_update_img1,R.mipmap.choose_photo)
                    pictureCard = ""
                }
            }
        }
    }

    /**
     * Filled from SealActivity's result under request 10; a non-empty images list means the seal
     * step was completed.
     */
    var images = ArrayList<String>()
    var qcodeMilist = ArrayList<String>()
    var qcodeJielist = ArrayList<String>()
    /**检测是否开启电子签章*/
    private fun checkSealSwitch(){
        val intent = Intent(this@AppointmentUnloadingActivity, SealActivity::class.java)
        val map= HashMap<String, String>()
        map["venderId"]=venderId
        map["mine"]=tv_mine.text.toString()
        viewModel.checkSealSwitch(map,object :AndCallBackImp<EpidemicMoudel>{
            override fun onError(data: EpidemicMoudel) {
            }

            override fun onSuccess(data: EpidemicMoudel) {
                // enterType "1" means leaving SealActivity without images clears the selections
                // rather than closing the screen.
                if (data.data.sealAuth == "1"){
                    enterType = "1"
                    intent.putExtra("venderId",venderId)
                    intent.putExtra("companyName",tv_supply_company.text.toString())
                    intent.putExtra("mine",tv_mine.text.toString())
                    startActivityForResult(intent,10)
                }
            }
        })
    }

    /**检测是否是空车卸货矿点*/
    private fun checkEmptyAppoint(){
        val map= HashMap<String, String>()
        map["venderId"]=venderId
        map["mine"]=tv_mine.text.toString()
        viewModel.checkEmptyAppoint(map,object :AndCallBackImp<EmptyDataMoudel>{
            override fun onError(data: EmptyDataMoudel) {
                // Code "201" marks an empty-truck mine: the weight rows, including net weight, are
                // hidden and their inputs are cleared. Any other error sets emptyAppoint "0" and
                // leaves the rows as they were.
                if (data.code == "201"){
                    emptyAppoint = "1"
                    ll_maozhong.visibility = GONE
                    ll_pizhong.visibility = GONE
                    ll_kuangfatime.visibility = GONE
                    ll_zhuangcheb.visibility = GONE
                    ll_kongche.visibility = VISIBLE
                    ll_jingzhong.visibility = GONE
                    edt_gross_weight.setText("")
                    edt_tare_weight.setText("")
                    edt_jingzhong.setText("")
                }else{
                    emptyAppoint = "0"
                }
            }

            // Success restores the loaded-truck rows but not the net-weight row, which
            // getTonsCheckRule controls.
            override fun onSuccess(data: EmptyDataMoudel) {
                emptyAppoint = "0"
                ll_maozhong.visibility = VISIBLE
                ll_pizhong.visibility = VISIBLE
                ll_kuangfatime.visibility = VISIBLE
                ll_zhuangcheb.visibility = VISIBLE
                ll_kongche.visibility = GONE
                checkSealSwitch()
            }
        })
    }

    /**检测是否需要上传身份证*/
    private fun checkHasEpidemic(){
        val map= HashMap<String, String>()
        map["venderId"]=venderId
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        viewModel.checkHasEpidemic(map,object :AndCallBackImp<EpidemicMoudel>{
            override fun onSuccess(data: EpidemicMoudel) {
                // The two must-fill flags are overwritten only on success; otherwise they keep
                // their earlier values or the "0" defaults.
                kfTimeMust = data.data.kfTimeMust
                poundMust = data.data.poundMust
                // enterType "1" means cancelling the dialog clears the factory instead of closing
                // the screen.
                if (data.data.uploadIdCardPicFlag == "1"){
                    enterType = "1"
                    showEpidemicDialog()
                }
            }

            override fun onError(data: EpidemicMoudel) {
            }
        })
    }

    var tonsCheckRuleData : TonsCheckRuleData? = null
    fun getTonsCheckRule(){
        val map= HashMap<String, String>()
        map["venderId"]=venderId
        viewModel.getTonsCheckRule(map,object : AndCallBackImp<TonsCheckRuleMoudel>{
            override fun onSuccess(data: TonsCheckRuleMoudel) {
                tonsCheckRuleData = data.data
                // The net-weight row is shown only when the rule's fillNetFlag is "1"; an error
                // hides it.
                if (tonsCheckRuleData!!.fillNetFlag == "1"){
                    ll_jingzhong.visibility = VISIBLE
                }else{
                    ll_jingzhong.visibility = GONE
                }
            }

            override fun onError(data: TonsCheckRuleMoudel) {
                ll_jingzhong.visibility = GONE
            }
        })
    }

    /**
     * Starts from ld when known, else the device clock, then adds dayNum days; Calendar.add
     * carries over month ends. For example, 31 January plus 1 gives 1 February. The format uses
     * the default locale and time zone.
     */
    fun getYearAndDay(dayNum: Int): String {
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        calendar.timeInMillis = if (ld == null) System.currentTimeMillis() else ld!!
        calendar.add(Calendar.DAY_OF_MONTH, dayNum)
        return simpleDateFormat.format(calendar.time)
    }

    /**获取网络时间*/
    private fun getNetworkTime(webUrl: String, callback: (Long) -> Unit) {
        val task = Runnable {
            try {
                val url = URL(webUrl)//取得资源对象
                val uc: URLConnection = url.openConnection()//生成连接对象
                uc.connect() //发出连接
                val ld = uc.date //取得网站日期时间
                callback(ld)
            } catch (e: Exception) {
            }
        }
        Thread(task).start()
    }

    /**查询是否需要上传地磅单*/
    private fun whetherPoundIdentify(){
        val map= HashMap<String, String>()
        map["venderName"]=tv_unload_company.text.toString()
        map["mine"]=tv_mine.text.toString()
        viewModel.whetherPoundIdentify(map,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onError(data: EmptyDataMoudel) {
                edt_gross_weight.isEnabled = true
                edt_tare_weight.isEnabled = true
            }

            override fun onSuccess(data: EmptyDataMoudel) {
                edt_gross_weight.isEnabled = false
                edt_tare_weight.isEnabled = false
                iv_gross_weight.visibility = VISIBLE
                iv_tare_weight.visibility = VISIBLE
            }
        })
    }

    /**地磅单解析*/
    private fun weightNoteOcr(picUrl : String){
        val map= HashMap<String, String>()
        map["picUrl"]=picUrl
        viewModel.weightNoteOcr(map,object : AndCallBackImp<weightNoteOcr>{
            override fun onError(data: weightNoteOcr) {
            }

            // OCR fills gross and tare weights and re-enables the edits so the driver can correct
            // them; the recognised plate is kept in platenum.
            override fun onSuccess(data: weightNoteOcr) {
                edt_gross_weight.setText(data.data.crossWeight)
                edt_tare_weight.setText(data.data.tareWeight)
                edt_gross_weight.isEnabled = true
                edt_tare_weight.isEnabled = true
                platenum = data.data.platenum
            }
        })
    }
    private fun getPersonalData(){
        val map= HashMap<String, String>()
        map["userId"]="${MMKV.defaultMMKV().getString("user_id","")}"
        viewModel.getPersonalData(map,object :AndCallBackImp<PersonalDataModel>{
            override fun onError(data: PersonalDataModel) {
            }

            override fun onSuccess(data: PersonalDataModel) {
                // personalDataModel is passed to the ID-card screen in oneKeyAppointment; it stays
                // null until this succeeds.
                personalDataModel = data
            }
        })
    }
    var mineAllData : MineAllData? = null
    var personalDataModel : PersonalDataModel? = null
    var shipAddress : String = ""
    private var platenum = ""
    var cardnum = ""
    var invoiceSwitch = "0"
    var signaturePic = ""
    /**
     * "0" when the screen was prefilled, so cancelling an ID-card or seal step closes it. "1" when
     * the step was triggered from a manual choice, so cancelling clears the selection.
     */
    var enterType = ""
    /**
     * Photo target for showImg: "0" weighbridge photo, "1" ID card, "2" to "4" the numbered
     * picture slots, "5" weighbridge photo with OCR, "6" empty-truck photo.
     */
    var imageType = ""
    var pictureCard = ""
    private var imageListCard = ArrayList<String>()
    var picture1 = ""
    private var imageList1 = ArrayList<String>()
    var picture2 = ""
    private var imageList2 = ArrayList<String>()
    var picture3 = ""
    private var imageList3 = ArrayList<String>()
    var picture4 = ""
    private var imageList4 = ArrayList<String>()
    /**
     * Default "0"; replaced by checkHasEpidemic or OneKeyData.
     */
    var kfTimeMust = "0"
    var poundMust = "0"
    var emptyAppoint = "0"
    var imageKong = ArrayList<String>()
    var kongPic = ""
    var covidCertificate = ""
    lateinit var tv_update1 : TextView
    /**
     * iv_update_img1 and iv_del1 are assigned in showEpidemicDialog. Reading any of these fields
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var iv_update_img1 : ImageView
    lateinit var iv_del1 : RelativeLayout
    lateinit var iv_del2 : RelativeLayout
    lateinit var iv_del3 : RelativeLayout
    lateinit var iv_del4 : RelativeLayout
    lateinit var tv_update2 : TextView
    lateinit var tv_update3 : TextView
    lateinit var tv_update4 : TextView
    lateinit var iv_update_img2 : ImageView
    lateinit var iv_update_img3 : ImageView
    lateinit var iv_update_img4 : ImageView

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Everything is wrapped, so a cancelled picker that returns null data fails on data!! and
        // is only logged, leaving the form unchanged.
        try {
            when(requestCode){
                10005 -> {
                    mineAllData = data!!.getSerializableExtra("mineAllData") as MineAllData?
                    tv_mine.text = mineAllData!!.mineralName
                    // Goods come from the mine's attribute, except for the two special factories,
                    // which use the product returned by the mine picker.
                    tv_goods.text = if (tv_unload_company.text !="五乐一厂" && tv_unload_company.text != "干海子二厂"){
                        mineAllData!!.attribute
                    }else{
                        data.getStringExtra("product")
                    }
                    tv_choose_carnum.text = ""
                    // A new mine can change both the photo-only weight rule and the empty-truck
                    // layout, so both checks run again.
                    whetherPoundIdentify()
                    checkEmptyAppoint()
                }
                10003 -> {
                    supplierData = data!!.getSerializableExtra("supplierData") as SupplierData?
                    invoiceSwitch = data.getStringExtra("invoiceSwitch").toString()
                    if (invoiceSwitch == "1"){
                        ll_bank.visibility = VISIBLE
                    }else{
                        ll_bank.visibility = GONE
                    }
                    tv_supply_company.text = supplierData!!.companyname
                    companyId = "${supplierData?.id}" + ""
                    // Changing the supplier invalidates the mine, goods and plate chosen under the
                    // old one.
                    tv_mine.text = ""
                    tv_goods.text = ""
                    tv_choose_carnum.text = ""
                }
                10001 -> {
                    unloadFactoryData = data!!.getSerializableExtra("unloadFactoryData") as UnladFactoryData?
                    ischezhou = data.getStringExtra("ischezhou").toString()
                    if (!StringUtils.isEmpty(data.getStringExtra("signaturePic"))){
                        signaturePic = data.getStringExtra("signaturePic").toString()
                    }
                    // Changing the factory clears every downstream field and photo, then reruns
                    // the ID-card and net-weight checks for the new venderId.
                    venderId = "${unloadFactoryData?.id}"+""
                    tv_unload_company.text = unloadFactoryData!!.vendername
                    tv_supply_company.text = ""
                    tv_mine.text = ""
                    tv_goods.text = ""
                    tv_choose_carnum.text = ""
                    picture1 = ""
                    picture2 = ""
                    picture3 = ""
                    picture4 = ""
                    imageList1.clear()
                    imageList2.clear()
                    imageList3.clear()
                    imageList4.clear()
                    pictureCard = ""
                    imageListCard.clear()
                    checkHasEpidemic()
                    getTonsCheckRule()
                }
                1002->{
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    // A null result becomes the text "null", which does not start with "1" and is
                    // ignored; otherwise the same rule as the content extra applies.
                    val sb = StringBuilder("" + data?.getStringExtra("codedContent"))
                    if (sb.startsWith("1")){
                        subString(sb.substring(2))
                    }
                }
                20->{
                    cardnum = data!!.getStringExtra("cardnum") as String
                    tv_bank.text = cardnum
                }
                //电子签章页面返回
                10 -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    // The three lists must be present in the seal result; a missing one fails the
                    // cast and is caught by the outer try.
                    images = data!!.getSerializableExtra("images") as ArrayList<String>
                    qcodeMilist = data.getSerializableExtra("qcodeMilist") as ArrayList<String>
                    qcodeJielist = data.getSerializableExtra("qcodeJielist") as ArrayList<String>
                    // Non-empty images means the seal step is done and the form stays as filled.
                    if (images.isNotEmpty()){
                        ToastNewShort("保存成功，请继续填写")
                        return
                    }
                    if (enterType == "0"){
                        finish()
                        return
                    }
                    // Seal step abandoned from a manual choice: all selections are cleared so the
                    // driver starts again from the factory.
                    venderId = ""
                    tv_unload_company.text = ""
                    tv_supply_company.text = ""
                    tv_mine.text =""
                    tv_goods.text =""
                    tv_choose_carnum.text =""
                }
                PictureConfig.CHOOSE_REQUEST,PictureConfig.REQUEST_CAMERA-> {
                    if (data == null) return
                    val result = PictureSelector.obtainMultipleResult(data)
                    // An empty selection shows a toast; showImg reads the first item and would
                    // fail on an empty list.
                    if (result.size <= 0){
                        ToastNewShort("选择图片异常")
                        return
                    }
                    showImg(result)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
