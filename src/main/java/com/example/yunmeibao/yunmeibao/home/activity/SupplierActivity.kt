package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryForecastModelView
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_choose_mine.*

/**
 * 选择供应单位, for the booking (/UI/SupplierActivity) and the forecast (/UI/SupplierForecastActivity)
 *
 * The suppliers of the factory (venderId), searched by keyWord: the booking's for its appointmentDate
 * (url_appointment_company_list), the forecast's from url_get_supply_list. A tap returns the supplier as
 * "supplierData" and its "invoiceSwitch".
 */
class SupplierActivity : BaseActivity<UnloadFactoryForecastModelView>() {

    private val supplierAdapter: SupplierAdapter by lazy { SupplierAdapter() }

    override fun layoutResId(): Int = R.layout.activity_choose_mine

    override fun providerVMClass(): Class<UnloadFactoryForecastModelView>? = UnloadFactoryForecastModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择供应单位")
        base_title.setOnBack()
        edit_query_suplier.hint = "搜索供应单位"
        recycler.adapter = supplierAdapter
        supplierAdapter.setEmptyView(ListEmptyView(mContext).apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无供应单位")
        })
        supplierAdapter.setOnItemClickListener { _, _, position ->
            val supplier = supplierAdapter.data[position]
            // The caller gets the whole supplier and, as a separate extra, its invoiceSwitch.
            setResult(Activity.RESULT_OK, Intent().putExtra("supplierData", supplier).putExtra("invoiceSwitch", supplier.invoiceSwitch))
            finish()
        }
        img_clear.setOnClickListener { edit_query_suplier.setText("") }
        // Every edit reloads the list, including the clear button's reset, which reloads with an
        // empty keyWord.
        edit_query_suplier.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loadSupplierList()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initData() {
        loadSupplierList()
    }

    private fun loadSupplierList() {
        // Whether appointmentDate was passed picks the endpoint. With a date (booking), the date
        // is sent and url_appointment_company_list is queried. Without one (forecast),
        // url_get_supply_list is queried and no date is sent.
        val date = intent.getStringExtra("appointmentDate")
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // A missing venderId extra is null, and null + "" becomes the text "null" rather than an
        // empty string.
        map["venderId"] = intent.getStringExtra("venderId") + ""
        map["keyWord"] = edit_query_suplier.text.toString().trim()
        if (date != null) map["appointmentDate"] = date
        val url = if (date == null) UrlString.url_get_supply_list else UrlString.url_appointment_company_list
        viewModel.loadSupplierList(url, map, object : AndCallBackImp<SupplierMoudel> {
            override fun onSuccess(data: SupplierMoudel) {
                // setList replaces the whole list rather than appending; there is no paging here.
                supplierAdapter.setList(data.data)
            }

            // On error the previously shown list stays.
            override fun onError(data: SupplierMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private class SupplierAdapter : BaseQuickAdapter<SupplierData, BaseViewHolder>(R.layout.item_factory_type) {
        override fun convert(holder: BaseViewHolder, item: SupplierData) {
            holder.setText(R.id.tv_name, item.companyname)
        }
    }
}
