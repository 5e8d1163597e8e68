/*
 * Lists the mines for a supplier at an unloading factory and hands the chosen mine back. initData
 * reads the factory, supplier and date extras into the public fields, then loads the list. Every
 * edit of the search box reloads it through the view model with the trimmed word. With no date, a
 * tap returns the mine directly. With a date, taps go to ChooseMineItemClickListener, which is
 * given this activity and so can read the same fields and the adapter row.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineModelView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 选择矿点
 *
 * Mines of the supplier (companyName) at the unloading factory (venderName / venderId) for the
 * appointment date. Picking one runs ChooseMineItemClickListener's checks, which return the mine
 * as "mineAllData" (and for some factories "product"). The forecast (/UI/ChooseMineForecastActivity)
 * gives no date: its pick returns the mine at once.
 */
class ChooseMineActivity : BaseActivity<ChooseMineModelView>() {

    /**
     * Set once from the intent extras in initData; public so code given this activity can read
     * them.
     */
    var venderName: String = ""
    var venderId: String = ""
    var companyName: String = ""
    var appointmentTime: String = ""

    private val mineAdapter: MineAdapter by lazy { MineAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId(): Int = R.layout.activity_choose_mine

    override fun providerVMClass(): Class<ChooseMineModelView>? = ChooseMineModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("选择矿点")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        venderName = intent.getStringExtra("venderName") ?: ""
        venderId = intent.getStringExtra("venderId") ?: ""
        companyName = intent.getStringExtra("companyName") ?: ""
        // The extra key is "appointmentDate"; an empty value here decides which click handler is
        // installed below.
        appointmentTime = intent.getStringExtra("appointmentDate") ?: ""

        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mineAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无矿点")
        emptyView.setGravity(Gravity.CENTER)
        mineAdapter.setEmptyView(emptyView)
        // An empty date means the forecast flow, where the tap needs no further checks.
        if (appointmentTime.isEmpty()) {
            mineAdapter.setOnItemClickListener { _, _, position ->
                setResult(Activity.RESULT_OK, Intent().putExtra("mineAllData", mineAdapter.data[position]))
                finish()
            }
        } else {
            // The listener gets the whole activity, so it can use venderId, companyName and
            // appointmentTime and finish with the result itself.
            mineAdapter.setOnItemClickListener(ChooseMineItemClickListener(this))
        }

        val search = findViewById<EditText>(R.id.edit_query_suplier)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each text change, including clearing to empty, sends a new request with the
                // trimmed word; "" asks for every mine.
                loadMineList(s?.toString()?.trim() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<TextView>(R.id.img_clear).setOnClickListener {
            // Clearing the text fires afterTextChanged, so the unfiltered list is loaded again
            // without a separate call.
            search.setText("")
        }
        // The first load has no keyword, so the screen opens with all mines for these filters.
        loadMineList("")
    }

    private fun loadMineList(keyWord: String) {
        val map = HashMap<String, String>()
        map["venderId"] = venderId
        map["venderName"] = venderName
        map["companyName"] = companyName
        // The date is sent even when empty, as in the forecast flow.
        map["appointmentDate"] = appointmentTime
        map["keyWord"] = keyWord
        viewModel.getForecastMine(map, object : AndCallBackImp<MineAllModel> {
            override fun onSuccess(data: MineAllModel) {
                // setList replaces the rows, so each reply shows only the latest filter's result.
                mineAdapter.setList(data.data)
            }

            // A refused reply leaves the rows from the previous load unchanged.
            override fun onError(data: MineAllModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Each row shows the mine's name and attribute; taps are handled by the listener set in
     * initData.
     */
    private class MineAdapter : BaseQuickAdapter<MineAllData, BaseViewHolder>(R.layout.item_choose_mine) {
        override fun convert(holder: BaseViewHolder, item: MineAllData) {
            holder.setText(R.id.tv_name, item.mineralName)
            holder.setText(R.id.tv_attr, item.attribute)
        }
    }
}
