package com.example.yunmeibao.yunmeibao.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BankCardAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.Bank
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * 我的银行卡
 *
 * The user's bound bank cards. Opened for a result (withdrawal, appointment bank card): a tap
 * returns the card both in WithdrawalActivity's keys (BANK_ID, BANK_NAME, BANK_ICON, BANK_BRANCH,
 * CARD_NUM) and as "cardnum"; opened plainly it only lists the cards.
 */
class BankCardListActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {

    private val bankCardAdapter: BankCardAdapter by lazy { BankCardAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId(): Int = R.layout.activity_bank_card_list

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? = FragmentYidaDriverViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        val title = findViewById<BaseTitle>(R.id.base_title)
        title.setTitle("我的银行卡")
        title.setOnBack()
        title.setRightText("添加")
        title.setRightOnClickListener {
            Utils.goNext("/UI/AddBankCardActivity")
        }
    }

    override fun initData() {
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(this)
        reyView.adapter = bankCardAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无银行卡")
        emptyView.setGravity(Gravity.CENTER)
        bankCardAdapter.setEmptyView(emptyView)
        bankCardAdapter.setOnItemClickListener { _, _, position ->
            chooseCard(bankCardAdapter.data[position])
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return so a card added meanwhile shows up.
        loadBankCardList()
    }

    private fun loadBankCardList() {
        val map = mutableMapOf<String, String>()
        map["userid"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadBankCardList(map, object : AndCallBackImp<BankCardMoudel> {
            override fun onSuccess(data: BankCardMoudel) {
                bankCardAdapter.setList(data.data.bankList)
            }

            override fun onError(data: BankCardMoudel) {
            }
        })
    }

    private fun chooseCard(bank: Bank) {
        if (callingActivity == null) {
            return
        }
        val intent = Intent()
        intent.putExtra(WithdrawalActivity.BANK_ID, bank.id)
        intent.putExtra(WithdrawalActivity.BANK_NAME, bank.openbank)
        intent.putExtra(WithdrawalActivity.BANK_ICON, bank.icon)
        intent.putExtra(WithdrawalActivity.BANK_BRANCH, bank.subbranch)
        intent.putExtra(WithdrawalActivity.CARD_NUM, bank.cardno)
        intent.putExtra("cardnum", bank.cardno)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
