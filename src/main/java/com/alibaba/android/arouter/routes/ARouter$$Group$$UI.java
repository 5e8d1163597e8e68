/*
 * Registers the app's screens as navigation routes. Its one method writes a RouteMeta for each
 * screen into a map that the caller supplies, keyed by a "/UI/..." path string. Every entry is
 * built the same way: an ACTIVITY route in group "ui", with a null parameter-type map and the same
 * two trailing int arguments (-1 and Integer.MIN_VALUE). Entries therefore differ only in their
 * key, their target class and the lower-cased path stored inside the RouteMeta. A few keys point
 * at a class that another key already uses, which gives one screen more than one route. The class
 * keeps no state outside the map it is handed, and a key can only be found once loadInto has
 * filled that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.car.activity.AddCarActivity;
import com.example.yunmeibao.yunmeibao.car.activity.CarDetailActivity;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.car.activity.TiepieceActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.AccountAndSafeActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ChangeLogionPwdActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ChangePhoneActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.DriverCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.EmploymentCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ForgetPwdActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.IdCardSubActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.LklWebActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.RegisterActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.WebRuleActivity;
import com.example.yunmeibao.yunmeibao.find.activity.CheckLocationActivity;
import com.example.yunmeibao.yunmeibao.home.activity.AppointLoadingFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseGoodsForecastActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity;
import com.example.yunmeibao.yunmeibao.home.activity.EmptyAppointActivity;
import com.example.yunmeibao.yunmeibao.home.activity.NowDispatchActivity;
import com.example.yunmeibao.yunmeibao.home.activity.NowVideoViewActivity;
import com.example.yunmeibao.yunmeibao.home.activity.OwnerSealActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReleaseFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReleaseSourceActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReportRecordActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SealActivity;
import com.example.yunmeibao.yunmeibao.home.activity.StandardRouteActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnLoadingForecastListActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingDetailActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingForecastActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageDetailActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageDriverActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageUpActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ZhuangcheQingkActivity;
import com.example.yunmeibao.yunmeibao.message.activity.ApplyFreightActivity;
import com.example.yunmeibao.yunmeibao.message.activity.MoneyinfoAccountActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerDetailActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerOwnerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerOwnerDetailActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverDetailActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodOwnerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOwnerDetailActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.AboutCompanyActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.BankCardListActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.ChengJiuActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.FootprintActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.InteractionActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.InteractionAddActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.MyInvoiceActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.QuanyiActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.ShebeiManagerActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.VedioManagerActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.WithdrawalActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.XunZhangActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.XunZhangRuleActivity;

import java.util.Map;

/**
 * Implements the ARouter IRouteGroup callback, which hands the group a map to fill. The class
 * declares no fields, so every instance behaves the same and can be reused or created again
 * without any setup.
 */
