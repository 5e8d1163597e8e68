/*
 * Keeps the app's screen paths as named compile-time string constants in one singleton, so code
 * that opens or identifies a screen refers to a symbol instead of repeating a literal. Every
 * non-empty value has the form "/UI/<screen>": a shared first segment, then a screen name that
 * usually ends in "Activity". The object holds no mutable state and has no methods, so there is no
 * call order to respect. Each member is a const val, so its text is copied into every compiled use
 * site, and a changed value only takes effect where callers are rebuilt.
 */
package com.example.yunmeibao.yunmeibao.utils

/**
 * Because this is a Kotlin object with const members, each constant is reached as ActPath.NAME
 * from Kotlin and, from Java, as a static final String field of the same name, with no instance to
 * create. As compile-time constants, the values may also be used as annotation arguments, which
 * plain val properties could not.
 */
object ActPath {
    const val URL_ZFB_CONFIG: String = ""
    /**
     * The path splits at its slashes into a first segment and a screen name: "/UI/MainActivity"
     * gives "UI" and "MainActivity". Every entry below reuses the same "UI" segment, so screens
     * are told apart only by the text after it.
     */
    const val URL_MAIN: String = "/UI/MainActivity"
    const val URL_LOGIN: String = "/UI/LoginActivity"
    /**
     * Some constants declare ": String" and others leave the type inferred. Both are String, since
     * a const val may only hold a primitive or a String, so the two styles behave identically.
     */
    const val URL_REGISTER = "/UI/RegisterActivity"
    const val URL_FORGET_PWD = "/UI/ForgetPwdActivity"
    const val URL_AddDriversActivity = "/UI/AddDriversActivity"
    //系统奖励
    const val URL_XunZhangActivity = "/UI/XunZhangActivity"
    //个人中心-奖励规则
    const val URL_XunZhangRuleActivity: String = "/UI/XunZhangRuleActivity"
    //幸运大转盘
    const val URL_LuckyTurnActivity: String = "/UI/LuckyTurnDriverActivity"
    const val URL_QuanyiActivity: String = "/UI/QuanyiActivity"
    const val URL_LuckHistoryActivity: String = "/UI/LuckHistoryActivity"
    const val URL_TiepieceActivity: String = "/UI/TiepieceActivity"
    //幸运大转盘-首页
    const val URL_LuckyTurnOwnerActivity: String = "/UI/LuckyTurnOwnerActivity"
    const val URL_LuckRuleActivity = "/UI/LuckRuleActivity"
    //货主成就
    const val URL_ChengJiuActivity = "/UI/ChengJiuActivity"
    /**
     * The constant name drops the "Activity" suffix that the path keeps. A text search for
     * "SubscribeQueryActivity" finds this line but not the places that write URL_SubscribeQuery,
     * so search by constant name to find callers.
     */
    const val URL_SubscribeQuery = "/UI/SubscribeQueryActivity"
    // 详情
    const val URL_SubscribeDetail = "/UI/SubscribeDetailActivity"
    /**
     * The spelling inside the path does not match the constant name letter for letter. Any code
     * that compares path strings sees only the text in quotes, so copy it exactly rather than
     * retyping it from the name.
     */
    const val URL_SUPPORT_BANK_LIST: String = "/UI/SupportBnakListActivity"
    //订阅次数
    const val URL_SubscribeBuy: String = "/UI/SubscribeBuyTimesActivity"
    //历程查询
    const val URL_TransportQuery = "/UI/TransportQueryActivity"
    const val URL_Transport = "/UI/TransportActivity"
    /**
     * URL_Transport, URL_TransportQuery and this constant are three distinct paths. Changing one
     * leaves the others untouched, since the constants share nothing but a prefix in their names.
     */
    const val URL_TransportDeatil = "/UI/TransportDeatilActivity"
    const val URL_DriverNumQuery = "/UI/DriverNumQueryActivity"
    const val URL_SUPPLIER = "/UI/SupplierActivity"
    const val URL_CAR_LOCATION = "/UI/CarLocationActivity"
    //车辆导航
    const val URL_CAR_NAVIGATION = "/UI/CarNavigationActivity"
    const val URL_GoodsOwnerPay = "/UI/GoodsOwnerPayActivity"
    //货无忧
    const val URL_HuozhuFuncitionActivity = "/UI/HuozhuFuncitionActivity"
    //货无忧福利
    const val URL_HuozhuFuliActivity = "/UI/HuozhuFuliActivity"
    //   货主vip
    const val URL_OwnerVipDetail = "/UI/OwnerVipDetailActivity"
    /**
     * This is a second constant in the OwnerVipDetail family whose path adds "Zhuang". The same
     * pairing appears for ReportInfo and QueueInfo further down, and callers choose between the
     * two screens only by which constant they pass.
     */
    const val URL_OwnerVipDetailZhuangActivity = "/UI/OwnerVipDetailZhuangActivity"
    //货无忧福利---服务费包月
    const val URL_SourceOfGoodOwnerActivity = "/UI/SourceOfGoodOwnerActivity"
    //货无忧福利---服务费包月-服货源详情
    const val URL_SourceOwnerDetailActivity = "/UI/SourceOwnerDetailActivity"
    //货无忧福利---机械车包月单
    const val URL_SourceManagerActivity = "/UI/SourceManagerActivity"
    //货无忧福利---货源包月
    const val URL_SourceOfGoodDriverActivity = "/UI/SourceOfGoodDriverActivity"
    //货源包月-详情
    const val URL_SourceOfGoodDriverDetailActivity = "/UI/SourceOfGoodDriverDetailActivity"

