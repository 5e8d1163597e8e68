/*
 * Shows the user's invoice records of type "0" as a paged list with pull-to-refresh. Tapping rows
 * builds a selection of ids, and a dialog sends that selection together with a tax number, address
 * and phone. loadDatas is the only fetch path. A page-1 response clears both the adapter rows and
 * the selection, and the page number moves forward only after a full page of 10 arrives. mList is
 * shared by item clicks, the submit button and loadDatas, and tv_num always shows its size. A
 * successful submit reloads from page 1.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.MyInvoiceWaitAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.MyComData
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_invoice_my.*
import java.util.ArrayList
import java.util.HashMap

//待开发票
class FragmentMyInvoWait : BaseFragment<InvoiceViewMoudel>() {
    companion object {
        fun newInstance() = FragmentMyInvoWait()
    }
    private val invoiceWaitAdapter by lazy {
        MyInvoiceWaitAdapter()
    }
    /**
     * The page the next loadDatas call requests. It is reset to 1 before any full reload and
     * incremented only inside loadDatas after a full page.
     */
    var page = 1

    /**
     * Ids of the rows currently toggled on. It is cleared whenever page 1 loads, so it never keeps
     * ids from rows that are no longer shown.
     */
    private var mList=ArrayList<String>()

    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_invoice_my
    }

    override fun initView() {
        removeAllBaseTopLayout()
        loadDatas()
        bt_go.setOnClickListener {
            // With nothing selected, the dialog never opens, so the submit path never sends an
            // empty ids value.
            if (mList.size==0){
                Utils.ToastNewShort("请勾选订单")
                return@setOnClickListener
            }
            showDialog()
        }
    }

    private fun showDialog() {
        val dialog =
            CustomDialog(
                mContext,
                R.layout.dialog_custom_myinvoice,
                intArrayOf(
                    R.id.et_number,
                    R.id.et_address,
                    R.id.et_phone,
                    R.id.tv_text_cancle,
                    R.id.tv_text_sure
                ),
                0,
                false,
                false,
                Gravity.CENTER
            )
        dialog.show()
        val views = dialog.getViews()
        val et_number = views[0] as EditText
        val et_address = views[1] as EditText
        val et_phone = views[2] as EditText
        dialog.setOnDialogItemClickListener(object: CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when(view.id){
                    R.id.tv_text_cancle->{
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure->{
                        // The fields are checked in order, and the first empty one stops the
                        // submit with its own toast while the dialog stays open.
                        if (TextUtils.isEmpty(et_number.text.toString())){
                            Utils.ToastNewShort("请输入企业税额")
                            return
                        }
                        if (TextUtils.isEmpty(et_address.text.toString())){
                            Utils.ToastNewShort("请输入企业地址")
                            return
                        }
                        if (TextUtils.isEmpty(et_phone.text.toString())){
                            Utils.ToastNewShort("请输入企业电话")
                            return
                        }
                        //申请开票
                        var map: HashMap<String, String> = HashMap<String, String>()
                        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                        // Turns the list into a comma-joined string. For example, ["12","15"]
                        // prints as "[12, 15]", and removing the brackets and spaces gives
                        // "12,15".
                        map["ids"] = mList.toString().trim().replace("[","").replace("]","").replace(" ","")
                        map["taxNumber"] = et_number.text.toString()
                        map["Address"] = et_address.text.toString()
                        map["phone"] = et_phone.text.toString()
                        viewModel.invocingCreat(map,object : AndCallBackImp<MyComData> {
                            override fun onSuccess(data: MyComData) {
                                // Only code "1" closes the dialog and reloads page 1, which also
                                // clears the selection and resets tv_num. The server message is
                                // shown in either case.
                                if (data.code == "1") {
                                    dialog.dismiss()
                                    page = 1
                                    loadDatas()
                                }
                                Utils.ToastNewShort(data.msg)
                            }

                            override fun onError(data: MyComData) {
                                Utils.ToastNewShort(data.msg)
                            }
                        })
                    }
                }
            }
        })
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceWaitAdapter
        initEvent()

    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The refresh spinner is stopped right away instead of waiting for the response.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()

        }
        invoiceWaitAdapter.apply {
            //加载设置
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {
                // Requests the current page, which the last full page already moved forward.
                loadDatas()
            }
        }.run {
            setOnItemClickListener { adapter, view, position ->
                if (invoiceWaitAdapter.getItem(position).ischoose==true){
                    invoiceWaitAdapter.getItem(position).ischoose=false
                    mList.remove(invoiceWaitAdapter.getItem(position).id!!)
                } else{
                    invoiceWaitAdapter.getItem(position).ischoose=true
                    mList.add(invoiceWaitAdapter.getItem(position).id!!)
                }
                // Redraws every row so the new check state shows.
                invoiceWaitAdapter.notifyDataSetChanged()
                tv_num.text=mList.size.toString()
            }
        }
    }

    private fun loadDatas() {
        var map: HashMap<String, String> = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = "0"
        map["page"] = page.toString()
        // Must match the 10 in the size check below. Otherwise the end of the list is detected
        // wrongly.
        map["pageSize"] = "10"
        viewModel.invocingList(map, object : AndCallBackImp<MyInvoiceMoudel> {
            override fun onSuccess(data: MyInvoiceMoudel) {
                // A page-1 response replaces the list instead of appending to it, which is what
                // refresh and reload rely on.
                if (page == 1) {
                    mList.clear()
                    tv_num.text="0"
                    invoiceWaitAdapter.data?.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }

                invoiceWaitAdapter.addData(data.data!!)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // For example, 10 rows move page from 1 to 2 and keep load-more active. 7 rows
                // call loadMoreEnd and leave page unchanged.
                if (data.data!!.size < 10) { //如果不够一页,显示没有更多数据布局
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }

            }

            override fun onError(data: MyInvoiceMoudel) {
                // page is not changed on error, so a retry asks for the same page again.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }

        })
    }

    //刷新数据
    fun setDate() {
        // Public entry point for a full reload from page 1.
        page = 1
        loadDatas()

    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<InvoiceViewMoudel>? {
        return InvoiceViewMoudel::class.java
    }

}
