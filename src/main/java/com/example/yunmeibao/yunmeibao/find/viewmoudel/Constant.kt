package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.utils.UrlString

/**
 * Pieces of the shipper-VIP check address: SERVICE_URL + DRIVER_SERVICE + CHECK_VIP gives the same
 * address as UrlString.url_check_has_shipper_vip.
 */
object Constant {
    /**
     * Being const, this needs UrlString.BASED_URL to be a const as well.
     */
    const val SERVICE_URL = UrlString.BASED_URL
    const val DRIVER_SERVICE = "/app/yundaoShipperVip"
    const val CHECK_VIP = "/checkHasShipperVip"
}