    const val URL_Zhineng: String = "/UI/ZhinengActivity"
    /**
     * The path reads "ZhinengDeatilActivity" while the constant says Detail, so the quoted text,
     * not the name, is what must agree with any other place keyed on this screen.
     */
    const val URL_ZhinengDetail: String = "/UI/ZhinengDeatilActivity"
    const val URL_ZhinengPayActivity: String = "/UI/ZhinengPayActivity"
    const val URL_ZhinengRecordActivity: String = "/UI/ZhinengRecordActivity"
    //货源包月单-详情
    const val URL_SourceManagerDetailActivity = "/UI/SourceManagerDetailActivity"
    //包月单-货主端
    const val URL_SourceManagerOwnerActivity = "/UI/SourceManagerOwnerActivity"
    //包月单-货主端-详情
    const val URL_SourceManagerOwnerDetailActivity = "/UI/SourceManagerOwnerDetailActivity"
    //车辆模型跳转
    const val URL_VehicleListActivity = "/UI/VehicleListActivity"
    //司机证照获取
    const val URL_IDCARD_SUB: String = "/UI/IdCardSubActivity"
    //驾驶证申请
    const val URL_DRIVER_CARD_SUB: String = "/UI/DriverCardActivity"
    //从业资格证申请
    const val URL_EMPLOYMENT_CARD_SUB: String = "/UI/EmploymentCardActivity"
    //点击头像或者收货人跳转
    const val URL_PERSONALHOMEPAGEACTIVITY: String = "/UI/PersonalHomepageActivity"
    /**
     * The constant says "BankCar" but the path says "BankCard". Callers use the constant, so only
     * the quoted value has to match elsewhere.
     */
    const val URL_AddBankCarActivity: String = "/UI/AddBankCardActivity"

    const val URL_BankCardListActivity: String = "/UI/BankCardListActivity"

