/*
 * Lets the user pick a goods name for a vendor from a searchable list and returns the tapped name
 * to the caller as the "goodsname" extra with RESULT_OK. initData reads venderId from the
 * launching intent and runs the first load. Every later load comes from the text watcher, which
 * stores the new text in keyWord and requests again. Each request sends both venderId and keyWord
 * to ChooseMineModelView, and its success callback replaces the adapter contents.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ChooseGoodsAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineModelView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_choose_mine.*

class ChooseGoodsForecastActivity : BaseActivity<ChooseMineModelView>() {
    // Current search text, sent as searchKey on each request; the watcher sets it to an empty
    // string when the box is cleared.
    var keyWord: String? = ""
    var type = "1"
    var venderId: String? = ""
    var mobile: String? = ""
    var companyName: String? = ""
    private val supplierAdapter: ChooseGoodsAdapter by lazy { ChooseGoodsAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        edit_query_suplier.hint = "搜索货品"
        initAdapter()
        setListener()
    }

    private fun setListener() {
        img_clear.setOnClickListener {
            // Clearing the text fires afterTextChanged, so this also reloads the list with an
            // empty key.
            edit_query_suplier.setText("")
        }
        edit_query_suplier.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // StringUtils.isEmpty treats null and zero length alike, so a cleared box stores
                // "" rather than "null".
                keyWord = if (StringUtils.isEmpty(p0)) "" else p0.toString()
                loadingProductListFor()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

    }

    private fun initAdapter() {
        recycler.adapter = supplierAdapter
        supplierAdapter.setEmptyView(emptyView.let {
            it.setImg(R.mipmap.img_empty_content)
            it.setText("暂无商品")
            it.gravity = Gravity.CENTER
            return@let it
        })
        // Items are the plain attribute strings added in loadingProductListFor, which is why the
        // cast to String holds.
        supplierAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as String
            val intent = Intent()
            intent.putExtra("goodsname", data)
            setResult(Activity.RESULT_OK, intent);
            finish()
        }
    }

    private fun setTitle() {
        base_title.setTitle("选择货品")
        base_title.setOnBack()
    }

    private fun loadingProductListFor() {
        mobile = MMKV.defaultMMKV()?.getString("user_phone", "") + ""
        val map = HashMap<String, String>()
        // If venderId is null because the intent lacked the extra, the + "" turns it into the text
        // "null", which is what gets sent.
        map["venderId"] = venderId + ""
        map["searchKey"] = keyWord + ""
        viewModel.loadingProductListFor(
            map,
            object : AndCallBackImp<MineAllModel> {
                override fun onSuccess(data: MineAllModel) {
                    // Old items are removed first so that each response replaces the list instead
                    // of adding to it.
                    supplierAdapter.data.clear()
                    supplierAdapter.notifyDataSetChanged()
                    // Only the attribute string of each returned entry is kept, appended one at a
                    // time in response order.
                    for (mineallData in data.data) {
                        supplierAdapter.addData(mineallData.attribute)
                    }
                }

                override fun onError(data: MineAllModel) {
                }
            })
    }

    override fun initData() {
        venderId = intent.getStringExtra("venderId")
        companyName = intent.getStringExtra("companyName")
        // The first load needs the factory, so it runs here, after initView.
        loadingProductListFor()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_choose_mine
    }

    override fun providerVMClass(): Class<ChooseMineModelView> {
        return ChooseMineModelView::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

}
