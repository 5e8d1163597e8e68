package com.example.yunmeibao.yunmeibao.home.activity

/**
 * Gives UnloadingDialogClickListener the booking screen whose form the weight-confirmation dialog
 * submits.
 */
class UnloadingDialogHolder(val activity: AppointmentUnloadingActivity)