    //提现
    const val URL_WithdrawalActivity: String = "/UI/WithdrawalActivity"
    //确认提现
    const val URL_InvoiceAcountActivity: String = "/UI/InvoiceAcountActivity"
    const val URL_DriverInvoiceActivity: String = "/UI/DriverInvoiceActivity"
    /**
     * Unlike its neighbours, this path and URL_RoadLicenseActivity carry the "URL_" prefix inside
     * the quoted screen name, as in "/UI/URL_DriverLicenseActivity". Any matching registration has
     * to contain that prefix as well.
     */
    const val URL_DriverLicenseActivity: String = "/UI/URL_DriverLicenseActivity"
    //行驶证认证
    const val URL_RoadLicenseActivity: String = "/UI/URL_RoadLicenseActivity"
    const val URL_YundanMangerActivity: String = "/UI/YundanMangerActivity"
    const val URL_YundanDetailActivity: String = "/UI/YundanDetailActivity"
    //   在途
    const val URL_AllTrack: String = "/UI/AllTrackActivity"
    const val URL_ChangePhoneActivity: String = "/UI/ChangePhoneActivity"
    const val URL_GoodsOwnerVip: String = "/UI/GoodsOwnerVipActivity"
    /**
     * Declaration order here has no effect. URL_CardTag and URL_CardTagDetail sit far apart yet
     * are independent constants, so entries may be moved or regrouped without changing any value.
     */
    const val URL_CardTag: String = "/UI/CardTagActivity"
    //  车辆位置导航
    const val URL_CarCenterActivity: String = "/UI/CarCenterActivity"

    //  车辆离线统计
    const val URL_CAR_STOP_TIME: String = "/UI/CarStopTimeActivity"
    //排车
    const val URL_PaicheActivity: String = "/UI/PaicheActivity"
    /**
     * The Paiche screens are spread across the object: this list, the main screen above,
     * URL_PaicheDetailActivity, URL_PaicheAddressListActivity, URL_PaicheAddAddressActivity and
     * URL_GoPaicheActivity. Search for "Paiche" to see the whole set before changing one.
     */
    const val URL_PaicheListActivity: String = "/UI/PaicheListActivity"
    const val URL_StandardRouteActivity = "/UI/StandardRouteActivity"
    /**
     * This is the detail screen paired with URL_CAR_STOP_TIME. The constant name does not contain
     * "Time" although the path does.
     */
    const val URL_CAR_STOP_DETAIL = "/UI/CarStopTimeDetailActivity"
    const val URL_BillActivity = "/UI/BillActivity"
    const val URL_EnvironmentListActivity: String = "/UI/EnvironmentListActivity"
    //    货主新手引导
    const val URL_NewPeopleGuideActivity: String = "/UI/NewPeopleGuideActivity"
    /**
     * Constant names mix upper snake case and camel case. The style has no effect on the value, so
     * a name's case says nothing about the path it holds.
     */
    const val URL_FEED_BACK_ACTIVITY = "/UI/FeedBackActivity"
    //安全协议
    const val URL_SafeNotesActivity: String = "/UI/SafeNotesActivity"

    //接运单
    const val URL_NowDispatchActivity: String = "/UI/NowDispatchActivity"
    //我的排单
    const val URL_MyPaiDanActivity: String = "/UI/MyPaiDanActivity"
    //账户与安全
    const val URL_ACCOUNT_AND_SAGE = "/UI/AccountAndSafeActivity"
    //消息中心
    const val URL_NOTICECENTER: String = "/UI/NoticeCenterActivity"
    //消息列表
    const val URL_MSG_YB: String = "/UI/MsgListybActivity"
    const val URL_NEWS_LIST: String = "/UI/NewsListActivity"
    //考勤异常上报
    const val URL_ReportInfoActivity: String = "/UI/ReportInfoActivity"
    const val URL_ReportInfoZhuangActivity: String = "/UI/ReportInfoZhuangActivity"
    //装车情况
    const val URL_ZhuangcheQingkActivity: String = "/UI/ZhuangcheQingkActivity"
    //考勤异常上报记录
    const val URL_CheckDetail: String = "/UI/CheckDetailActivity"

