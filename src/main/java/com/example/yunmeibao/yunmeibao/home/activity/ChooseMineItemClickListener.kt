/*
 * Handles a tap on a mine in the chooser list by running a chain of asynchronous view-model
 * checks, where each check starts only from the previous one's success callback. The order is a
 * time-slot check, then a weather forecast check, then a smart check. If the smart check succeeds,
 * the mine is returned at once, or, for two specific vendor names, only after a product lookup
 * gives a non-empty product. If the smart check fails, plan and appointment counts are fetched and
 * shown in a confirm dialog, and confirming takes the same return path only when the plan count is
 * larger. All request values come from the shared ChooseMineActivity fields, and every successful
 * path sets RESULT_OK with the mine attached and finishes the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import java.io.Serializable
import java.util.HashMap

/**
 * Runs the chain of checks for a chosen mine (time slot, weather, smart check,
 * plan/appointment counts and product match) before returning it as the result.
 */
class ChooseMineItemClickListener(private val activity: ChooseMineActivity) : OnItemClickListener {

    /**
     * The item at the tapped position is cast straight to MineAllData, so the adapter must hold
     * only that type. Each nested step builds its own HashMap because each request sends a
     * different set of keys.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mineAllData = adapter.getItem(position) as MineAllData
        val map = HashMap<String, String>()
        // The first check sends only vendor, company and mine name, with no appointment date.
        map["venderId"] = activity.venderId.toString() + ""
        map["companyName"] = activity.companyName.toString() + ""
        map["mine"] = mineAllData.mineralName
        // The time-slot check gates the whole chain. If it fails, the user sees only a long toast
        // (see onError at the end) and nothing else runs.
        activity.viewModel.checkMineCanTimeSlot(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                val map: MutableMap<String, String> = HashMap()
                map["venderId"] = activity.venderId.toString() + ""
                map["companyName"] = activity.companyName.toString() + ""
                map["appointmentDate"] =
                    activity.appointmentTime.toString().toString()
                // The weather request adds an appointment date and a type of "0". The chooseMine
                // request in the smart-check failure branch sends the same five keys.
                map["type"] = "0"
                map["mine"] = mineAllData.mineralName
                // The weather forecast check runs only after the time slot is accepted. Its
                // onError shows the server message instead of continuing.
                activity.viewModel.checkWeatherForecast(map, object : AndCallBackImp<EmptyDataMoudel> {

                    override fun onSuccess(data: EmptyDataMoudel) {
                        val map: MutableMap<String, String> = HashMap()
                        map["venderId"] = activity.venderId.toString() + ""
                        // The smart check sends only venderId. Its outcome picks the path: success
                        // returns the mine (possibly after a product lookup), while failure leads
                        // to the count confirmation rather than an error message.
                        activity.viewModel.checkSmart(map, object : AndCallBackImp<EmptyDataMoudel> {
                            override fun onSuccess(data: EmptyDataMoudel) {

                                // Vendor names are matched by exact string equality. Any other
                                // name, including a null venderName, falls to the else branch and
                                // returns the mine with no product.
                                if (activity.venderName == "五乐一厂" || activity.venderName == "干海子二厂") {
                                    val map: MutableMap<String, String> = HashMap()
                                    map["venderId"] = activity.venderId.toString() + ""
                                    map["companyName"] = "${activity.companyName}"
                                    map["appointmentDate"] =
                                        activity.appointmentTime.toString()
                                    map["mine"] = mineAllData.mineralName
                                    // The product lookup sends the same vendor, company, date and
                                    // mine values as the weather check, without the type key.
                                    activity.viewModel.getProductBySupplyNotice(map, object : AndCallBackImp<ProductBysupplyModel> {
                                        override fun onSuccess(data: ProductBysupplyModel) {
                                            // StringUtils.isEmpty treats both null and "" as
                                            // empty. In that case a non-cancelable notice is
                                            // shown, and both its buttons do nothing, so the
                                            // activity stays open for another choice.
                                            if (StringUtils.isEmpty(data.data.product)) {
                                                PopUtils.popDialogTouchOut(activity.getMContext(), "温馨提示",
                                                    "系统匹配不到当日货品，请联系业务员完善预报信息。",
                                                    "", "确定", false, object : PopUtils.ClickButton {
                                                        override fun clickCancle(cancle: String) {
                                                        }

                                                        override fun clickSure(sure: String) {

                                                        }

                                                    })
                                            } else {
                                                // The result holds the mine under "mineAllData" and
                                                // the matched product under "product". Finishing
                                                // right after setResult delivers this intent to the
                                                // caller.
                                                val intent = Intent()
                                                intent.putExtra("mineAllData", mineAllData as Serializable)
                                                intent.putExtra("product", data.data.product)
                                                activity.setResult(Activity.RESULT_OK, intent)
                                                activity.finish()
                                            }

                                        }

                                        override fun onError(data: ProductBysupplyModel) {}

                                    })
                                } else {


                                    // Vendors outside the two named ones return only
                                    // "mineAllData", so the result has no "product" extra.
                                    val intent = Intent()
                                    intent.putExtra("mineAllData", mineAllData as Serializable)
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                }
                            }

                            // When the smart check fails, the plan count and appointment count for
                            // this vendor, company, date and mine are fetched so the user can
                            // decide whether to go on.
                            override fun onError(data: EmptyDataMoudel) {
                                val map = HashMap<String, String>()
                                map["appointmentDate"] =
                                    activity.appointmentTime.toString().toString()
                                map["venderId"] = activity.venderId.toString()
                                map["companyName"] = activity.companyName.toString()
                                map["mine"] = "${mineAllData.mineralName}"
                                map["type"] = "0"
                                activity.viewModel.chooseMine(map, object : AndCallBackImp<ChooseMineMoudel> {
                                    override fun onSuccess(data: ChooseMineMoudel) {
                                        // Both counts are wrapped in red font tags and rendered
                                        // through Html.fromHtml. For example, planCount 5 and
                                        // appointmentCount 3 show both numbers in red inside the
                                        // message.
                                        val planCountText =
                                            "<font color=\"#ff0000\">${data.data.planCount}</font>"
                                        val appointmentCountText =
                                            "<font color=\"#ff0000\">${data.data.appointmentCount}</font>"
                                        // The confirm popup cannot be dismissed by touching
                                        // outside it. It passes null as the cancel button text, no
                                        // cancel listener, and the choosemine_item layout.
                                        XPopup.Builder(activity.getMContext())
                                            .borderRadius(20f)
                                            .dismissOnTouchOutside(false)
                                            .asConfirm("温馨提示",
                                                Html.fromHtml("计划数:${planCountText}辆 同意数:${appointmentCountText}辆"),
                                                null, "确定",
                                                object : OnConfirmListener {
                                                    override fun onConfirm() {
                                                        // The counts are compared as Doubles, and the check
                                                        // is strictly greater. Plan 5 with appointment 3
                                                        // continues. Plan 4 with appointment 4, or plan 3
                                                        // with appointment 5, goes to the toast in the else
                                                        // branch.
                                                        if (data.data.planCount.toDouble() > data.data.appointmentCount.toDouble()) {
                                                            // This repeats the vendor and product branch from
                                                            // the smart-check success path, so any change there
                                                            // must be mirrored here to keep both routes
                                                            // returning the same extras.
                                                            if (activity.venderName == "五乐一厂" || activity.venderName == "干海子二厂") {
                                                                val map: MutableMap<String, String> = HashMap()
                                                                map["venderId"] = activity.venderId.toString() + ""
                                                                map["companyName"] = "${activity.companyName}"
                                                                map["appointmentDate"] =
                                                                    activity.appointmentTime.toString()
                                                                map["mine"] = mineAllData.mineralName
                                                                activity.viewModel.getProductBySupplyNotice(map,
                                                                    object : AndCallBackImp<ProductBysupplyModel> {
                                                                        // This is the same empty-product handling as the
                                                                        // earlier lookup: an empty product shows the notice
                                                                        // and keeps the activity open, and a non-empty one
                                                                        // returns the mine and product.
                                                                        override fun onSuccess(data: ProductBysupplyModel) {
                                                                            if (StringUtils.isEmpty(data.data.product)) {
                                                                                PopUtils.popDialogTouchOut(activity.getMContext(),
                                                                                    "温馨提示",
                                                                                    "系统匹配不到当日货品，请联系业务员完善预报信息。",
                                                                                    "",
                                                                                    "确定",
                                                                                    false,
                                                                                    object : PopUtils.ClickButton {
                                                                                        override fun clickCancle(cancle: String) {
                                                                                        }

                                                                                        override fun clickSure(sure: String) {

                                                                                        }

                                                                                    })
                                                                            } else {
                                                                                // Same result keys as the smart-check success path:
                                                                                // "mineAllData" plus "product".
                                                                                val intent = Intent()
                                                                                intent.putExtra("mineAllData", mineAllData as Serializable)
                                                                                intent.putExtra("product", data.data.product)
                                                                                activity.setResult(Activity.RESULT_OK, intent)
                                                                                activity.finish()
                                                                            }

                                                                        }

                                                                        override fun onError(data: ProductBysupplyModel) {}

                                                                    })
                                                            } else {
                                                                // Other vendors return the mine without a product
                                                                // once the counts pass.
                                                                val intent = Intent()
                                                                intent.putExtra("mineAllData", mineAllData as Serializable)
                                                                activity.setResult(Activity.RESULT_OK, intent)
                                                                activity.finish()
                                                            }

                                                        } else {
                                                            // Reached when the appointment count is not below
                                                            // the plan count. Only a long toast is shown, and no
                                                            // result is set, so the activity stays open.
                                                            Utils.ToastNewLong("同意数大于计划数，不能选择该矿点")
                                                        }
                                                    }
                                                }
                                                , null, true
                                                , R.layout.choosemine_item).show()
                                    }

                                    override fun onError(data: ChooseMineMoudel) {
                                        TODO("Not yet implemented")
                                    }

                                })
                            }

                        })
                    }

                    // When the weather check fails, its message is shown in a non-cancelable
                    // dialog whose buttons do nothing, and the smart check and every later step
                    // are skipped.
                    override fun onError(data: EmptyDataMoudel) {
                        PopUtils.popDialogTouchOut(activity.getMContext(), "温馨提示",
                            data.msg, "", "确定", false, object : PopUtils.ClickButton {
                                override fun clickCancle(cancle: String) {
                                }

                                override fun clickSure(sure: String) {

                                }

                            })
                    }

                })


            }

            // When the time-slot check fails, the server message is shown as a long toast, and the
            // item tap ends without a result.
            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)

            }

        })
    }
}
