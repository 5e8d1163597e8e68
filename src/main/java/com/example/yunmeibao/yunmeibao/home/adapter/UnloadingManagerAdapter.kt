package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Button
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

/**
 * Rows of the unloading appointment lists (待称量 / 已完成 / 已失败).
 *
 * The server sends each row's actions as buttons (name + url). A row shows the view of a button
 * only when the hosting screen handles that view (it registered it with addChildClickViewIds), so
 * no dead buttons appear. The adapter itself handles "生成磅单" on upload_point and "取消预约" on
 * button1 through the interfaces below when the screen does not handle those views itself.
 */
class UnloadingManagerAdapter(data: MutableList<Unloading>? = null) :
    BaseQuickAdapter<Unloading, BaseViewHolder>(R.layout.item_unloading_manager, data),
    LoadMoreModule {

    /** Starts the pound creation (scan) for a row; url is the row's "生成磅单" button url. */
    interface CreatePoundInterface {
        fun onCreate(data: Unloading, url: String)
    }

    /** Cancels the queued booking of a row. */
    interface CancelAppointInterface {
        fun onCancel(appointmentNum: String)
    }

    private var createPoundInterface: CreatePoundInterface? = null
    private var cancelAppointInterface: CancelAppointInterface? = null

    fun setCreatePoundInterface(createPoundInterface: CreatePoundInterface) {
        this.createPoundInterface = createPoundInterface
    }

    fun setCancelAppointInterface(cancelAppointInterface: CancelAppointInterface) {
        this.cancelAppointInterface = cancelAppointInterface
    }

    override fun convert(holder: BaseViewHolder, item: Unloading) {
        holder.setText(R.id.tv_platenum, textOf(item.platenum))
        holder.setText(R.id.tv_status, statusText(item.status))
        holder.setText(R.id.tv_time, "卸货：" + textOf(item.appointmentdate))
        holder.setText(R.id.tv_product, "货品：" + textOf(item.appointmnetProduct))
        holder.setText(R.id.tv_tons, "净重：" + textOf(item.tons))
        holder.setText(R.id.tv_vender_name, "厂家：" + textOf(item.venderName))
        holder.setText(R.id.tv_companyname, "供货单位：" + textOf(item.companyName))
        holder.setText(R.id.tv_mine, "矿点：" + textOf(item.mine))
        holder.setText(R.id.tv_remark, "备注：" + textOf(item.remark))

        // Actions that belong to the screen, not to the server buttons: shown whenever the screen
        // handles them.
        holder.setGone(R.id.btn_create_pound_drvice, !isHandled(R.id.btn_create_pound_drvice))
        // Both views depend only on the screen's registrations, not on the row's buttons.
        holder.setGone(R.id.rel_reason, !isHandled(R.id.rel_reason))
        // The failure reason reuses remark; with no remark only the label is shown.
        if (!StringUtils.isEmpty(item.remark)) {
            holder.setText(R.id.rel_reason, "失败原因：" + item.remark)
        } else {
            holder.setText(R.id.rel_reason, "失败原因")
        }

        // Every action view starts hidden, so a recycled row never keeps the buttons of the row
        // it showed before.
        for (id in ACTION_VIEWS) {
            holder.setGone(id, true)
        }
        val buttons: List<Button>? = item.buttons
        for (button in buttons.orEmpty()) {
            // A button name not in BUTTON_VIEWS is skipped.
            val candidates = BUTTON_VIEWS[button.buttonName] ?: continue
            // For 生成磅单, button6 wins when the screen registered it; otherwise upload_point is used
            // if a CreatePoundInterface is set. If neither is handled, the button stays hidden.
            val id = candidates.firstOrNull { isHandled(it) } ?: continue
            holder.setGone(id, false)
            holder.setText(id, button.buttonName)
            // A view the screen did not register gets no click from BaseQuickAdapter, so the
            // adapter's own action is attached directly.
            if (!getChildClickViewIds().contains(id)) {
                // Set on every bind, replacing the listener a recycled view held for its previous
                // row.
                holder.getView<TextView>(id).setOnClickListener { ownClick(id, item) }
            }
        }
    }

    /**
     * upload_point is the adapter's own "生成磅单" view whenever a CreatePoundInterface is set; all
     * other registered views go to the screen's OnItemChildClickListener.
     */
    override fun setOnItemChildClick(v: View, position: Int) {
        // getItemOrNull gives null for a position no longer in the data, and then the click falls
        // through to super.
        val item = getItemOrNull(position)
        // Checked before super, so a registered upload_point still goes to the adapter's interface
        // and not to the screen's listener.
        if (item != null && v.id == R.id.upload_point && createPoundInterface != null) {
            ownClick(v.id, item)
            return
        }
        super.setOnItemChildClick(v, position)
    }

    private fun isHandled(id: Int): Boolean {
        // A view counts as handled if the screen registered it, or if the adapter has an interface
        // for it.
        return getChildClickViewIds().contains(id) ||
                (id == R.id.upload_point && createPoundInterface != null) ||
                (id == R.id.button1 && cancelAppointInterface != null)
    }

    private fun ownClick(id: Int, item: Unloading) {
        when (id) {
            // The url is "" when the row has no 生成磅单 button.
            R.id.upload_point -> createPoundInterface?.onCreate(item, urlOf(item, "生成磅单"))
            R.id.button1 -> cancelAppointInterface?.onCancel(item.appointmentnum)
        }
    }

    /** The url of the row's button with this name, "" when the row has none. */
    private fun urlOf(item: Unloading, name: String): String {
        val buttons: List<Button>? = item.buttons
        return buttons.orEmpty().firstOrNull { it.buttonName == name }?.url ?: ""
    }

    private fun textOf(value: String?): String {
        // Null or empty shows "--"; the !! is reached only after isEmpty has ruled out null.
        return if (StringUtils.isEmpty(value)) "--" else value!!
    }

    private fun statusText(status: String?): String {
        // Several server codes share 已失败; an unknown or null status shows empty text.
        return when (status) {
            "2", "4", "7" -> "已失败"
            "3" -> "待卸货"
            "5" -> "已完成"
            "6" -> "待批准"
            "8" -> "卸货中"
            else -> ""
        }
    }

    /**
     * 更换车辆 and 中转换车 share button10, so a row carrying both shows whichever name comes later in its
     * buttons.
     */
    companion object {
        /** Server button name → the row views that can show it, first handled one wins. */
        private val BUTTON_VIEWS: Map<String, IntArray> = mapOf(
            "导航" to intArrayOf(R.id.btn),
            "取消预约" to intArrayOf(R.id.button1),
            "完成信息" to intArrayOf(R.id.button3),
            "生成磅单" to intArrayOf(R.id.button6, R.id.upload_point),
            "装车信息核对" to intArrayOf(R.id.button9),
            "更换车辆" to intArrayOf(R.id.button10),
            "中转换车" to intArrayOf(R.id.button10),
            "异常审核" to intArrayOf(R.id.button11, R.id.audit),
            "环保上传" to intArrayOf(R.id.button12),
            "入厂码" to intArrayOf(R.id.button13, R.id.code),
            "装车信息" to intArrayOf(R.id.button14),
            "异常上报" to intArrayOf(R.id.button15)
        )

        /**
         * Must contain every view named in BUTTON_VIEWS, or a recycled row could keep a button of
         * its previous row visible.
         */
        private val ACTION_VIEWS = intArrayOf(
            R.id.btn, R.id.button1, R.id.button3, R.id.button6, R.id.upload_point, R.id.button9, R.id.button10,
            R.id.button11, R.id.audit, R.id.button12, R.id.button13, R.id.code, R.id.button14,
            R.id.button15
        )
    }
}