    const val URL_REPORTRECORD: String = "/UI/ReportRecordActivity"
    const val URL_BillingInformationActivity: String = "/UI/BillingInformationActivity"
    const val URL_BillingInformationDetailActivity: String = "/UI/BillingInformationDetailActivity"
    //我的功能
    const val URL_ALL_MENU: String = "/UI/AllMenuActivity"
    /**
     * URL_WEB_ACTIVITY, URL_WebRuleActivity and URL_WebYinsiActivity are three separate paths.
     * Sharing the Web prefix does not make one a parameterised form of another.
     */
    const val URL_WEB_ACTIVITY = "/UI/WebActivity"
    const val URL_WebRuleActivity = "/UI/WebRuleActivity"
    const val URL_WebYinsiActivity = "/UI/WebYinsiActivity"
    /**
     * Six SafeNotes variants follow, each with its own path prefix. URL_GYSafeNotesActivity and
     * URL_GYFSafeNotesActivity differ by one letter, so choosing the wrong one still compiles and
     * simply yields the other path. URL_SafeNotesActivity and URL_CommonSafeNotesActivity are
     * separate paths again.
     */
    const val URL_ZQSafeNotesActivity = "/UI/ZQSafeNotesActivity"
    const val URL_GYFSafeNotesActivity = "/UI/GYFSafeNotesActivity"
    const val URL_GYSafeNotesActivity = "/UI/GYSafeNotesActivity"
    const val URL_LQSafeNotesActivity = "/UI/LQSafeNotesActivity"
    const val URL_PSSafeNotesActivity = "/UI/PSSafeNotesActivity"
    const val URL_QFSafeNotesActivity = "/UI/QFSafeNotesActivity"
    /**
     * The path writes "Renwudan" here but "RenWuDan" in URL_RenWuDanDetailActivity. An exact
     * string comparison treats letter case as significant, so keep each value's case as it is.
     */
    const val URL_AddRenwudanActivity: String = "/UI/AddRenwudanActivity"
    const val URL_AddAddress: String = "/UI/AddAddressActivity"
    /**
     * The three WarningManage paths (Up, Detail and Driver) are independent values; only the
     * shared name prefix groups them.
     */
    const val URL_WarningManageUpActivity: String = "/UI/WarningManageUpActivity"
    const val URL_WarningManageDetailActivity: String = "/UI/WarningManageDetailActivity"
    const val URL_AddressList: String = "/UI/AddressListActivity"
    const val URL_SealActivity: String = "/UI/SealActivity"
    const val URL_KouDun: String = "/UI/KouDunActivity"
    const val URL_WarningManageDriverActivity: String = "/UI/WarningManageDriverActivity"
    const val URL_AddVehicleActivity: String = "/UI/AddVehicleActivity"
    const val URL_LoadingManagerActivity: String = "/UI/LoadingManagerActivity"
    const val URL_UnloadingManagerActivity: String = "/UI/UnloadingManagerActivity"
    const val URL_EmptyAppointActivity: String = "/UI/EmptyAppointActivity"
    //派单记录
    const val URL_MyDispatchActivity: String = "/UI/MyDispatchActivity"

    const val URL_MoneyinfoAccountActivity: String = "/UI/MoneyinfoAccountActivity"
    const val URL_MissionActivity: String = "/UI/MissionActivity"

    //日志
    const val URL_LogFinanceActivity = "/UI/LogFinanceActivity"

    /**
     * Queue screens are split between this pair and URL_QueueInfoActivity,
     * URL_QueueInfoZhuangActivity, URL_QueueZHDetailActivity and URL_QueueXHDetailActivity further
     * down. Each is its own string.
     */
    const val URL_QueueActivity = "/UI/QueueActivity"
    const val URL_QueueCallNumActivity = "/UI/QueueCallNumActivity"
    const val URL_SECRET_FREE = "/UI/SecretFreeActivity"

