package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryForecastModelView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_choose_mine.*

/**
 * 选择卸货厂家, for the booking (/UI/UnloadFactoryActivity) and the forecast (/UI/UnloadFactoryForecastActivity)
 *
 * The factories of loadUnloadFactoryList, searched by keyWord. A tap returns the factory as "unloadFactoryData"
 * and its checkCarAxle as "ischezhou".
 */
class UnloadFactoryActivity : BaseActivity<UnloadFactoryForecastModelView>() {

    private val factoryAdapter: FactoryAdapter by lazy { FactoryAdapter() }

    override fun layoutResId(): Int = R.layout.activity_choose_mine

    override fun providerVMClass(): Class<UnloadFactoryForecastModelView>? = UnloadFactoryForecastModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择卸货厂家")
        base_title.setOnBack()
        edit_query_suplier.hint = "搜索卸货厂家"
        recycler.adapter = factoryAdapter
        factoryAdapter.setEmptyView(ListEmptyView(mContext).apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无厂家")
        })
        factoryAdapter.setOnItemClickListener { _, _, position ->
            val factory = factoryAdapter.data[position]
            // checkCarAxle travels under the key "ischezhou", so callers must read the axle check
            // by that name.
            setResult(Activity.RESULT_OK, Intent().putExtra("unloadFactoryData", factory).putExtra("ischezhou", factory.checkCarAxle))
            finish()
        }
        img_clear.setOnClickListener { edit_query_suplier.setText("") }
        // Every edit reloads, including the clear button's reset to an empty keyWord.
        edit_query_suplier.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loadFactoryList()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initData() {
        loadFactoryList()
    }

    private fun loadFactoryList() {
        val map = HashMap<String, String>()
        // + "" keeps the value a String; a null user id becomes the text "null".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["keyWord"] = edit_query_suplier.text.toString().trim()
        viewModel.loadUnloadFactoryList(map, object : AndCallBackImp<UnladFactoryMoudel> {
            override fun onSuccess(data: UnladFactoryMoudel) {
                // setList replaces the list; there is no paging.
                factoryAdapter.setList(data.data)
            }

            // On error the previous list stays.
            override fun onError(data: UnladFactoryMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private class FactoryAdapter : BaseQuickAdapter<UnladFactoryData, BaseViewHolder>(R.layout.item_factory_type) {
        override fun convert(holder: BaseViewHolder, item: UnladFactoryData) {
            holder.setText(R.id.tv_name, item.vendername)
        }
    }
}
