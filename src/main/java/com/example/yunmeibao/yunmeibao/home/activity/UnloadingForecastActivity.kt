/*
 * Collects an unloading forecast from a form and submits it through the view model's
 * saveSupplyNotice. The user picks a factory, supplier, mine and goods in that order on other
 * screens, and each result comes back through onActivityResult. Picking a factory starts two
 * vender checks, and their answers set vehicleType and mustInsert. The submit handler reads those
 * flags and the switch fields isSelect and isFapiao to decide which inputs it requires and what it
 * sends. MMKV stores the two switch states, which are read when listeners are set up and written
 * back only after a successful submit.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.UnLoadingForecastViewModel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_unloading_forecast.*

import java.util.Calendar
import java.util.HashMap

/**
 * Activity holding the form state; it takes its layout and view-model class from layoutResId and
 * providerVMClass.
 */
class UnloadingForecastActivity : BaseActivity<UnLoadingForecastViewModel>() {
    /**
     * Supplier chosen on the screen started with request code 10003; the mine picker reads its
     * companyname as an extra.
     */
    var supplierData: SupplierData?=null
    /**
     * Mine chosen with request code 10005; its mineralName fills the mine field and its attribute
     * can fill the goods field.
     */
    var mineAllData: MineAllData?=null
    /**
     * heat, volatilization and sulfurcontent are only copied from their text fields just before
     * the request map is built, so they stay null until the first submit gets past validation.
     */
    var heat: String?=null
    var volatilization: String?=null
    var sulfurcontent: String?=null
    /**
     * Transport mode sent as "transportation"; the three mode buttons set it to car, train or
     * ship, with car as the default.
     */
    var  transportation: String = "汽车"
    /**
     * Date picker built in setTime; the unloading-time click handler calls show() with !!, so
     * setTime must have run first.
     */
    var picker: TimePickerView?=null
    /**
     * "1" when the recommendation switch is on; it is sent as openStatus and saved to MMKV after a
     * successful submit.
     */
    var isSelect = "0"
    /**
     * "1" when the invoice switch is on; it shows the freight row, makes freight required and is
     * sent as invoiceSwitch.
     */
    var isFapiao = "0"
    /**
     * Factory returned for request code 10006's parent step (code 1006); later pickers and the
     * submit read it with !!, and they only run once the factory text is filled.
     */
    var unloadFactoryData: UnladFactoryData?=null
    /**
     * Changed by checkVenderVehicleType; it picks between one total vehicle count and three
     * separate vehicle-type counts in validation and in the request.
     */
    var vehicleType = "0"  //1 不需要填写总数量 0需要填写
    /**
     * Changed by checkVenderMustInsert; when "1", heat, sulfur and volatilization must all be
     * filled before submit.
     */
    var mustInsert  = "0"  //0 不需要强制填  1 需要强制填
    /**
     * setTime runs last, and picker stays null until it does; clicks only happen after initView
     * returns, so the picker is ready by then.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setListener()
        setTime()
    }
    /**
     * Builds a year/month/day picker whose choice is written to text_unloading_time.
     */
    private fun setTime(){
        var selectedDate = Calendar.getInstance()

        var startDate = Calendar.getInstance()
        // Calendar months start at zero, so month 1 here is February and month 2 below is March.
        startDate.set(2014, 1, 23)
        var endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // Keeps only the text before the first space of Utils.getTime(date) and switches the field
        // to 14sp once a date is chosen.
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->//选中事件回调
            text_unloading_time.text= Utils.getTime(date).split(" ")[0]
            text_unloading_time.textSize  = 14.0f
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年","月","日","时","分","秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.2f)
            .setRangDate(selectedDate,endDate)
            .setDecorView(null)
            .build()
    }
    /**
     * Wires every control on the form; the submit handler at the end does all the validation and
     * builds the request.
     */
    private fun setListener(){
        // Freight input is bounded by the helper with 7 and 9999999; the freight row only shows
        // while the invoice switch is on.
        TextsUtils.setPricePointAndMax(et_freight,7,9999999,null)
        // This watcher and the next four set their field to 14sp after any edit; their other two
        // callbacks do nothing.
        text_unloading_car_num.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_unloading_car_num.textSize  = 14.0f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        text_unloading_ton.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_unloading_ton.textSize  = 14.0f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        text_heat_value.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_heat_value.textSize  = 14.0f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        text_sulfurcontent_value.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_sulfurcontent_value.textSize  = 14.0f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        text_volatilization_value.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_volatilization_value.textSize  = 14.0f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The three mode buttons act as a radio group: each click paints the chosen one blue with
        // white text, greys the other two and sets transportation.
        text_car.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                text_car.setBackgroundResource(R.drawable.blue_round)
                text_car.setTextColor(Color.parseColor("#FFFFFF"))
                text_train.setBackgroundResource(R.drawable.grey_round)
                text_train.setTextColor(Color.parseColor("#AAAAAA"))
                text_ship.setBackgroundResource(R.drawable.grey_round)
                text_ship.setTextColor(Color.parseColor("#AAAAAA"))
                transportation = "汽车"
            }
        })
        text_train.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                text_car.setBackgroundResource(R.drawable.grey_round)
                text_car.setTextColor(Color.parseColor("#AAAAAA"))
                text_train.setBackgroundResource(R.drawable.blue_round)
                text_train.setTextColor(Color.parseColor("#FFFFFF"))
                text_ship.setBackgroundResource(R.drawable.grey_round)
                text_ship.setTextColor(Color.parseColor("#AAAAAA"))
                transportation = "火车"
            }
        })
        text_ship.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                text_car.setBackgroundResource(R.drawable.grey_round)
                text_car.setTextColor(Color.parseColor("#AAAAAA"))
                text_train.setBackgroundResource(R.drawable.grey_round)
                text_train.setTextColor(Color.parseColor("#AAAAAA"))
                text_ship.setBackgroundResource(R.drawable.blue_round)
                text_ship.setTextColor(Color.parseColor("#FFFFFF"))
                transportation = "船舶"
            }
        })
        // Opens the factory picker; the result comes back in onActivityResult under request code
        // 1006.
        unloading_factory.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/UI/UnloadFactoryForecastActivity").navigation(this@UnloadingForecastActivity,1006)
            }
        })
        // The guard checks the factory label text, and the later !! on unloadFactoryData depends
        // on that label only being set from the 1006 result.
        text_buying_unit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (StringUtils.isEmpty(unloading_factory.text)){
                    Utils.ToastNewShort("请选择预报厂家")
                }else{
                    ARouter.getInstance().build("/UI/SupplierForecastActivity").withString("venderId",unloadFactoryData!!.id).navigation(this@UnloadingForecastActivity,10003)
                }
            }
        })
        // Requires factory and supplier to be picked first, then passes the factory vendername and
        // supplier companyname; the result comes back under 10005.
        text_unloading_mine.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (StringUtils.isEmpty(unloading_factory.text)){
                    Utils.ToastNewShort("请选择预报厂家")
                }else if (StringUtils.isEmpty(text_buying_unit.text)){
                    Utils.ToastNewShort("请选择供应单位")
                }else{
                    ARouter.getInstance().build("/UI/ChooseMineForecastActivity").withString("venderName",unloadFactoryData!!.vendername).withString("companyName",supplierData!!.companyname).navigation(this@UnloadingForecastActivity,10005)
                }
            }
        })
        // Requires factory, supplier and mine in that order and shows a toast naming the first one
        // missing; the result comes back under 10006.
        text_goods.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (StringUtils.isEmpty(unloading_factory.text)){
                    Utils.ToastNewShort("请选择预报厂家")
                }else if (StringUtils.isEmpty(text_buying_unit.text)){
                    Utils.ToastNewShort("请选择供应单位")
                }else if (StringUtils.isEmpty(text_unloading_mine.text)){
                    Utils.ToastNewShort("请选择矿点")
                }else{
                    ARouter.getInstance().build("/UI/ChooseGoodsForecastActivity").withString("venderId",unloadFactoryData!!.id).withString("companyName",supplierData!!.companyname).navigation(this@UnloadingForecastActivity,10006)
                }
            }
        })
        // Depends on setTime having built the picker during initView.
        text_unloading_time.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                picker!!.show()
            }
        })
        // Shows a left-aligned information dialog about the recommendation service; both button
        // callbacks are empty, so the dialog changes no state.
        tv_secret_service.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                PopUtils.popDialogLeft(mContext, "智能推荐服务介绍", "1、智能推荐服务是为了帮您更便捷的获取运输服务；\n" +
                        "2、智能推荐默认为开启状态，在您的供应预报成功发布后，快通将依据智能车货匹配算法将您的预报信息推送给合适的司机，司机收到推送后可能会与您联系确认运输事项； \n" +
                        "3、快通推出此服务的目的是为了解决运力供需双方信息传递的难题，不保证成功找到车辆； \n"+
                        "4、打开智能推荐开关即表示您认可此项服务。","取消","我知道了",false,object :PopUtils.ClickButton{
                    override fun clickCancle(cancle: String?) {
                    }

                    override fun clickSure(sure: String?) {
                    }

                })
            }
        })
        // Same kind of information dialog for the invoice service, with scrollbars for the longer
        // text; its callbacks are empty as well.
        tv_invoice_service.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                PopUtils.popDialogLeftScrllbars(mContext, "运输发票服务介绍", "第一、 运输发票服务是为您提供安全合规开票运单服务，提供真实运单轨迹。\n" +
                        "\n" +
                        "第二、 运输发票默认为关闭状态，您点击开启按钮之后。\n" +
                        "\n" +
                        "1、会有快通业务人员与您联系。\n" +
                        "\n" +
                        "2、您需要告知运输司机录入个人和车辆认证信息，您才能有合规的运单数据。\n" +
                        "\n" +
                        "3、您点击开启按钮之后，系统会根据您的指令强制要求运输司机，必须补齐下方认证信息，方可有资格预约卸货进厂。\n" +
                        "\n" +
                        "4.5吨以下的司机需要认证：姓名、手机号；身份证-正反面、驾驶证-正副本；车辆：车牌号、车牌颜色、车型、车长；行驶证-正副本；\n" +
                        "\n" +
                        "4.5吨以上的司机需要认证：姓名、手机号；身份证-正反面、驾驶证-正副本、从业证；车辆：车牌号、车牌颜色、车型、车长；行驶证-正副本、道运证。\n（4.5吨指的是行驶证上的总质量和核载质量取其高）\n"+
                        "\n第三、 打开运输发票开关即表示您认可此项服务。","取消","我知道了",false,object :PopUtils.ClickButton{
                    override fun clickCancle(cancle: String?) {
                    }

                    override fun clickSure(sure: String?) {
                    }

                })
            }
        })
        // Restores both switches from values saved after the last successful submit; a missing key
        // defaults to "0", so both start off.
        if (MMKV.defaultMMKV().getString("zhineng_button","0") == "1"){
            switch_compat.isChecked = true
            isSelect = "1"
        }
        if (MMKV.defaultMMKV().getString("fapiao_button","0") == "1"){
            switch_compat_fapiao.isChecked = true
            isFapiao = "1"
            rl_freight.visibility = VISIBLE
        }
        MMKV.defaultMMKV().getString("parentId", "")
        // Flips according to isSelect and then sets isChecked to match, so the widget always shows
        // the field's value after a click.
        switch_compat.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isSelect.equals("0",false)){
                    switch_compat.isChecked = true
                    isSelect = "1"
                    Utils.ToastNewShort("恭喜成功开启免费用车")
                }else{
                    switch_compat.isChecked = false
                    isSelect = "0"
                }
                LogUtils.e("=========="+isSelect)
            }
        })
        // Same toggle pattern, and it also shows or hides the freight row; hiding it does not
        // clear et_freight, but freight is only sent while isFapiao is "1".
        switch_compat_fapiao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isFapiao.equals("0",false)){
                    switch_compat_fapiao.isChecked = true
                    isFapiao = "1"
                    rl_freight.visibility = VISIBLE
                }else{
                    switch_compat_fapiao.isChecked = false
                    isFapiao = "0"
                    rl_freight.visibility = GONE
                }
                LogUtils.e("=========="+isFapiao)
            }
        })
        // Validates in a fixed order and stops at the first failure with a toast: the four
        // pickers, the date, the vehicle counts, tonnage, the quality fields, then freight. Only
        // when every check passes is the request map built and sent.
        text_unloading_push.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (StringUtils.isEmpty(unloading_factory!!.text.toString())){
                    Utils.ToastNewShort("请选择预报厂家")
                    return
                }
                if (StringUtils.isEmpty(text_buying_unit!!.text.toString())){
                    Utils.ToastNewShort("请选择供应单位")
                    return
                }
                if (StringUtils.isEmpty(text_unloading_mine!!.text.toString())){
                    Utils.ToastNewShort("请选择矿点")
                    return
                }
                if (StringUtils.isEmpty(text_goods!!.text.toString())){
                    Utils.ToastNewShort("货品不能为空")
                    return
                }
                if (StringUtils.isEmpty(text_unloading_time!!.text.toString())){
                    Utils.ToastNewShort("请选择卸货日期")
                    return
                }
                //表明车辆可填
                if (vehicleType =="0"){
                    // Mode "0" requires one total vehicle count.
                    if (StringUtils.isEmpty(text_unloading_car_num!!.text.toString())){
                        Utils.ToastNewShort("请输入卸货车辆")
                        return
                    }
                    // "0" parses to 0 and fails here; "012" parses to 12 and passes, then fails
                    // the leading-zero check below.
                    if (text_unloading_car_num!!.text.toString().toInt() < 1){
                        Utils.ToastNewShort("请输入正确的卸货车辆")
                        return
                    }
                    if (text_unloading_car_num!!.text.toString().subSequence(0,1) == "0"){
                        Utils.ToastNewShort("请输入正确的卸货车辆")
                        return
                    }
                }

                else{
                    // Mode "1" requires all three type counts, though each may be zero.
                    if (StringUtils.isEmpty(edt_zixie!!.text.toString())){
                        Utils.ToastNewShort("请输入自卸车辆")
                        return
                    }
                    if (StringUtils.isEmpty(edt_pingban!!.text.toString())){
                        Utils.ToastNewShort("请输入平板车辆")
                        return
                    }
                    if (StringUtils.isEmpty(edt_cefan!!.text.toString())){
                        Utils.ToastNewShort("请输入侧翻车辆")
                        return
                    }
                }

                // Tonnage must have at most two decimals, lie in 1..99999.99 and not start with
                // "0".
                val totalTons = text_unloading_ton!!.text.toString()
                if (StringUtils.isEmpty(totalTons)){
                    Utils.ToastNewShort("请输入卸货吨数")
                    return
                }
                // "12.345" splits into "12" and "345"; three decimals is more than two, so it
                // fails.
                if (totalTons.contains(".", true) && totalTons.split(".")[1].length>2){
                    Utils.ToastNewShort("请输入正确的卸货吨数")
                    return
                }
                // Both range checks compare the parsed double, so "0.5" fails the lower bound and
                // "100000" fails the upper.
                if (totalTons.toDouble() > 99999.99){
                    Utils.ToastNewShort("请输入正确的卸货吨数")
                    return
                }
                if (totalTons.toDouble() <1){
                    Utils.ToastNewShort("请输入正确的卸货吨数")
                    return
                }
                // Catches inputs such as "05" that pass the numeric range checks but start with
                // zero.
                if (totalTons.subSequence(0,1) == "0"){
                    Utils.ToastNewShort("请输入正确的卸货吨数")
                    return
                }

                // When the factory requires them, all three quality values must be filled;
                // otherwise each is checked only if filled.
                if(mustInsert=="1"){
                    if (StringUtils.isEmpty(text_heat_value!!.text.toString())){
                        Utils.ToastNewShort("请输入热值")
                        return
                    }
                    if (StringUtils.isEmpty(text_sulfurcontent_value!!.text.toString())){
                        Utils.ToastNewShort("请输入硫分")
                        return
                    }
                    if (StringUtils.isEmpty(text_volatilization_value!!.text.toString())){
                        Utils.ToastNewShort("请输入挥发分")
                        return
                    }
                }

                //热值
                if (!StringUtils.isEmpty(text_heat_value!!.text.toString())){
                    // Heat allows two decimals and must lie in 1000..10000 inclusive; for example
                    // 5000.5 passes and 999 fails.
                    val heatStr = text_heat_value!!.text.toString()
                    if (heatStr.contains(".", true) && heatStr.split(".")[1].length>2){
                        Utils.ToastNewShort("请输入正确的热值")
                        return
                    }
                    val heatValue = heatStr.toDouble()
                    if (heatValue > 10000){
                        Utils.ToastNewShort("请输入正确的热值")
                        return
                    }
                    if ( heatValue < 1000){
                        Utils.ToastNewShort("请输入正确的热值")
                        return
                    }
                }
                //硫分
                if (!StringUtils.isEmpty(text_sulfurcontent_value!!.text.toString())){
                    // Sulfur uses the same two-decimal rule, within 0..10 inclusive.
                    val sulfurStr = text_sulfurcontent_value!!.text.toString()
                    if (sulfurStr.contains(".", true) && sulfurStr.split(".")[1].length>2){
                        Utils.ToastNewShort("请输入正确的硫分")
                        return
                    }
                    val sulfur=sulfurStr.toDouble()
                    if (sulfur > 10){
                        Utils.ToastNewShort("请输入正确的硫分")
                        return
                    }
                    if ( sulfur < 0){
                        Utils.ToastNewShort("请输入正确的硫分")
                        return
                    }
                }
                //挥发分
                if (!StringUtils.isEmpty(text_volatilization_value!!.text.toString())){
                    // Volatilization uses the same two-decimal rule, within 0..50 inclusive.
                    val volStr = text_volatilization_value!!.text.toString()
                    if (volStr.contains(".", true) && volStr.split(".")[1].length>2){
                        Utils.ToastNewShort("请输入正确的挥发分")
                        return
                    }
                    val vol=volStr.toDouble()
                    if (vol > 50){
                        Utils.ToastNewShort("请输入正确的挥发分")
                        return
                    }
                    if ( vol < 0){
                        Utils.ToastNewShort("请输入正确的挥发分")
                        return
                    }
                }

                // Freight is required only while the invoice switch is on.
                if (isFapiao == "1"){
                    if (et_freight.text.toString().isEmpty()){
                        Utils.ToastNewShort("请输入运输费用")
                        return
                    }
                }
                // Empty quality fields are kept as empty strings, so an unfilled value is sent as
                // "" rather than being left out.
                heat = text_heat_value!!.text.toString()
                sulfurcontent = text_sulfurcontent_value!!.text.toString()
                volatilization = text_volatilization_value!!.text.toString()
                // Request body for saveSupplyNotice; "isRead", "status" and "systemType" are fixed
                // literals.
                val supplier: MutableMap<String, String> = HashMap()
                supplier["appointmentDate"] = text_unloading_time.text.toString()
                supplier["appointmentProduct"] = text_goods.text.toString()
                supplier["companyName"] = text_buying_unit.text.toString()
                supplier["heat"] = "${heat}"
                supplier["isRead"] = "2"
                supplier["mine"] = text_unloading_mine.text.toString()
                supplier["remarks"] = text_unloading_remark.text.toString()
                supplier["status"] = "1"
                supplier["sulfurcontent"] = "${sulfurcontent}"
                supplier["systemType"] = "0"
                // Sends tonnage in normalized form: "12" becomes "12.0" and "12.50" becomes
                // "12.5".
                supplier["totalTons"] = text_unloading_ton.text.toString().toDouble().toString()
                if (vehicleType =="0"){
                    // Passing through toInt drops any leading formatting, and the three type keys
                    // are sent empty in this mode.
                    supplier["totalVehicle"] = text_unloading_car_num.text.toString().toInt().toString()
                    supplier["dumpTruck"] = ""
                    supplier["flatCar"] = ""
                    supplier["rolloverCar"] =""
                }else{
                    supplier["dumpTruck"] = edt_zixie.text.toString()
                    supplier["flatCar"] = edt_pingban.text.toString()
                    supplier["rolloverCar"] = edt_cefan.text.toString()
                    // In split mode the total is the sum of the three counts, e.g. 2 dump + 3 flat
                    // + 0 rollover gives "5".
                    val totalVehicle = edt_zixie.text.toString().toInt()+edt_pingban.text.toString().toInt()+edt_cefan.text.toString().toInt()
                    supplier["totalVehicle"] = totalVehicle.toString()
                }

                // Appending "" turns a null from MMKV or a null field into the text "null" instead
                // of failing.
                supplier["transportation"] = transportation + ""
        //获取登录成功后的user_id
                supplier["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                // Both vender values come from the factory chosen under request code 1006.
                supplier["venderId"] = unloadFactoryData!!.id
                supplier["venderName"] = unloadFactoryData!!.vendername
                supplier["volatilization"] = volatilization + ""
                supplier["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                // Both switch flags are sent as "0" or "1".
                supplier["openStatus"] = isSelect+""
                supplier["invoiceSwitch"] = isFapiao+""
                if (isFapiao == "1"){
                    supplier["freight"] = et_freight.text.toString()
                }
                // Switch states are saved only after the server accepts the forecast, so a failed
                // or cancelled submit leaves the stored defaults unchanged.
                viewModel.saveSupplyNotice(supplier,object : AndCallBackImp<EmptyDataMoudel>{
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // Writes the current flags as the defaults for the next forecast, then
                        // opens the success screen and closes this one.
                        if (isSelect =="0"){
                            MMKV.defaultMMKV().putString("zhineng_button","0")
                        }else{
                            MMKV.defaultMMKV().putString("zhineng_button","1")}
                        if (isFapiao =="0"){
                            MMKV.defaultMMKV().putString("fapiao_button","0")
                        }else{
                            MMKV.defaultMMKV().putString("fapiao_button","1")}
                        ARouter.getInstance().build("/UI/UnLoadingCommitSuccessActivity").navigation()
                        finish()
                    }

                    // On error the form stays open and unchanged.
                    override fun onError(data: EmptyDataMoudel) {
                    }

                })
            }
        })
    }
   /**
    * Sets up the custom title bar; the right-side "开票资质" action has an empty click listener.
    */
   private fun setTitle(){
       base_title.setTitle("卸货预报")
       base_title.setOnBack()
       base_title.setRightText("开票资质")
       base_title.setRightOnClickListener(View.OnClickListener { })
    }

    /**
     * Nothing is loaded up front; data arrives through the pickers and the vender checks.
     */
    override fun initData() {
    }
    /**
     * Asks the server how vehicles must be entered for the chosen factory. The response is
     * asynchronous, so vehicleType keeps its previous value until it arrives.
     */
    private fun checkVenderVehicleType(){
        val supplierMap: MutableMap<String, String> = HashMap()
        supplierMap["venderId"] = unloadFactoryData!!.id
        // Success means one total count: show the total row and hide the three type rows.
        viewModel.checkVenderVehicleType(supplierMap,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                rl_total.visibility = VISIBLE
                rl_zixie.visibility = GONE
                rl_pingban.visibility = GONE
                rl_cefan.visibility = GONE
                vehicleType = "0" //0需要填总车数
            }

            // Only code "201" switches to three type counts, each bounded by the helper with 3 and
            // 999; any other error leaves the layout and vehicleType as they were.
            override fun onError(data: EmptyDataMoudel) {
                //201：隐藏总车辆，改为分别填写自卸、平板、侧翻车辆
                if (data.code =="201"){
                    rl_total.visibility = GONE
                    rl_zixie.visibility = VISIBLE
                    rl_pingban.visibility = VISIBLE
                    rl_cefan.visibility = VISIBLE
                    TextsUtils.setPricePointAndMax(edt_zixie,3,999,null)
                    TextsUtils.setPricePointAndMax(edt_pingban,3,999,null)
                    TextsUtils.setPricePointAndMax(edt_cefan,3,999,null)
                    vehicleType = "1" //1不需要填总车数
                }
            }

        })
    }
    /**
     * Asks whether the chosen factory requires the three quality values.
     */
    private fun checkVenderMustInsert(){
        val supplierMap: MutableMap<String, String> = HashMap()
        supplierMap["venderId"] = unloadFactoryData!!.id
        viewModel.checkVenderMustInsert(supplierMap,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                mustInsert = "0"
            }

            // Code "201" means required; any other error resets mustInsert to "0", the same as
            // success.
            override fun onError(data: EmptyDataMoudel) {
                if (data.code =="201"){
                    mustInsert = "1"
                }else{
                    mustInsert = "0"
                }
            }

        })
    }
    /**
     * Layout that the base class inflates.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_unloading_forecast
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * View-model class that the base class uses to create viewModel.
     */
    override fun providerVMClass(): Class<UnLoadingForecastViewModel>? {
        return UnLoadingForecastViewModel::class.java
    }

    /**
     * Handles results from the four picker screens; cancelled results are ignored, so the fields
     * keep their values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                1006->{
                    // Wrapped in try/catch, so a missing extra or a failed cast only prints a
                    // stack trace and the fields set before the failure stay changed.
                    try {
                        unloadFactoryData = data!!.getSerializableExtra("unloadFactoryData") as UnladFactoryData?
                        unloading_factory.text = unloadFactoryData?.vendername
                        unloading_factory.textSize = 14.0f
                        // A new factory clears supplier, mine and goods, because those choices
                        // depend on the factory.
                        text_buying_unit.text = ""
                        text_unloading_mine.text = ""
                        text_goods.text = ""
                        // Goods can be picked by hand only for these two factory names; for any
                        // other factory the goods field is disabled and filled from the mine.
                        text_goods.isEnabled = unloadFactoryData?.vendername.equals("五乐一厂", false) || unloadFactoryData?.vendername.equals("干海子二厂", false)
                        // Both checks run again for each new factory, so vehicleType and
                        // mustInsert follow the current choice once their responses arrive.
                        checkVenderVehicleType()
                        checkVenderMustInsert()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                10003->{
                    // A new supplier clears mine and goods, but keeps the factory.
                    supplierData = data!!.getSerializableExtra("supplierData") as SupplierData?
                    text_buying_unit.text = supplierData!!.companyname
                    text_buying_unit.textSize = 14.0f
                    text_unloading_mine.text = ""
                    text_goods.text =""
                }
                10005->{
                    // Fills the mine name; outside the two factories with manual goods selection,
                    // the goods field is set from the mine's attribute.
                    mineAllData = data!!.getSerializableExtra("mineAllData") as MineAllData?
                    text_unloading_mine.text = mineAllData!!.mineralName
                    text_unloading_mine.textSize = 14.0f
                    if (!(unloadFactoryData?.vendername.equals("五乐一厂", false) || unloadFactoryData?.vendername.equals("干海子二厂", false))){
                        text_goods.text = mineAllData!!.attribute
                        text_goods.textSize = 14.0f
                    }

                }
                10006->{
                    // Goods chosen by hand arrive as a plain string extra rather than a serialized
                    // object.
                    text_goods.text = data!!.getStringExtra("goodsname")
                    text_goods.textSize = 14.0f
                }
            }
        }

    }
}