    const val URL_ShebeiManagerActivity = "/UI/ShebeiManagerActivity"
    /**
     * URL_LoadAgreeMangerActivity and URL_UploadAgreeMangerActivity differ only by the leading
     * "Up" in both name and path. The same holds for URL_LoadPayActivity and URL_UploadPayActivity
     * and for URL_LoadPoundActivity and URL_UploadPoundActivity, so read the whole name when
     * picking one.
     */
    const val URL_LoadAgreeMangerActivity: String = "/UI/LoadAgreeMangerActivity"
    const val URL_UploadAgreeMangerActivity: String = "/UI/UploadAgreeMangerActivity"
    const val URL_ReleaseSourceActivity: String = "/UI/ReleaseSourceActivity"
    const val URL_ReleaseFactoryActivity: String = "/UI/ReleaseFactoryActivity"
    const val URL_LOADING_WHITE_LIST = "/UI/LoadingWhiteListActivity"
    const val URL_UNLOAD_FACTORY = "/UI/UnloadFactoryActivity"
    const val URL_VedioManagerActivity = "/UI/VedioManagerActivity"
    //报警管理(线上)
    const val URL_CheckWarning: String = "/UI/CheckWarningActivity"
    const val URL_CheckLocation: String = "/UI/CheckLocationActivity"
    //定位
    const val URL_MapSelect: String = "/UI/MapSelectActivity"
    //定位记录
    const val URL_MapList: String = "/UI/MapListActivity"
    //派单列表
    const val URL_DispatchManagerActivity: String = "/UI/DispatchManagerActivity"

    //排单详情
    const val URL_DispatchDetailActivity: String = "/UI/DispatchDetailActivity"
    /**
     * This is separate from URL_SealActivity above. The "Owner" prefix appears in both name and
     * path, so the two never hold the same text.
     */
    const val URL_OwnerSealActivity: String = "/UI/OwnerSealActivity"
    //车辆列表
    const val URL_CarListActivity: String = "/UI/CarListActivity"
    const val URL_QueryDischarge: String = "/UI/QueryDischargeActivity"
    const val URL_EMISSIONS_QUERY_RESULTS: String = "/UI/EmissionsQueryResultsActivity"
    //签名
    const val URL_SignatureActivity: String = "/UI/SignatureActivity"
    const val URL_WeixinCodeActivity: String = "/UI/WeixinCodeActivity"
    //货源列表
    const val URL_GoodSourceList: String = "/UI/GoodSourceListActivity"
    //货源详情
    const val URL_GoodSourceDetail: String = "/UI/GoodSourceDetailActivity"
    //工厂维护
    const val URL_FactoryPicActivity: String = "/UI/FactoryPicActivity"
    const val URL_FactoryRuleActivity = "/UI/FactoryRuleActivity"
    /**
     * This path spells "Deatil" while URL_DispatchDetailActivity, declared earlier, spells
     * "Detail". They are two different strings, so each reaches only its own target, and swapping
     * the constants changes which screen is meant.
     */
    const val URL_DispatchDeatilActivity = "/UI/DispatchDeatilActivity"
    //实时监控
    const val URL_NowVideoViewActivity = "/UI/NowVideoViewActivity"
    //历史录制
    const val URL_VideoViewActivity = "/UI/VideoViewActivity"
    //位置追踪
    const val URL_LocatorActivity = "/UI/LocatorActivity"
    //选择角色登录
    const val URL_CHANGE_ROLE = "/UI/ChageRoleActivity"
    //订单中心
    const val URL_OrderCenter = "/UI/OrderCenterActivity"
    const val URL_EnvironmentalProtectionUpActivity: String = "/UI/EnvironmentalProtectionUpActivity"
    const val URL_SafeClassActivity = "/UI/SafeClassActivity"
    const val URL_SafeClassDetailActivity = "/UI/SafeClassDetailActivity"
    const val URL_ABOUTCOMPANYACTIVITY = "/UI/AboutCompanyActivity"
    const val URL_OrderTrackActivity = "/UI/OrderTrackActivity"
    const val URL_OrderTrackDetailActivity = "/UI/OrderTrackDetailActivity"
    const val URL_AppointmentLoadingActivity = "/UI/AppointmentLoadingActivity"
    const val URL_LoadingServiceActivity = "/UI/LoadingServiceActivity"
    const val URL_AccountCancellationActivity = "/UI/AccountCancellationActivity"
    const val URL_IntentionOrder = "/UI/IntentionOrderActivity"
    const val URL_OrderDetail = "/UI/OrderDetailActivity"
    const val URL_CustomerService = "/UI/CustomerServiceActivity"
    //系统设置
    const val URL_SYSTEM_SETTING = "/UI/SystemSettingActivity"
    const val URL_QueueInfoActivity = "/UI/QueueInfoActivity"
    const val URL_QueueInfoZhuangActivity = "/UI/QueueInfoZhuangActivity"
    const val URL_PaicheDetailActivity: String = "/UI/PaicheDetailActivity"
    //指令下发
    const val URL_InteractionAddActivity: String = "/UI/InteractionAddActivity"
    const val URL_OrderAgreeManger = "/UI/OrderAgreeMangerActivity"
    const val URL_OrderCode = "/UI/OrderCodeActivity"
    const val URL_ApplyLiftActivity = "/UI/ApplyLiftActivity"
    const val URL_ApplyFreightActivity = "/UI/ApplyFreightActivity"
    //交互指令
    const val URL_InteractionActivity = "/UI/InteractionActivity"
    const val URL_MyOrderActivity = "/UI/MyOrderActivity"
    const val URL_SearchActivity = "/UI/SearchActivity"
    const val URL_CommonDetailActivity = "/UI/CommonDetailActivity"
    const val URL_QueueZHDetailActivity = "/UI/QueueZHDetailActivity" //装货
    const val URL_QueueXHDetailActivity = "/UI/QueueXHDetailActivity" //卸货
    /**
     * URL_APPOINT_PURCHASINGUNIT and URL_PURCHASINGUNIT differ by the "Appoint" prefix in the
     * path. The same prefix separates URL_APPOINT_LOADING_FACTORY from URL_LOADING_FACTORY.
     */
    const val URL_APPOINT_PURCHASINGUNIT = "/UI/AppointPurchasingUnitActivity"
    const val URL_PURCHASINGUNIT = "/UI/PurchasingUnitActivity"
    const val URL_GaoLoadingActivity = "/UI/GaoLoadingActivity"
    const val URL_AppointAgreePoundActivity = "/UI/AppointAgreePoundActivity"
    const val URL_UnLoadingCommitSuccessActivity = "/UI/UnLoadingCommitSuccessActivity"
    const val URL_RenwudanMangerActivity = "/UI/RenwudanMangerActivity"
    const val URL_RenWuDanDetailActivity = "/UI/RenWuDanDetailActivity"
    const val URL_UnloadCodeActivity = "/UI/UnloadCodeActivity"
    //增值服务
    const val URL_VipCenter = "/UI/VipCenterActivity"
    //装货车辆白名单添加
    const val URL_WHITE_ADD_ACTIVITY = "/UI/WhiteAddActivity"
    //选择公司
    const val URL_WHITEADDCHOOSEFACTORYACTIVITY = "/UI/WhiteAddChooseFactoryActivity"
    const val URL_CardTagDetail = "/UI/CardTagDetailActivity"
    /**
     * This is distinct from URL_InvoiceDetailActivity. The extra "Map" in the path is the only
     * difference, so both values must stay different for anything that compares them.
     */
    const val URL_InvoiceDetailMapActivity = "/UI/InvoiceDetailMapActivity"

