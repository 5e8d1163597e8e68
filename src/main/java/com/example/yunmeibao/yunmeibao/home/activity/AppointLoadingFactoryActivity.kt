/*
 * Shows the factories the user can book loading at, filtered by a typed keyword and a chosen
 * factory type, and returns the tapped one to the caller. initData wires the list and the
 * triggers, and loadVenderList posts userId, type and keyWord, then replaces the rows with the
 * reply. The search button, the keyboard's search action and a type pick each reload the list with
 * the current filters. Tapping the type label asks the view model for the types through
 * AppointLoadingFactoryCallback, which builds factoryTypeDialog. factoryTypeDialog must be set
 * before a type is tapped.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryForecastModelView
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.tencent.mmkv.MMKV
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.Serializable

/**
 * 选择装货厂家
 *
 * Picks the factory of a loading appointment. The list can be narrowed by a search word and by
 * factory type; the type grid is opened by AppointLoadingFactoryCallback once the types arrive.
 * The chosen factory goes back as the Serializable extra "unloadFactoryData".
 */
class AppointLoadingFactoryActivity : BaseActivity<UnloadFactoryForecastModelView>() {

    /** The bottom dialog with the factory-type grid; rebuilt by AppointLoadingFactoryCallback. */
    lateinit var factoryTypeDialog: CustomDialog
    /**
     * Visible outside the class, like emptyView and unlike venderAdapter; its rows are the type
     * names shown in the dialog grid.
     */
    val factoryAdapter: FactoryTypeAdapter by lazy { FactoryTypeAdapter() }
    private val venderAdapter: VenderAdapter by lazy { VenderAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /** Chosen factory type; empty means every type. */
    private var factoryType = ""

    override fun layoutResId(): Int = R.layout.activity_appoint_loading_factory

    override fun providerVMClass(): Class<UnloadFactoryForecastModelView>? = UnloadFactoryForecastModelView::class.java

    override fun initView() {
        // The base class's own top bar is removed so the layout's BaseTitle acts as the title bar.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("选择装货厂家")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(this)
        reyView.adapter = venderAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无厂家")
        emptyView.setGravity(Gravity.CENTER)
        // The empty view shows whenever the list has no rows, including before the first reply and
        // after a search with no matches.
        venderAdapter.setEmptyView(emptyView)
        venderAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The cast assumes UnladFactoryData is Serializable; putExtra then copies the row into
            // the result intent.
            intent.putExtra("unloadFactoryData", venderAdapter.data[position] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The type is stored and shown before the dialog closes and the list reloads, so the new
        // request already carries it.
        factoryAdapter.setOnItemClickListener { _, _, position ->
            factoryType = factoryAdapter.data[position]
            findViewById<TextView>(R.id.tv_factory_type).text = factoryType
            factoryTypeDialog.dismiss()
            loadVenderList()
        }
        findViewById<TextView>(R.id.tv_factory_type).setOnClickListener {
            // The types are fetched anew, with an empty map, each time the label is tapped.
            viewModel.loadFactoryType(HashMap(), AppointLoadingFactoryCallback(this))
        }
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadVenderList()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search.
            false
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            loadVenderList()
        }
        // The first load has an empty type and an empty keyword, so it asks for every factory.
        loadVenderList()
    }

    private fun loadVenderList() {
        val map = HashMap<String, String>()
        // The saved user id is turned into a non-null String for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = factoryType
        // Surrounding spaces are dropped, so "  煤 " is sent as "煤".
        map["keyWord"] = findViewById<EditText>(R.id.edt_search).text.toString().trim()
        // The request runs in the view model's rxLifeScope; the second lambda catches thrown
        // failures such as network or parse errors and toasts their message.
        viewModel.rxLifeScope.launch({
            val model = RxHttp.postJson(UrlString.url_venderList)
                .addAll(map)
                .await<VenderListMoudel>()
            // On any other code the current rows stay in place and only the message is shown.
            if (model.code == "200") {
                venderAdapter.setList(model.data)
            } else {
                Utils.ToastNewShort(model.msg)
            }
        }, {
            Utils.ToastNewShort(it.msg)
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /** Factory types, four to a row in the type dialog. */
    class FactoryTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_factory_type) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_name, item)
        }
    }

    private class VenderAdapter : BaseQuickAdapter<UnladFactoryData, BaseViewHolder>(R.layout.item_factory_type) {
        override fun convert(holder: BaseViewHolder, item: UnladFactoryData) {
            holder.setText(R.id.tv_name, item.vendername)
        }
    }

    /** Reply of the factory list: data holds the factories. */
    internal class VenderListMoudel(
        val code: String,
        val msg: String,
        val data: MutableList<UnladFactoryData>?
    )
}
