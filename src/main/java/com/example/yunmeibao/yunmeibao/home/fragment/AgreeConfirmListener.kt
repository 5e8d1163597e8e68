package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CommonFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlin.jvm.internal.Ref

/**
 * "确定" of the net-weight confirmation of a wait-agree row: the row is agreed on the shared
 * agree-or-refuse endpoint (flag "1"; the refuse dialog sends "0"). map already holds the row id
 * and url the endpoint chosen for the fragment's type.
 */
internal class AgreeConfirmListener(
    private val listener: ItemChildClickListener,
    private val map: MutableMap<String, Any?>,
    private val url: Ref.ObjectRef<String>
) : PopUtils.ClickButton {

    /**
     * url is read when 确定 is pressed, so whatever the Ref holds at that moment is used.
     */
    override fun clickSure(sure: String?) {
        // Written into the caller's own map, so "1" stays there for any later use of that map.
        map["flag"] = "1"
        (listener.agree.viewModel as CommonFragmentViewMoudel).getAgreeOrRefuse(map, url.element as String,
            object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // Back to the first page so the reloaded list drops the handled order.
                    listener.agree.setPage(1)
                    listener.agree.loadDatas()
                    Utils.ToastNewLong("操作成功")
                }

                override fun onError(data: EmptyDataMoudel) {
                    // On error the list is not reloaded and the row stays.
                    Utils.ToastNewShort(data.msg)
                }
            })
    }

    /**
     * Cancel only closes the prompt; nothing is sent.
     */
    override fun clickCancle(cancle: String?) {
    }
}
