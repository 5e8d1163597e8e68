package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.tencent.mmkv.MMKV

/**
 * Row buttons of the "全部" unloading list whose results come back through the callbacks that take
 * this handler (they read owner.item when the reply arrives):
 * - audit: abnormal audit pre-check, then the reason dialog (AbnormalReviewCallback);
 * - code: entry code (入厂码), then the code screen (UnloadCodeCallback);
 * - button15: error report (异常上报) with a picked reason (ReasonDialogClickListener);
 * - button9: loading-information check, then the empty-truck booking (EmptyAppointCallback);
 * - button6: confirmation, then the environmental upload of the exemption (MianchiUploadClickButton).
 * Every other button (导航, 换车, 环保, 入厂码 ticket, 单据异常审核) is handled as in
 * FragmentAllItemChildClickListener, so this handler can be installed in its place.
 */
class FragmentAllInitDataHandler(val owner: FragmentAll) : OnItemChildClickListener {

    /**
     * Created only when a button not handled here is first tapped. It shares owner, so it sees the
     * owner.item stored below.
     */
    private val rowButtons: FragmentAllItemChildClickListener by lazy { FragmentAllItemChildClickListener(owner) }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Stored first so the callbacks read this row's item.
        owner.item = adapter.getItem(position) as Unloading
        // Every branch and callback reads owner.item, so it must be set before this dispatch.
        when (view.id) {
            R.id.audit -> {//异常审核
                val map = HashMap<String, String>()
                // The pre-check only needs the row id. AbnormalReviewCallback opens the reason
                // dialog on its reply.
                map["id"] = owner.item.id
                (owner.viewModel as FragmentAllMoudeView).preAbnormalOrderAuditing(map, AbnormalReviewCallback(this))
            }
            R.id.code -> {//入厂码
                // One request per button named "入厂码"; the fields depend on the code service the
                // button's url points to.
                owner.item.buttons.forEach {
                    // Matching is on the exact button name. Each matching button sends its own
                    // request.
                    if (it.buttonName == "入厂码") {
                        val map = HashMap<String, String>()
                        // The first matching url fragment wins, so a url containing both "zhongfu"
                        // and "fengHeQrCode" gets the zhongfu fields. Keep this order when adding
                        // services.
                        when {
                            it.url.contains("zhongfu") -> {
                                map["partnername"] = owner.item.mine
                                map["appointmentnum"] = owner.item.appointmentnum
                            }
                            it.url.contains("noQueueQiyeScan") -> {
                                map["appointmentnum"] = owner.item.appointmentnum
                                map["venderName"] = owner.item.venderName
                                map["venderId"] = owner.item.venderId
                                map["platenum"] = owner.item.platenum
                            }
                            it.url.contains("linqingQrCode") -> {
                                map["appointmentnum"] = owner.item.appointmentnum
                                // MMKV gives "" when the key is missing. The + "" turns the
                                // nullable String into the non-null String the map holds.
                                map["userName"] = MMKV.defaultMMKV().getString("realityname", "") + ""
                                map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                                map["carNum"] = owner.item.platenum
                            }
                            it.url.contains("fengHeQrCode") -> {
                                map["appointmentnum"] = owner.item.appointmentnum
                            }
                            else -> {
                                map["venderName"] = owner.item.venderName
                                map["appointmentnum"] = owner.item.appointmentnum
                            }
                        }
                        (owner.viewModel as FragmentAllMoudeView).getCodeInfo(map, "http://api-host.example/" + it.url,
                            UnloadCodeCallback(this))
                    }
                }
            }
            R.id.button15 -> {//异常上报
                // The id array fixes the order of dialog.views: title, reason field, cancel,
                // confirm. The indexes below rely on it.
                val dialog = CustomDialog(owner.mContext, R.layout.dialog_custom_errorup,
                    intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false,
                    Gravity.CENTER)
                dialog.show()
                val views = dialog.views
                (views[0] as TextView).text = "异常上报"
                val reason = views[1] as TextView
                reason.hint = "请选择异常上报原因"
                // The reason list opens under this field and writes the choice into it.
                // ReasonDialogClickListener then reads the field on confirm.
                reason.setOnClickListener(FragmentFinishedErrorClick(owner.mContext, reason))
                dialog.setOnDialogItemClickListener(ReasonDialogClickListener(this, reason))
            }
            R.id.button9 -> {//装车信息核对
                val map = HashMap<String, String>()
                map["id"] = owner.item.id
                (owner.viewModel as FragmentAllMoudeView).loadingInfoCheck(map, EmptyAppointCallback(this))
            }
            R.id.button6 -> {//免冲上传环保
                // Nothing is sent until the user taps "确定" in this prompt.
                PopUtils.popDialogTouchOut(owner.mContext, "温馨提示", "确认向环保上传进出厂货物信息吗？",
                    "取消", "确定", true, MianchiUploadClickButton(this))
            }
            else -> rowButtons.onItemChildClick(adapter, view, position)
        }
    }
}
