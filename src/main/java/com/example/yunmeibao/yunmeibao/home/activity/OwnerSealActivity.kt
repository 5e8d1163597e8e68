/*
 * Shows the detail of one seal record handed in through the launching intent under the key "data".
 * initView does all the work: it reads that record, fills a vertical text list from the
 * comma-separated code text and a six-column picture grid from up to eighteen picture fields.
 * Tapping a grid cell opens a preview of the same picture list at the tapped index. initData and
 * processHandlerMsg are left empty.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SealPicturedetAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.TextssealAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.OwnerSealdetailMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity

class OwnerSealActivity : BaseActivity<EmptyDataViewModel>() {
    /**
     * Picture list shared by the grid and the preview call; its order is the grid's order, so a
     * tapped position indexes it directly.
     */
    private var imagesseal: ArrayList<String> = arrayListOf()
    private val sealPictureAdapter: SealPicturedetAdapter by lazy { SealPicturedetAdapter() }
    private var textsseal: ArrayList<String> = arrayListOf()
    private var markseal: ArrayList<String> = arrayListOf()
    private val textssealAdapter: TextssealAdapter by lazy { TextssealAdapter(markseal) }
    /**
     * Set in initView; reading it before then throws.
     */
    lateinit var data: OwnerSealdetailMoudel
    override fun layoutResId(): Int = R.layout.activity_ownerseal

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("铅封详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // The cast throws if the extra is missing or has another type, so the activity must be
        // started with this record.
        data = intent.getSerializableExtra("data") as OwnerSealdetailMoudel
        // Splitting "A1,B2" gives ["A1", "B2"]; an empty string gives one empty item, so the list
        // then shows one blank row.
        textsseal = ArrayList(data.data.seals.codeDec.split(","))
        markseal.addAll(data.data.hasQrList)
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(getActivity())
        reyView.adapter = textssealAdapter
        textssealAdapter.addData(textsseal)
        val reyViewPic = findViewById<RecyclerView>(R.id.rey_view_pic)
        // Six cells per row, so eighteen pictures fill three rows.
        reyViewPic.layoutManager = GridLayoutManager(getActivity(), 6)
        reyViewPic.adapter = sealPictureAdapter
        // The position is the tapped grid index, passed unchanged as the preview's start index
        // into imagesseal.
        sealPictureAdapter.setOnItemClickListener { _, _, position ->
            Utils.previewImg(
                mContext as Activity,
                imagesseal,
                position
            )
        }
        // picOne is added with no emptiness check; every later field is added only when non-empty.
        // With picTwo empty and picThree set, the list is [picOne, picThree], so grid position 1
        // shows picThree.
        imagesseal.add(data.data.seals.picOne)
        if (!StringUtils.isEmpty(data.data.seals.picTwo)) {
            imagesseal.add(data.data.seals.picTwo)
        }
        if (!StringUtils.isEmpty(data.data.seals.picThree)) {
            imagesseal.add(data.data.seals.picThree)
        }
        if (!StringUtils.isEmpty(data.data.seals.picFour)) {
            imagesseal.add(data.data.seals.picFour)
        }
        if (!StringUtils.isEmpty(data.data.seals.picFive)) {
            imagesseal.add(data.data.seals.picFive)
        }
        if (!StringUtils.isEmpty(data.data.seals.picSix)) {
            imagesseal.add(data.data.seals.picSix)
        }
        if (!StringUtils.isEmpty(data.data.seals.picSeven)) {
            imagesseal.add(data.data.seals.picSeven)
        }
        if (!StringUtils.isEmpty(data.data.seals.picEight)) {
            imagesseal.add(data.data.seals.picEight)
        }
        if (!StringUtils.isEmpty(data.data.seals.picNine)) {
            imagesseal.add(data.data.seals.picNine)
        }
        if (!StringUtils.isEmpty(data.data.seals.picTen)) {
            imagesseal.add(data.data.seals.picTen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picEleven)) {
            imagesseal.add(data.data.seals.picEleven)
        }
        if (!StringUtils.isEmpty(data.data.seals.picTwelve)) {
            imagesseal.add(data.data.seals.picTwelve)
        }
        if (!StringUtils.isEmpty(data.data.seals.picThirteen)) {
            imagesseal.add(data.data.seals.picThirteen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picFourteen)) {
            imagesseal.add(data.data.seals.picFourteen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picFifteen)) {
            imagesseal.add(data.data.seals.picFifteen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picSixteen)) {
            imagesseal.add(data.data.seals.picSixteen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picSeventeen)) {
            imagesseal.add(data.data.seals.picSeventeen)
        }
        if (!StringUtils.isEmpty(data.data.seals.picEighteen)) {
            imagesseal.add(data.data.seals.picEighteen)
        }
        // Runs after all eighteen checks, so the grid receives the finished list in field order.
        sealPictureAdapter.addData(imagesseal)
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> = EmptyDataViewModel::class.java

    /**
     * Nothing to load here; the record arrives complete in the intent and is read in initView.
     */
    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
