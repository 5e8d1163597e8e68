package com.example.yunmeibao.yunmeibao.car.activity

import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * Writes the vehicle type picked in the bottom list into the add-car form's type field, which the
 * submit handler sends as "vehicletype".
 */
internal class CarTypeSelectListener(private val listener: CarTypeClickListener) : OnSelectListener {
    override fun onSelect(position: Int, text: String?) {
        listener.activity.findViewById<TextView>(R.id.et_vehicleType).text = text
    }
}