    //轨迹
    const val URL_CAR_TRAVEL = "/UI/TravelCarActivity"
    const val URL_TRAVEL_DETAIL = "/UI/TravelCarDetailActivity"
    const val URL_TravelHistoryActivity = "/UI/TravelHistoryActivity"
    /**
     * This is the Owner counterpart path to URL_ALL_MENU. Each holds its own screen name, so a
     * caller picks the menu by constant, not by any runtime flag held here.
     */
    const val URL_ALL_MENU_OWNER: String = "/UI/AllMenuOwnerActivity"
    const val URL_LoadPoundActivity = "/UI/LoadPoundActivity"
    const val URL_MORE_QUESTION_ACTIVITY = "/UI/MoreQuestionActivity"
    //绑定公司
    const val URL_APPOINT_LOADING_FACTORY = "/UI/AppointLoadingFactoryActivity"
    //公司列表
    const val URL_LOADING_FACTORY = "/UI/LoadingFactoryActivity"
    //线路偏离统计
    const val URL_RouteDeviation = "/UI/RouteDeviationActivity"
    //装车卸货预报
    const val URL_LOADINGFORECAST = "/UI/LoadingForecastActivity"
    const val URL_FORECAST_PERSON = "/UI/ForecastPersonActivity"
    //供应商预报
    const val URL_SupplierForecastActivity = "/UI/SupplierForecastActivity"
    //装车卸货预报详情
    const val URL_LOADING_FORECAST_DETAIL = "/UI/LoadingForecastDetailActivity"
    //装车卸货
    const val URL_LOADINGFORECAST_LIST = "/UI/LoadingForecastListActivity"
    const val URL_AddBillingInformationActivity = "/UI/AddBillingInformationActivity"
    //提交成功
    const val URL_OrderSuccess = "/UI/OrderSuccessActivity"
    const val URL_LoadPayActivity = "/UI/LoadPayActivity"
    const val URL_UploadPayActivity = "/UI/UploadPayActivity"
    //车辆管理
    const val URL_AddCarMangerActivity: String = "/UI/AddCarMangerActivity"
    //司机列表
    const val URL_EveryVehicleDriversActivity: String = "/UI/EveryVehicleDriversActivity"
    const val URL_CommonSafeNotesActivity: String = "/UI/CommonSafeNotesActivity"
    const val URL_LoadPoundDetailActivity: String = "/UI/LoadPoundDetailActivity"
    /**
     * URL_POUND_LIST, URL_POUND_DETAIL and URL_MODIFY_POUND use upper-case names, while
     * URL_LoadPoundDetailActivity just above uses camel case. All four are independent values.
     */
    const val URL_POUND_LIST: String = "/UI/PoundListActivity"
    const val URL_POUND_DETAIL: String = "/UI/PoundDetailActivity"
    const val URL_MODIFY_POUND: String = "/UI/ModifyPoundActivity"
    const val URL_UploadPoundActivity: String = "/UI/UploadPoundActivity"
    const val URL_AddCarActivity: String = "/UI/AddCarActivity"
    const val URL_PaicheAddressListActivity: String = "/UI/PaicheAddressListActivity"
    const val URL_PaicheAddAddressActivity: String = "/UI/PaicheAddAddressActivity"
    const val URL_InvoiceDetailActivity: String = "/UI/InvoiceDetailActivity"
    const val URL_InvoiceLiuchengActivity: String = "/UI/InvoiceLiuchengActivity"
    const val URL_GoPaicheActivity: String = "/UI/GoPaicheActivity"
    const val URL_UnloadingDetail: String = "/UI/UnloadingDetailActivity"
    const val URL_LoadingDetail: String = "/UI/LoadingDetailActivity"
    const val URL_CarDetailActivity = "/UI/CarDetailActivity"
    const val URL_CarAllmangerActivity: String = "/UI/CarAllmangerActivity"
    const val URL_ACCOUNTCENTER: String = "/UI/AccountCenterActivity"
    const val URL_InvoiceActivity: String = "/UI/InvoiceActivity"
    /**
     * Unlike the other entries, this path has no "Activity" suffix. The value is
     * "/UI/NetBusinessDetail", while its neighbour URL_NetBusinessMangerActivity keeps the suffix.
     */
    const val URL_NetBusinessDetail: String = "/UI/NetBusinessDetail"
    //网络货运
    const val URL_NetBusinessMangerActivity: String = "/UI/NetBusinessMangerActivity"