public class ARouter$$Group$$UI implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lookup key keeps the mixed-case class name ("/UI/AboutCompanyActivity"). The path inside
    // the RouteMeta is the same text fully lower-cased ("/ui/aboutcompanyactivity"). Under Map's
    // equals-based key contract, asking this map for the lower-cased string returns null, so only
    // the exact mixed-case key finds the entry.
    atlas.put("/UI/AboutCompanyActivity", RouteMeta.build(RouteType.ACTIVITY, AboutCompanyActivity.class, "/ui/aboutcompanyactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/AccountAndSafeActivity", RouteMeta.build(RouteType.ACTIVITY, AccountAndSafeActivity.class, "/ui/accountandsafeactivity", "ui", null, -1, Integer.MIN_VALUE));
    // Most lines follow one pattern: key = "/UI/" + the simple class name, and path = the key
    // lower-cased. For example, AddCarActivity gives "/UI/AddCarActivity" and
    // "/ui/addcaractivity". The exceptions in this method are the four alias keys whose class
    // belongs to another key.
    atlas.put("/UI/AddCarActivity", RouteMeta.build(RouteType.ACTIVITY, AddCarActivity.class, "/ui/addcaractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ApplyFreightActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyFreightActivity.class, "/ui/applyfreightactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/AppointLoadingFactoryActivity", RouteMeta.build(RouteType.ACTIVITY, AppointLoadingFactoryActivity.class, "/ui/appointloadingfactoryactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/AppointmentUnloadingActivity", RouteMeta.build(RouteType.ACTIVITY, AppointmentUnloadingActivity.class, "/ui/appointmentunloadingactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/BankCardListActivity", RouteMeta.build(RouteType.ACTIVITY, BankCardListActivity.class, "/ui/bankcardlistactivity", "ui", null, -1, Integer.MIN_VALUE));
    // Targets are class literals, so deleting or renaming an activity class stops this file from
    // compiling. The string keys get no such check: a key that no caller uses, or a caller string
    // that matches no key, only shows up when a lookup returns nothing.
    atlas.put("/UI/CarDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarDetailActivity.class, "/ui/cardetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/CarListActivity", RouteMeta.build(RouteType.ACTIVITY, CarListActivity.class, "/ui/carlistactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key follows the class name as it is spelled ("Chage", not "Change"). Renaming either one
    // without the other breaks the callers that build this string.
    // "Logion" is part of both the key and the class name. A caller who types "Login" gets no
    // entry.
    atlas.put("/UI/ChangeLogionPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeLogionPwdActivity.class, "/ui/changelogionpwdactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ChangePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/ui/changephoneactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/CheckLocationActivity", RouteMeta.build(RouteType.ACTIVITY, CheckLocationActivity.class, "/ui/checklocationactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ChengJiuActivity", RouteMeta.build(RouteType.ACTIVITY, ChengJiuActivity.class, "/ui/chengjiuactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ChooseGoodsForecastActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseGoodsForecastActivity.class, "/ui/choosegoodsforecastactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ChooseMineActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseMineActivity.class, "/ui/choosemineactivity", "ui", null, -1, Integer.MIN_VALUE));
    // This is a second key for ChooseMineActivity. Both "/UI/ChooseMineActivity" and
    // "/UI/ChooseMineForecastActivity" open the same class, but each has its own RouteMeta and its
    // own lower-cased path. Removing one of the two lines leaves the other route working.
    // Replacing the class means updating both.
    atlas.put("/UI/ChooseMineForecastActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseMineActivity.class, "/ui/choosemineforecastactivity", "ui", null, -1, Integer.MIN_VALUE));
    // This key and the next one differ only in "Deatil" versus "Detail", and they map to two
    // different classes. Both stay as separate entries; neither overwrites the other.
    // This is the correctly spelled twin of the entry above, bound to DispatchDetailActivity.
    atlas.put("/UI/DriverCardActivity", RouteMeta.build(RouteType.ACTIVITY, DriverCardActivity.class, "/ui/drivercardactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/EmploymentCardActivity", RouteMeta.build(RouteType.ACTIVITY, EmploymentCardActivity.class, "/ui/employmentcardactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/EmptyAppointActivity", RouteMeta.build(RouteType.ACTIVITY, EmptyAppointActivity.class, "/ui/emptyappointactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/FootprintActivity", RouteMeta.build(RouteType.ACTIVITY, FootprintActivity.class, "/ui/footprintactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ForgetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/ui/forgetpwdactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/IdCardSubActivity", RouteMeta.build(RouteType.ACTIVITY, IdCardSubActivity.class, "/ui/idcardsubactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/InteractionActivity", RouteMeta.build(RouteType.ACTIVITY, InteractionActivity.class, "/ui/interactionactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/InteractionAddActivity", RouteMeta.build(RouteType.ACTIVITY, InteractionAddActivity.class, "/ui/interactionaddactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/LklWebActivity", RouteMeta.build(RouteType.ACTIVITY, LklWebActivity.class, "/ui/lklwebactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/ui/loginactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key says "LuckyTurnDriverActivity", but the class is LuckyTurnActivity. Navigation must
    // use the key; a path built from the class name finds no entry.
    // The owner variant keeps its key and class name in step, unlike the driver entry above.
    // MainActivity lives in the root package, yet it is registered in the same "ui" group as every
    // other screen here.
    atlas.put("/UI/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ui/mainactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/MoneyinfoAccountActivity", RouteMeta.build(RouteType.ACTIVITY, MoneyinfoAccountActivity.class, "/ui/moneyinfoaccountactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/MyInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, MyInvoiceActivity.class, "/ui/myinvoiceactivity", "ui", null, -1, Integer.MIN_VALUE));
    // NowDispatchActivity and NowVideoViewActivity are separate classes with separate keys. The
    // shared "Now" prefix does not make them aliases the way the Forecast keys are.
    atlas.put("/UI/NowDispatchActivity", RouteMeta.build(RouteType.ACTIVITY, NowDispatchActivity.class, "/ui/nowdispatchactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/NowVideoViewActivity", RouteMeta.build(RouteType.ACTIVITY, NowVideoViewActivity.class, "/ui/nowvideoviewactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/OwnerSealActivity", RouteMeta.build(RouteType.ACTIVITY, OwnerSealActivity.class, "/ui/ownersealactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/QuanyiActivity", RouteMeta.build(RouteType.ACTIVITY, QuanyiActivity.class, "/ui/quanyiactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/ui/registeractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ReleaseFactoryActivity", RouteMeta.build(RouteType.ACTIVITY, ReleaseFactoryActivity.class, "/ui/releasefactoryactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ReleaseSourceActivity", RouteMeta.build(RouteType.ACTIVITY, ReleaseSourceActivity.class, "/ui/releasesourceactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ReportRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReportRecordActivity.class, "/ui/reportrecordactivity", "ui", null, -1, Integer.MIN_VALUE));
    // SealActivity and OwnerSealActivity are distinct classes, each reachable only through its own
    // exact key. Neither key is a prefix match for the other, because lookup is by whole string.
    atlas.put("/UI/SealActivity", RouteMeta.build(RouteType.ACTIVITY, SealActivity.class, "/ui/sealactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/ShebeiManagerActivity", RouteMeta.build(RouteType.ACTIVITY, ShebeiManagerActivity.class, "/ui/shebeimanageractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceManagerActivity", RouteMeta.build(RouteType.ACTIVITY, SourceManagerActivity.class, "/ui/sourcemanageractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceManagerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SourceManagerDetailActivity.class, "/ui/sourcemanagerdetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceManagerOwnerActivity", RouteMeta.build(RouteType.ACTIVITY, SourceManagerOwnerActivity.class, "/ui/sourcemanagerowneractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceManagerOwnerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SourceManagerOwnerDetailActivity.class, "/ui/sourcemanagerownerdetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The four SourceOfGood and SourceOwner keys each map to a class of the same name. None of
    // them shares a target, unlike the Forecast aliases further down.
    atlas.put("/UI/SourceOfGoodDriverActivity", RouteMeta.build(RouteType.ACTIVITY, SourceOfGoodDriverActivity.class, "/ui/sourceofgooddriveractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceOfGoodDriverDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SourceOfGoodDriverDetailActivity.class, "/ui/sourceofgooddriverdetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceOfGoodOwnerActivity", RouteMeta.build(RouteType.ACTIVITY, SourceOfGoodOwnerActivity.class, "/ui/sourceofgoodowneractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SourceOwnerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SourceOwnerDetailActivity.class, "/ui/sourceownerdetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/StandardRouteActivity", RouteMeta.build(RouteType.ACTIVITY, StandardRouteActivity.class, "/ui/standardrouteactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/SupplierActivity", RouteMeta.build(RouteType.ACTIVITY, SupplierActivity.class, "/ui/supplieractivity", "ui", null, -1, Integer.MIN_VALUE));
    // This is an alias key: "/UI/SupplierForecastActivity" resolves to SupplierActivity, the same
    // class as the line above. Its stored path "/ui/supplierforecastactivity" differs from that
    // line's "/ui/supplieractivity", so the two RouteMeta objects can still be told apart by path.
    atlas.put("/UI/SupplierForecastActivity", RouteMeta.build(RouteType.ACTIVITY, SupplierActivity.class, "/ui/supplierforecastactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/TiepieceActivity", RouteMeta.build(RouteType.ACTIVITY, TiepieceActivity.class, "/ui/tiepieceactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key adds a "URL_" prefix that the class name DriverLicenseActivity lacks. Deriving the
    // key from the class name fails here.
    // Same "URL_" prefix rule as the line above, for RoadLicenseActivity.
    // "UnLoading" with a capital L is used in this key and the next two, while "Unloading" appears
    // a few lines below. The keys are case-sensitive, so both spellings must be matched exactly.
    atlas.put("/UI/UnLoadingForecastListActivity", RouteMeta.build(RouteType.ACTIVITY, UnLoadingForecastListActivity.class, "/ui/unloadingforecastlistactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/UnloadFactoryActivity", RouteMeta.build(RouteType.ACTIVITY, UnloadFactoryActivity.class, "/ui/unloadfactoryactivity", "ui", null, -1, Integer.MIN_VALUE));
    // This is another alias: "/UI/UnloadFactoryForecastActivity" opens UnloadFactoryActivity, the
    // class bound one line above. A caller using either key gets the same screen, but the path
    // recorded in the RouteMeta differs.
    atlas.put("/UI/UnloadFactoryForecastActivity", RouteMeta.build(RouteType.ACTIVITY, UnloadFactoryActivity.class, "/ui/unloadfactoryforecastactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/UnloadingDetailActivity", RouteMeta.build(RouteType.ACTIVITY, UnloadingDetailActivity.class, "/ui/unloadingdetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    // UnloadingForecastActivity and UnLoadingForecastListActivity are different classes whose keys
    // differ in the case of one letter and in the "List" suffix. Matching one key never falls back
    // to the other.
    atlas.put("/UI/UnloadingForecastActivity", RouteMeta.build(RouteType.ACTIVITY, UnloadingForecastActivity.class, "/ui/unloadingforecastactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/UnloadingManagerActivity", RouteMeta.build(RouteType.ACTIVITY, UnloadingManagerActivity.class, "/ui/unloadingmanageractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/UploadPayActivity", RouteMeta.build(RouteType.ACTIVITY, UploadPayActivity.class, "/ui/uploadpayactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key copies the class name's spelling exactly, so a caller's string must use "Vedio" as
    // well. Correcting the spelling in only one place, either here or in the caller, breaks
    // navigation to this screen.
    atlas.put("/UI/VedioManagerActivity", RouteMeta.build(RouteType.ACTIVITY, VedioManagerActivity.class, "/ui/vediomanageractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/WarningManageDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WarningManageDetailActivity.class, "/ui/warningmanagedetailactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/WarningManageDriverActivity", RouteMeta.build(RouteType.ACTIVITY, WarningManageDriverActivity.class, "/ui/warningmanagedriveractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/WarningManageUpActivity", RouteMeta.build(RouteType.ACTIVITY, WarningManageUpActivity.class, "/ui/warningmanageupactivity", "ui", null, -1, Integer.MIN_VALUE));
    // WebActivity is reached through two keys: this one and "/UI/WebYinsiActivity" below.
    // WebRuleActivity in between is a separate class with a single key.
    atlas.put("/UI/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/ui/webactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/WebRuleActivity", RouteMeta.build(RouteType.ACTIVITY, WebRuleActivity.class, "/ui/webruleactivity", "ui", null, -1, Integer.MIN_VALUE));
    // This is the fourth alias key: "/UI/WebYinsiActivity" opens WebActivity, the class bound two
    // lines above, under the path "/ui/webyinsiactivity".
    atlas.put("/UI/WebYinsiActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/ui/webyinsiactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/WithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalActivity.class, "/ui/withdrawalactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/UI/XunZhangActivity", RouteMeta.build(RouteType.ACTIVITY, XunZhangActivity.class, "/ui/xunzhangactivity", "ui", null, -1, Integer.MIN_VALUE));
    // XunZhangActivity and XunZhangRuleActivity are separate classes with separate keys. The final
    // put after this one follows the same pattern as every other line and adds nothing beyond a
    // further key.
    atlas.put("/UI/XunZhangRuleActivity", RouteMeta.build(RouteType.ACTIVITY, XunZhangRuleActivity.class, "/ui/xunzhangruleactivity", "ui", null, -1, Integer.MIN_VALUE));
    // "Deatil" here matches the class name, like the dispatch and transport entries.
    // This is the last entry. Because put replaces the value on a duplicate key, adding a line
    // with a key already used above silently drops the earlier route.
    atlas.put("/UI/ZhuangcheQingkActivity", RouteMeta.build(RouteType.ACTIVITY, ZhuangcheQingkActivity.class, "/ui/zhuangcheqingkactivity", "ui", null, -1, Integer.MIN_VALUE));
  }
}
