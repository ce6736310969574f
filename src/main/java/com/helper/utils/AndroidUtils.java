/*
 * Static bridge between the game's script layer and Android services, usable only after init
 * stores the AppActivity that nearly every method relies on. It covers toasts, clipboard, sharing,
 * email, vibration, app launching, store links, analytics events and version lookups, and it
 * routes ad requests to one of two helper families by a type string compared with "csj". Device
 * identity combines a persisted generated id, the IMEI and an OAID that arrives later through
 * getOAID's callback. Ad ids and types sit in public static fields that loadConfig, initVideoAds,
 * showInterstitial and showBanner overwrite, so later show and hide calls act on the last values
 * set.
 */
package com.helper.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller; nothing here is per-instance.
 */
public class AndroidUtils {
    public static final String TAG = "Acme-AndroidUtils";
    /**
     * Reward video id and type; initVideoAds replaces both, and showRewardedVideo and
     * cancelRewardVideo branch on adsIDType being exactly "csj".
     */
    public static String adsID = "YOUR_CSJ_REWARD_AD_ID";
    public static String adsIDType = "csj";
    /**
     * Banner id and type, overwritten by showBanner; hideBanner and showNativeAds branch on
     * BannerAdsType.
     */
    public static String BannerAdsId = "";
    public static String BannerAdsType = "csj";
    /**
     * Interstitial id and type, overwritten on each showInterstitial call.
     */
    public static String insterAdsId = "";
    public static String insterAdsType = "csj";
    public static boolean isCloseInster = true;
    public static String nativeAdsType = "csj";
    /**
     * Filled only by the callback registered in getOAID; until that callback runs it stays "", so
     * getUniqueId and getDeviceInfo see no OAID.
     */
    private static String oaid = "";
    /**
     * Set only by init; any method that touches it before init throws NullPointerException.
     */
    private static AppActivity mActivity;

    /**
     * Third argument of initVideoAds is stored here.
     */
    public static String rewardAdsOrderId = "";

    public static void init(AppActivity activity) {
        AndroidUtils.mActivity = activity;
    }

    /**
     * Reads the ANDROID_ID value from Settings.Secure through the given context's content
     * resolver.
     */
    public static String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Priority is IMEI first, then OAID, then the persisted generated id, so the returned value
     * can change once a permission is granted or the OAID callback arrives.
     */
    public static String getUniqueId(Context context) {
        String uniqueId = SPUtils.getFromSDCard(context, "uniqueId");
        if (uniqueId.equals("")) {
            // Math.random() is in [0,1), so (r*9+1)*100000 lies in [100000,1000000) and the cast
            // gives 100000..999999; for r = 0.5 it is 550000, giving an id such as "T_550000" for
            // a clock reading of T milliseconds.
            int randNum = (int) ((Math.random() * 9 + 1) * 100000);
            uniqueId = (System.currentTimeMillis()) + "_" + randNum;
            // The generated id is saved before the IMEI/OAID override, so the fallback persists
            // even when this call returns something else.
            SPUtils.saveToSDCard(context, uniqueId, "uniqueId");
        }

        String IMEI = getIMEI(context);
        if (!IMEI.equals("")) {
            uniqueId = IMEI;
        } else {
            if (!oaid.equals("")) {
                uniqueId = oaid;
            }
        }
        return uniqueId;

    }

    /**
     * isCenter must be non-null: "1" centres the toast, any other value keeps default gravity.
     * Posting to the UI thread lets script-side callers on the GL thread use it.
     */
    public static void showToast(String msg, String isCenter) {


        mActivity.runOnUiThread(() -> {

            Toast toast = Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            if (isCenter.equals("1")) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });

    }

    /**
     * Any exception from the puts is printed and the partly filled object is still returned.
     * getIMEI here may trigger a permission request as a side effect.
     */
    public static String getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", Cocos2dxHelper.getPackageName());
            json.put("imeiName", getIMEI(mActivity));
            json.put("oaidName", oaid);
            json.put("uniqueId", getUniqueId(mActivity));
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("version", getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "  json.length() === " + json.toString());