    //领取优惠券
    const val URL_GetCoupon = "/UI/GetCouponActivity"
    const val URL_YunDaoSJ: String = "/UI/YunDaoSJActivity"

    const val URL_TraFinanceActivity: String = "/UI/TraFinanceActivity"

    //铁路查询
    const val URL_RailwayQuery: String = "/UI/RailwayQueryActivity"
    const val URL_MyInvoiceActivity: String = "/UI/MyInvoiceActivity"

    //首页广告跳转原生
    const val URL_AD_IMG = "/UI/AdImgActivity"
    /**
     * These names end in PWS while the paths end in Pwd; for example, URL_CHANGE_PAY_PWS holds
     * "/UI/ChangePayPwdActivity". URL_CHANGE_LOGION_PWS below follows the same pattern.
     */
    const val URL_CHANGE_PAY_PWS = "/UI/ChangePayPwdActivity"
    const val URL_SET_PAY_PWD = "/UI/SetPayPwdActivity"
    const val URL_FORGET_PAY_PWD = "/UI/ForgetPayPwdActivity"
    const val URL_RECHARGE = "/UI/RechargeActivity"

    /**
     * The path writes "UnLoading" with a capital L, as do URL_UNLOADING_FORECAST_DETAIL and
     * URL_UnLoadingCommitSuccessActivity, whereas URL_UNLOADINGSERVICE and URL_UNLOADING_FORECAST
     * use "Unloading". Upper-case names hide this, so check the quoted value.
     */
    const val URL_UN_LOADINGFORECAST_LIST = "/UI/UnLoadingForecastListActivity"

