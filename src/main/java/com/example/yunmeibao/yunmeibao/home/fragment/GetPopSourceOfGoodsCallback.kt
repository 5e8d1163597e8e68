/*
 * Shows a goods-source popup when the request succeeds. It builds a centered CustomDialog from a
 * layout and a list of view ids, fills the texts from the response, and passes clicks to
 * PopSourceClickListener with the same data. An error is ignored, so no popup appears.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class GetPopSourceOfGoodsCallback(val driver: FragmentHomeDriver) : AndCallBackImp<PopSourceMoudel> {

    override fun onSuccess(data: PopSourceMoudel) {
        val dialog: CustomDialog = CustomDialog(driver.mContext,R.layout.dialog_custom_popsource,intArrayOf(R.id.tv_gai,R.id.tv_prise,R.id.tv_zhuangadress,R.id.tv_xieadress,R.id.tv_time,R.id.tv_juli,R.id.tv_shenqing,R.id.tv_shuoming),0,false,true,Gravity.CENTER)
        dialog.show()
        // The indexes below follow the order of the id array above, so index 6 is tv_shenqing;
        // changing one without the other makes a cast fail or fills the wrong view.
        val viewList: MutableList<View> = dialog!!.views
        val tv_product: TextView = viewList.get(0) as TextView
        val tv_price: TextView = viewList.get(1) as TextView
        val tv_zhuanga:TextView = viewList.get(2) as TextView
        val tv_xiea:TextView = viewList.get(3) as TextView
        val tv_time: TextView = viewList.get(4) as TextView
        val tv_juli: TextView = viewList.get(5) as TextView
        val tv_shenqing: QMUIRoundButton = viewList.get(6) as QMUIRoundButton
        val tv_shuoming: TextView = viewList.get(7) as TextView
        tv_product.setText(data.data.product)
        tv_price.setText(data.data.price)
        tv_zhuanga.setText(data.data.loadingSimpleAddress)
        tv_xiea.setText(data.data.unloadingSimpleAddress)
        // Shows the unloading window as the start date, then 至, then the end date.
        tv_time.setText(
            "卸货日期：" + data.data.startUnloadingDate + "至" + (data!!
                .data.unloadingDate)
        )
        // The distance gets a km suffix, so an orderDistance of 35 shows as 承运距离：35km.
        tv_juli.setText("承运距离：" + data.data.orderDistance + "km")
        // The listener acts only on the apply and instructions views.
        dialog!!.setOnDialogItemClickListener(
            PopSourceClickListener(this, data)
        )
    }

    override fun onError(data: PopSourceMoudel) {

    }
}
