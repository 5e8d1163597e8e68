package com.example.yunmeibao.yunmeibao.car.activity

import com.example.yunmeibao.yunmeibao.car.adapt.CarAdapter

/**
 * Initializer for CarListActivity's lazy carAdapter; each call builds a new, empty adapter.
 */
internal object CarAdapterFactory : () -> CarAdapter {
    override fun invoke(): CarAdapter {
        return CarAdapter()
    }
}