        return json.toString();
    }

    /**
     * Picks its read by API level. Above P it calls getDeviceId directly; at P and below it reads
     * only when READ_PHONE_STATE is granted, using getImei from O onward, and otherwise requests
     * that permission and returns "". Any exception, including a ClassCastException when context
     * is not an Activity, is printed and yields "".
     */
    public static String getIMEI(Context context) {
        String ids = "";
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                ids = tm.getDeviceId();
            } else {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 在开发中，本来建议大家使用getImei()，而不是再使用getDeviceId()
                        ids = tm.getImei();
                    } else {
                        ids = tm.getDeviceId();
                    }

                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1995);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null id becomes "", so callers can use equals without a null check.
        return ids == null ? "" : ids;
    }

    /**
     * Registers the SDK callback and returns "" at once; the real OAID is written to the oaid
     * field whenever the SDK calls back.
     */
    public static String getOAID(Context context) {

        MdidSdkHelper.InitSdk(context, true, (boolean b, IdSupplier idSupplier) -> {
            System.out.println(idSupplier.getOAID());
            AndroidUtils.oaid = idSupplier.getOAID();
        });
        return "";
    }

    /**
     * Copies ad ids from the bundled config JSON into TTAdsHelper and GDTAdsHelper statics.
     * getString throws on a missing key, which stops the remaining assignments while those already
     * made stay in place, so the order below decides which ids get updated.
     */
    public static void loadConfig(Context context) {
        try {
            InputStream open = context.getAssets().open("flutter_assets/assets/config/config.json");

            //获取文件的字节数
            int length = open.available();
            //创建byte数组
            byte[] buffer = new byte[length];
            //将文件中的数据写到字节数组中
            open.read(buffer);
            open.close();

            // Bytes are decoded as UTF-8 before parsing.
            String result = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(result);
            // 穿山甲
            TTAdsHelper.AppID = jsonObject.getString("csj_android_appid");
            TTAdsHelper.NativeAdsID = jsonObject.getString("csj_android_dianxiao_banner1_adid");
            TTAdsHelper.BannerAdsID = jsonObject.getString("csj_android_dianxiao_banner2_adid");
            TTAdsHelper.OpenAdsId = jsonObject.getString("csj_android_splash_adid");
            TTAdsHelper.IntertitalAdsID = jsonObject.getString("csj_android_dianxiao_chaping1_adid");

            //广点通
            GDTAdsHelper.APPID = jsonObject.getString("gdt_android_appid");
            GDTAdsHelper.NativeAdsID = jsonObject.getString("gdt_android_dianxiao_banner1_adid");
            GDTAdsHelper.BannerAdsID = jsonObject.getString("gdt_android_dianxiao_banner2_adid");
            GDTAdsHelper.SplashAdsID = jsonObject.getString("gdt_android_splash_adid");
            GDTAdsHelper.IntertitalAdsID = jsonObject.getString("gdt_android_dianxiao_chaping1_adid");

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cout parameter is not used, and only one pulse of time milliseconds is played, at the
     * default amplitude.
     */
    public static void openVibrator(int time, int cout) {
        //获取系统服务
        Vibrator vibrator = (Vibrator) mActivity.getSystemService((Context.VIBRATOR_SERVICE));//震动服务
        //判断当前的api版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O onward a VibrationEffect one-shot is used; older levels fall back to the
            // long-based vibrate call.
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(time);
        }
    }

    /**
     * Copies the text first, which also shows a toast, then opens a text/plain chooser on the UI
     * thread with an empty subject.
     */
    public static void share(String title) {

        copy(title,"Share Content Copied!");
        mActivity.runOnUiThread(() -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, title);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
        });

    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String content, String txt) {
        // The clipboard write runs on the calling thread; only the toast is posted to the UI
        // thread. content serves as both the clip label and its text.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);//获取文本剪贴板
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(content, content);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData);
        mActivity.runOnUiThread(() -> {
            Toast.makeText(mActivity, txt, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * 读取粘贴板内容
     */
    public static String paste() {
        String pasteString = "";
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);//获取文本剪贴板
        // Only a primary clip described as plain text is read, and only its first item; any other
        // case returns "".
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            CharSequence textSequence = item.getText();
            //判断剪贴板中的内容是否为空
            if (textSequence != null) {
                pasteString = textSequence.toString();
            }
        }
        return pasteString;
    }

    /**
     * The single address goes into both To and CC. Unlike share, the chooser starts on the calling
     * thread.
     */
    public static void sendEmail(final String address, final String title, final String content) {
        // 收件人邮箱
        final String addressee[] = {address};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, addressee);
        intent.putExtra(Intent.EXTRA_CC, addressee);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mActivity.startActivity(Intent.createChooser(intent, "Please select a mail application"));
    }

    /**
     * The positive button moves the task to the back instead of finishing the activity; the
     * negative button's null listener just dismisses the dialog.
     */
    public static void exitGame() {
        mActivity.runOnUiThread(() -> {
            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("您确定要退出游戏吗?")
                    .setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> mActivity.moveTaskToBack(false)).show();
        });
    }

    /**
     * 检查是否安装
     */
    public static boolean checkAppInstall(String packagename) {
        // Installed means the package has a launch intent, so an installed package without a
        // launcher activity reports false.
        PackageManager manager = mActivity.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(packagename);
        return launchIntent != null;
    }

    /**
     * 打开
     */
    public static void openApp(String packagename) {
        // If the package has no launch intent, launchIntent is null and startActivity throws.
        // Call checkAppInstall first, as onOpenWX does.
        PackageManager packageManager = mActivity.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packagename);
        mActivity.startActivity(launchIntent);
    }

    /**
     * 打开应用市场详情页
     */
    public static void launchAppDetail(String appPackageName, String marketPackageName) {
        try {
            // A null or empty package name returns without action; any failure to start the market
            // intent is printed and swallowed.
            if (TextUtils.isEmpty(appPackageName)) return;
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 事件统计
     *
     * @param event  event标识
     * @param labels label
     */
    public static void eventLog(String event, String labels) {

        // labels is passed through to the analytics call as given.
        Log.d("AndroidUtils-ads", event);
        MobclickAgent.onEvent(mActivity, event, labels);
    }

    /**
     * 事件统计
     *
     * @param event   event标识
     * @param mapJson mapJson
     */
    public static void eventMap(String event, String mapJson) throws JSONException {
        // Each value is read with getString, so numbers and booleans arrive as strings; input that
        // is not a JSON object throws JSONException to the caller before any event is sent.
        JSONObject json = new JSONObject(mapJson);
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = json.getString(key);
            stringHashMap.put(key, value);
        }
        MobclickAgent.onEvent(mActivity, event, stringHashMap);
    }

    public static void onResume() {

        // Runs on the GL thread so the script engine is called from its own thread; the script
        // must define window.AndroidUtils.onStart.
        mActivity.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.onStart()");
        });

    }

    public static void onPause() {
        // Same as onResume but calls window.AndroidUtils.onStop.
        mActivity.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.onStop()");
        });
    }


    public static void onShowTTAdsVideo() {
        GDTVideoAdsHelper.showRewardedVideo(GDTAdsHelper.RewardVideoAdsID);

    }

    public static void onShowTTAdsBanner() {
    }

    public static void onShowTTAdsBigBanner() {
    }

    public static void onHideTTAdsBanner() {
    }

    public static void onHideTTAdsBigBanner() {
    }

    /**
     * Stores both arguments; "csj" loads through TTInterstitialAdsHelper, and any other type shows
     * through GDTInterstitialAdsHelper with GDTAdsHelper.IntertitalAdsID.
     */
    public static void showInterstitial(String adsType, String adsId) {
        insterAdsType = adsType;
        insterAdsId = adsId;
        if (insterAdsType.equals("csj")) {
            TTInterstitialAdsHelper.loadInterstitialAd();
        } else {
            GDTInterstitialAdsHelper.showInterstitial(GDTAdsHelper.IntertitalAdsID);
        }
    }

    public static void loadInterstitialAd() {
    }

    public static void onOpenWX() {
        // Opens the checked package only after checkAppInstall confirms a launch intent exists,
        // avoiding a null intent in openApp; otherwise shows a non-centred toast.
        if (checkAppInstall("com.tencent.mm")) {
            openApp("com.tencent.mm");
        } else {
            AndroidUtils.showToast("您没有安装微信，请先下载并安装微信", "0");
        }
    }

    /**
     * Returns versionCode as text, or "0" when the package lookup fails.
     */
    public static String getVersionCode() {
        PackageManager manager = mActivity.getPackageManager();
        String versionCode = "0";
        try {
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        // Returns versionName, or "" when the package lookup fails.
        PackageManager manager = mActivity.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static void onTestBanner() {
    }

    /**
     * Forwards one tick to the interstitial and video cache timers; the caller sets the cadence.
     */
    public static void timerTick() {
        GDTInterstitialAdsHelper.cacheTimerTick();
        GDTVideoAdsHelper.cacheTimerTick();
    }

    public static boolean isNetworkAvailable() {
        // Only netState values 1 and 2 count as available.
        return NetworkStateBroadcastReceiver.netState == 1 || NetworkStateBroadcastReceiver.netState == 2;
    }


    public static void saveImageToNative(String imageUrl) {
        // requestPermissions returns without waiting for the user's answer, so savePhoto and the
        // toast run in this same call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
        SaveNetPhotoUtils.savePhoto(mActivity,imageUrl);

        showToast("图片已保存到系统相册","0");



    }

    /**
     * Sets the reward type, id and order id used by showRewardedVideo and cancelRewardVideo.
     */
    public static void initVideoAds(String msg1,String msg2,String msg3) {
        adsIDType = msg1;
        adsID = msg2;
        rewardAdsOrderId = msg3;
    }

    public static void showRewardedVideo() {
        // "csj" shows through TTVideoAdsHelper; any other type passes adsID to GDTVideoAdsHelper.
        if(adsIDType.equals("csj")){
            TTVideoAdsHelper.onShowRewardVideo();
        }else{
            GDTVideoAdsHelper.showRewardedVideo(adsID);
        }

    }

    public static void showNativeAds(String adsType, String adsId) {
        // The arguments are only logged; the GDT native ad is shown, then the banner path is
        // chosen by BannerAdsType.
        Log.d(TAG, "showNativeAds: =============" + adsType + "=====adid ===" + adsId);
        GDTNativeAdsHelper.showNative();

        if (BannerAdsType.equals("csj")) {
            TTBannerAdsHelper.onInitLoadBanner();
        } else {
            GDTBannerAdsHelper.showBanner();
        }
    }

    public static void hideNativeAds() {
        // Branches on nativeAdsType, which no method in this class reassigns.
        if (nativeAdsType.equals("csj")) {
            TTBannerAdsHelper.onHideLoadBanner();
        } else {
            GDTBannerAdsHelper.hideBanner();
        }
    }


    public static void cancelRewardVideo() {
        // Cancels through the same helper family that showRewardedVideo chose for the current
        // adsIDType.
        if(adsIDType.equals("csj")){
            TTVideoAdsHelper.cancelRewardVideo();

        }else{
            GDTVideoAdsHelper.cancelRewardVideo();
        }
    }

    public static void showBanner(String adsType, String adsId) {

        // Type and id are stored so that hideBanner acts on the last banner shown.
        BannerAdsType = adsType;
        BannerAdsId = adsId;

        if (BannerAdsType.equals("csj")) {
            GDTBannerAdsHelper.showBanner();
        } else {
            GDTBannerAdsHelper.showBanner();
        }

    }

    public static void hideBanner() {

        if (BannerAdsType.equals("csj")) {
            GDTBannerAdsHelper.hideBanner();
        } else {
            GDTBannerAdsHelper.hideBanner();
        }
    }


}
