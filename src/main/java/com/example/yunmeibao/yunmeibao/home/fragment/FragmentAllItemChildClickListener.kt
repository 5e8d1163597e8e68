/*
 * Handles taps on buttons inside each order row of the FragmentAll list. Each tap first stores the
 * tapped Unloading as fragment.item, and every branch then reads from it. Some branches open a
 * dialog or another screen. Others call a FragmentAllMoudeView request through fragment.viewModel
 * and show the reply as a toast, a popup or a new activity. Other listeners that run later, such
 * as the car-list click handler, read the same shared fields on the fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Button
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * Needs the owning FragmentAll because it reads and writes that fragment's item, viewModel,
 * mContext and activity.
 */
class FragmentAllItemChildClickListener(private val fragment: FragmentAll) : OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is stored before the branches run so that the callbacks and later listeners act
        // on the tapped row. A row that is not an Unloading throws ClassCastException here.
        fragment.item = adapter.getItem(position) as Unloading
         when(view.id){
             R.id.button12   -> {
                   // Nothing happens until the user confirms. Cancelling leaves everything
                   // unchanged.
                   PopUtils.popDialogTouchOut(fragment.mContext,
                       "温馨提示", "确认向环保上传进出厂货物信息吗？",
                       "取消", "确定", true,
                       object : PopUtils.ClickButton {
                           // Passes the row id and type "1" to the upload screen.
                           override fun clickSure(sure: String) {
                               //出厂货物信息
                               ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity")
                                   .withString("id", fragment.item.id).withString("type", "1")
                                   .navigation()
                               }
                               override fun clickCancle(cancle: String) {

                               }
                           })
                 }

              R.id.button13     ->{
                         // Every button on the row is scanned, and only those named "入厂码" trigger
                         // a request. If two buttons share that name, two requests and two popups
                         // follow.
                         for(button:Button in fragment.item.buttons){
                        val buttonName = button.buttonName
                        when(buttonName){
                            "入厂码"      ->                          {
                                val hashMap: HashMap<String, String> = HashMap()
                                // The button URL picks the parameter set, and the first substring
                                // that matches wins. For example, a url containing
                                // "noQueueQiyeScan" sends appointmentnum, venderName, venderId and
                                // platenum. A url that matches none of the substrings sends only
                                // venderName and appointmentnum.
                                if (button.url.contains("zhongfu")) {
                                    hashMap["partnername"] = fragment.item.mine
                                    hashMap["appointmentnum"] = fragment.item.appointmentnum
                                }else if(button.url.contains("noQueueQiyeScan")){
                                    hashMap["appointmentnum"] = fragment.item.appointmentnum
                                    hashMap["venderName"] = fragment.item.venderName
                                    hashMap["venderId"] = fragment.item.venderId
                                    hashMap["platenum"] = fragment.item.platenum
                                }else if(button.url.contains("linqingQrCode")){
                                    hashMap["appointmentnum"] = fragment.item.appointmentnum
                                    // Name and phone come from the default MMKV store, with an
                                    // empty string as the stored default.
                                    hashMap["userName"] = "${  MMKV.defaultMMKV().getString("realityname", "")}"
                                    hashMap["mobile"] = "${  MMKV.defaultMMKV().getString("user_phone", "")}"
                                    hashMap["carNum"] = fragment.item.platenum
                                }else if(button.url.contains("fengHeQrCode")){
                                    hashMap["appointmentnum"] = fragment.item.appointmentnum
                                } else {
                                    hashMap["venderName"] = fragment.item.venderName
                                    hashMap["appointmentnum"] = fragment.item.appointmentnum
                                }
                                // button.url is treated as a path and appended to the fixed host
                                // prefix.
                                val url = "http://api-host.example/"+button.url
                                (fragment.viewModel as FragmentAllMoudeView).getCodeInfo(hashMap,url, object :
                                    AndCallBackImp<String> {
                                    override fun onSuccess(mData: String) {
                                        // The raw response string is parsed into
                                        // BaseBean<FragmentAllTicketData>. Its join_next_url is
                                        // then shown in a popup centred on the fragment's root
                                        // view.
                                        val bean: BaseBean<FragmentAllTicketData> =
                                            Gson().fromJson(mData, object :
                                                TypeToken<BaseBean<FragmentAllTicketData>?>() {}.type)
                                        // fragment.activity!! throws if the reply arrives after
                                        // the fragment has been detached.
                                        val popWindow = FragmentAllTicketPopWindow(fragment.activity!!,bean.data.join_next_url)
                                        popWindow.showAtLocation(fragment.view, Gravity.CENTER,0,0)
                                    }
                                    override fun onError(ae: String) {
                                        Utils.ToastNewShort(ae)
                                    }
                                })
                            }
                        }
                    }
                }
            R.id.btn  ->{

                // Checking is delegated to the fragment, using the row stored above.
                fragment.checkHasRoutItem(fragment.item)

            }
             R.id.button10  ->{
                 // The fragment loads the car list. Picks made in it are handled by
                 // FragmentAllShowCarListClickListener.
                 fragment.getCarnumList()
             }
           R.id.button11    ->{
                  //单据异常审核
                 val hashMap: HashMap<String, String> = HashMap()
                 // The audit request carries only the row id.
                 hashMap["id"]=fragment.item.id
                 (fragment.viewModel as FragmentAllMoudeView).preAbnormalOrderAuditing(hashMap,object :
                     AndCallBackImp<Any>{
                     override fun onSuccess(mData: Any) {
                         // The success payload is cast to BaseBean<String>, and its msg is shown.
                         mData as BaseBean<String>
                         Utils.ToastNewShort(mData.msg)
                     }
                     override fun onError(ae: Any) {
                         ae as BaseBean<String>
                         val mData = ae.msg
                         // An error message is shown only when it contains no HTML page marker;
                         // raw HTML pages are silent.
                         if(!mData.contains("<!DOCTYPE html>")){
                             Utils.ToastNewShort(mData)
                         }
                             }
                     })
           }
            R.id.button14    -> {
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["id"] = fragment.item.id
                (fragment.viewModel as FragmentAllMoudeView).loadingInfoCheck(
                    hashMap,
                    object : AndCallBackImp<Any> {
                        override fun onSuccess(data: Any) {
                            // The payload is serialized back to JSON and passed as the "json"
                            // extra. FragmentAllEnvFailActivity therefore has to parse it again.
                            data as BaseBean<FragmentAllEnvPreveData>
                            val gson = Gson()
                            val jsonData = gson.toJson(data.data)
                            val intent = Intent(fragment.mContext, FragmentAllEnvFailActivity::class.java)
                            intent.putExtra("json", jsonData)
                            fragment.startActivity(intent)
                        }

                        override fun onError(ae: Any) {
                            ae as BaseBean<String>
                            val json = ae.msg
                            // An HTML page in the message gets a fixed retry toast. Any other
                            // message is parsed as a BaseBean<String> JSON body, and its inner msg
                            // is shown.
                            if (json.contains("<!DOCTYPE html>")) {
                                Utils.ToastNewShort("回传数据失败，请重新扫描二维码。")
                            } else {
                                val gson = Gson()
                                val type = object : TypeToken<BaseBean<String>?>() {}.type
                                val bean = gson.fromJson<BaseBean<String>>(json, type)
                                Utils.ToastNewShort(bean.msg)
                            }
                        }
                    })
            }
            R.id.button15    -> {
                // The id array sets the order of dialog.views, so index 1 is R.id.content.
                val dialog = CustomDialog(fragment.mContext, R.layout.dialog_custom_errorup,
                    intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false,
                    false, Gravity.CENTER)
                dialog.show()
                // 第二个监听控件为内容文本
                val content = dialog.views[1] as TextView
                content.setOnClickListener {
                    // Each tap flips the selected state, so the text alternates between selected
                    // and unselected.
                    content.isSelected = !content.isSelected
                }
                dialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
                    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                        // Both buttons only close the dialog, and no request is sent from it.
                        when (view.id) {
                            R.id.tv_text_cancle -> dialog.dismiss()
                            R.id.tv_text_sure -> dialog.dismiss()
                        }
                    }
                })
            }
        }
    }


}