    const val URL_CHANGE_LOGION_PWS = "/UI/ChangeLogionPwdActivity"
    const val URL_UNLOADINGSERVICE = "/UI/UnloadingServiceActivity"
    const val URL_UNLOADING_FORECAST = "/UI/UnloadingForecastActivity"
    const val URL_UNLOADING_FORECAST_DETAIL = "/UI/UnLoadingForecastDetailActivity"
    const val URL_LoadPictureActivity: String = "/UI/LoadPictureActivity"
    const val URL_PRODUCT_LIST = "/UI/ProductListActivity"

    const val URL_APPOINTMENT_UNLOADING = "/UI/AppointmentUnloadingActivity"

    const val URL_EnvironmentDetailActivity = "/UI/EnvironmentDetailActivity"

    const val URL_PREDICTION_SERVICE = "/UI/PredictionServiceActivity"
    const val URL_UnloadFactoryForecastActivity = "/UI/UnloadFactoryForecastActivity"

    /**
     * The constant name and the quoted screen name share no word, so searching the code for the
     * path text will not lead to URL_CITY_WEATHER. Search both ways when renaming.
     */
    const val URL_CITY_WEATHER = "/UI/WeatnerActivity"

    const val URL_FindCarPositionActivity = "/UI/FindCarPositionActivity"
    /**
     * The FoundCar screens (this one and its record and detail screens) and
     * URL_FindCarPositionActivity above are separate paths; "Find" and "Found" start different
     * strings.
     */
    const val URL_FoundCarActivity = "/UI/FoundCarActivity"
    const val URL_FoundCarRecordActivity = "/UI/FoundCarRecordActivity"
    const val URL_FoundCarDetailActivity = "/UI/FoundCarDetailActivity"
    const val URL_FootprintActivity = "/UI/FootprintActivity"
    const val URL_SophixEmpty1Activity = "/UI/SophixEmpty1Activity"
    const val URL_SophixEmpty2Activity = "/UI/SophixEmpty2Activity"
    const val URL_SimulationActivity = "/UI/SimulationActivity"

    const val URL_LklWebActivity = "/UI/LklWebActivity"
    const val URL_QuestionActivity = "/UI/QuestionActivity"
    const val URL_QuestionWebActivity = "/UI/QuestionWebActivity"


    /**
     * Each Choose screen has a Forecast twin declared a few lines below. The plain and Forecast
     * values differ, so a flow chooses its screen purely by which constant the caller passes.
     */
    const val URL_CHOOSEGOODSACTIVITY = "/UI/ChooseGoodsActivity"
    const val URL_CHOOSEMINEACTIVITY = "/UI/ChooseMineActivity"
    const val URL_GUIDE = "/UI/GuideActivity"
    const val URL_ChooseGoodsForecastActivity = "/UI/ChooseGoodsForecastActivity"
    const val URL_ChooseMineForecastActivity = "/UI/ChooseMineForecastActivity"

    //问题反馈
    const val URL_FeedBackListActivity = "/UI/FeedBackListActivity"
    /**
     * This pairs with URL_FeedBackListActivity above. URL_FEED_BACK_ACTIVITY, earlier in the
     * object, is a third, separate path in the same area.
     */
    const val URL_FeedBackDetailActivity = "/UI/FeedBackDetailActivity"
}
