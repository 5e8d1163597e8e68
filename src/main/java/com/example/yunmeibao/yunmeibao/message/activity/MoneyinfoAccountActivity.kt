/*
 * Shows a freight account screen with the available balance, the withdrawable amount and a paged
 * list of transaction records that can be filtered by a picked date. The view model does all
 * fetching, and each request sends the user id stored in MMKV. The shared `page` and `searchDate`
 * fields drive every record request. Refresh, a date pick and onResume all reset `page` to 1, so
 * the next successful response replaces the list. Withdrawal first checks the displayed balance,
 * then whether a bank card exists, and opens either the withdrawal screen or the add-card route.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.adapter.MoneyinfoAccountAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.TradingRecordMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.YdWaybilldetailMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.mine.activity.WithdrawalActivity
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_moneyinfoaccount.*

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class MoneyinfoAccountActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {


    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运费账户")
        base_title.setOnBack()
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The refresh spinner is hidden at once, not when the requests finish. Resetting page
            // to 1 makes the record callback clear the old rows.
            swf_view.isRefreshing = false
            page = 1
            getMoneyInfo()
            getTradingRecord()
        }
        btn_tixian.setOnClickListener {
            // The check parses the displayed balance text, so it tests the last loaded amount. A
            // value such as 0.5 shows the toast and stops before any bank query.
            if (tv_amount.text.toString().toDouble() < 1) {
                Utils.ToastNewLong("可用余额需大于等于1元")
                return@setOnClickListener
            }
            queryHaveBank()
        }
        btn_time.setOnClickListener {
            // `picker` is only assigned in setTime, which runs from initData.
            picker!!.show()
        }
    }

    private fun queryHaveBank() {
        val params = HashMap<String, String>()
        params["userid"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.loadBankCardList(params, object : AndCallBackImp<BankCardMoudel> {
            override fun onSuccess(data: BankCardMoudel) {
                try {
                    // A non-empty card list opens withdrawal with the balance text and type "0".
                    // An empty list shows a prompt and routes to adding a card. Exceptions here
                    // are printed and otherwise ignored.
                    if (data.data.bankList.size > 0) {
                        val intent2 = Intent(activity, WithdrawalActivity::class.java)
                        intent2.putExtra(WithdrawalActivity.YUE_MONEY, tv_amount.text)
                        intent2.putExtra("type", "0")
                        startActivity(intent2)
                    } else {
                        Utils.ToastNewLong("请先绑定银行卡")
                        ARouter.getInstance().build("/UI/AddBankCardActivity").navigation()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: BankCardMoudel) {

            }
        })
    }

    var picker: TimePickerView? = null
    /**
     * Stays empty until the user picks a date, and is sent in every record request as it stands.
     */
    var searchDate = ""
    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = sourceOfGoodAdapter
        val mAdapter = sourceOfGoodAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.gravity = Gravity.CENTER
        mAdapter.setEmptyView(emptyView)
        // Load-more only calls getTradingRecord, which asks for whatever `page` currently holds.
        mAdapter.loadMoreModule.setOnLoadMoreListener { getTradingRecord() }
        // Rows with an empty ydId do nothing. Other rows fetch the waybill detail before
        // navigating.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!StringUtils.isEmpty(sourceOfGoodAdapter.data[position].ydId)) {
                getdetail(sourceOfGoodAdapter.data[position].ydId)
            }
        }
        // Builds the picker before the first loads, so the date button has a picker to show.
        setTime()
        getMoneyInfo()
        getTradingRecord()
    }


    private fun getdetail(id: String) {
        val params = HashMap<String, String>()
        params["id"] = id
        viewModel.getdetail(params, object : AndCallBackImp<YdWaybilldetailMoudel> {
            override fun onSuccess(data: YdWaybilldetailMoudel) {
                // The detail payload is cast to Serializable and passed under "sourceData". Errors
                // are ignored, so a failed fetch opens nothing.
                ARouter.getInstance().build("/UI/SourceManagerDetailActivity")
                        .withSerializable("sourceData", data.data as Serializable).navigation()
            }

            override fun onError(data: YdWaybilldetailMoudel) {

            }
        })
    }

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel> {
        return FragmentYidaDriverViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_moneyinfoaccount
    }

    //运费记录
    private val sourceOfGoodAdapter: MoneyinfoAccountAdapter by lazy {
        MoneyinfoAccountAdapter()
    }
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    private fun getTradingRecord() {
        val params = HashMap<String, String>()
        params["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        // Captures the page this request asked for, so the callback acts on it even if `page` is
        // reset while the call is in flight.
        val requestPage = page
        params["page"] = "$requestPage"
        params["pageSize"] = "20"
        params["searchDate"] = "$searchDate"
        viewModel.getTradingRecord(params, object : AndCallBackImp<TradingRecordMoudel> {
            override fun onSuccess(data: TradingRecordMoudel) {
                // A first-page response replaces the existing rows instead of appending to them.
                if (requestPage == 1) {
                    sourceOfGoodAdapter.data.clear()
                    sourceOfGoodAdapter.notifyDataSetChanged()
                }
                sourceOfGoodAdapter.addData(data.data)
                sourceOfGoodAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 20 rows marks the last page. A full page advances the counter: asking
                // for page 2 and getting 20 rows sets page to 3, while getting 7 rows leaves it at
                // 2 and ends load-more.
                if (data.data.size < 20) {
                    sourceOfGoodAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page = requestPage + 1
                }
            }

            override fun onError(data: TradingRecordMoudel) {
                // `page` is not advanced on failure, so a retry asks for the same page.
                sourceOfGoodAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    /**
     * Next page to request. Only a full successful page increases it, and refresh, date picks and
     * onResume set it back to 1.
     */
    var page = 1
    private fun getMoneyInfo() {
        val params = HashMap<String, String>()
        params["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.getMoneyInfo(params, object : AndCallBackImp<MoneyInfoMoudel> {
            override fun onSuccess(data: MoneyInfoMoudel) {
                // This text is what the withdraw button later parses and passes on as the balance.
                tv_amount.text = data.data.amount//可用余额
                tv_withdrawMoney.text = data.data.withdrawMoney
            }

            override fun onError(data: MoneyInfoMoudel) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the balance and the first page each time the screen returns to the foreground,
        // for example after a withdrawal.
        page = 1
        getMoneyInfo()
        getTradingRecord()
    }

    private fun setTime() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so this range runs from February 1, 2014 to March 28,
        // 2069.
        startDate[2014, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2069, 2] = 28
        // On confirm, the formatted date is shown on the button and becomes `searchDate`, then
        // records reload from page 1.
        picker = TimePickerBuilder(mContext) { date: Date, v: View? ->
            btn_time.text = Utils.getShortTime(date)
            searchDate = Utils.getShortTime(date)
            page = 1
            getTradingRecord()
        }
                .setType(booleanArrayOf(true, true, true, false, false, false)) //只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒") // 设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK) //选中项字体颜色
                .setTextColorOut(Color.GRAY) // 分割线以外的文字颜色
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.5f)
                .setItemVisibleCount(5)
                .setRangDate(startDate, endDate)
                .setDecorView(null).build()
    }

}
