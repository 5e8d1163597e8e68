package com.example.yunmeibao.yunmeibao.receiver;

import cn.jpush.android.service.JPushMessageService;

/**
 * 极光推送消息监听
 */
public class JingPaiReceiver extends JPushMessageService {
}
