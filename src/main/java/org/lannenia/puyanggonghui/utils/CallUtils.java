/*
 * Static helpers shared across the app: date and size formatting, intents that open the dialer,
 * app stores, settings, the browser, QQ and a WeChat mini program, permission checks, cache-folder
 * sizing and cleanup, click debouncing and RSA signing. Most intents are started from a context
 * that may not be an Activity, so they add FLAG_ACTIVITY_NEW_TASK. The only shared mutable state
 * is the static lastClickTime used by isFastClick; isInvalidClick instead keeps its timestamp in a
 * tag on each View. Some methods work as pairs: getTotalSizeOfFilesInDir and deleteFilesInDir skip
 * the same "shared_prefs" names, showCheckPermissionPop hands off to openSetting,
 * openApplicationMarket falls back to openLinkBySystem, and sign picks its algorithm through
 * getAlgorithms.
 */
package org.lannenia.puyanggonghui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.base.App;

public class CallUtils {

    /**
     * Unit sizes in bytes, each 1024 times the previous one; GB is 2^30 and still fits in an int.
     * byte2FitSize compares against these to choose the largest unit that does not exceed the
     * value.
     */
    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1048576;
    public static final int GB = 1073741824;

    /**
     * Returns true when date1 is at or after date2. Equal instants count as
     * true. Both strings must match "yyyy-MM-dd HH:mm:ss" exactly. A parse failure or null input
     * is logged and yields false, which cannot be told apart from "earlier".
     */
    public static boolean notBefore(String date1, String date2) {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable parse
        // state and must not be shared between threads. It uses the default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() >= dt2.getTime()) {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the unit by strict less-than checks and always prints three decimals. For example,
     * 1536 fails the KB test, passes the MB test and prints 1536/1024 as "1.500KB"; exactly 1024
     * prints "1.000KB". The decimal separator follows the default locale. Negative input returns
     * an English message instead of a size.
     */
    public static String byte2FitSize(long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < KB) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteNum);
        } else if (byteNum < MB) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteNum / KB);
        } else if (byteNum < GB) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteNum / MB);
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) byteNum / GB);
        }
    }

    /**
     * 调用原生拨号界面
     *
     * @param context
     * @param phone
     */
    public static void callPhone(final Context context, final String phone) {
        // An empty or null number returns silently without opening the dialer and without showing
        // a toast.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no CALL_PHONE permission is involved. NEW_TASK lets a non-Activity context
            // start it. If no dialer app exists, the catch shows a toast.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShort("调用拨号界面失败");
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission that is not granted. An empty argument list returns true.
     */
    public static boolean checkPermissionList(Context context, String... permission) {
        for (String string : permission) {
            if (ContextCompat.checkSelfPermission(context, string) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes only the direct children of dir, skipping any child whose name contains
     * "shared_prefs", and hands each one to the library delete. getTotalSizeOfFilesInDir applies
     * the same name filter at every depth, but here it is checked at the top level only. A missing
     * or unreadable dir gives a null listing and the method returns with nothing deleted.
     */
    public static void deleteFilesInDir(File dir) {
        File[] fileArr = dir.listFiles();
        if (fileArr == null) {
            return;
        }
        for (File file : fileArr) {
            if (!file.getName().contains("shared_prefs")) {
                FileUtils.delete(file);
            }
        }
    }

    /**
     * 安装包下载
     * @param context
     * @param isForceUpdate
     * @param version
     * @param downloadUrl
     * @param updateDetail
     */
    public static void downloadApp(Activity context, boolean isForceUpdate, String version, String downloadUrl, String updateDetail) {
        // Builds an update request with the title "更新最新版本V" + version, the APK URL and the release
        // notes. setForceRedownload(true) is applied to the whole builder before the force-update and failure hooks
        // are attached.
        DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(
                UIData.create()
                        .setTitle("更新最新版本V" + version)
                        .setDownloadUrl(downloadUrl)
                        .setContent(updateDetail)
        )
                .setForceRedownload(true);
        // The library calls onShouldForceUpdate when a forced update is not carried out. Finishing
        // the calling Activity keeps the user from continuing in the old version.
        if (isForceUpdate) {
            //强制更新
            builder.setForceUpdateListener(new com.allenliu.versionchecklib.v2.callback.ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                    context.finish();
                }
            });
        }
        // The download-failure callback is attached in both modes, forced or not, and only shows a
        // toast.
        builder.setDownloadFailedCancelListener(() -> {
            ToastUtil.showShort("下载更新应用失败");
        });
        // Starts the check with the Activity as host. This is why the parameter is an Activity
        // rather than a plain Context, since both the dialogs and the finish() above need it.
        builder.executeMission(context);
    }

    /**
     * Shortcut that assumes the input is "yyyy-MM-dd HH:mm:ss" and formats it as "yyyy/MM/dd",
     * dropping the time part.
     */
    public static String formatDateStr(String date) {
        return formatDateStr(date, null);
    }

    /**
     * An empty or null pattern is replaced by the default here. Passing null for the output
     * pattern selects "yyyy/MM/dd" in the three-argument form.
     */
    public static String formatDateStr(String date, String datePattern) {
        return formatDateStr(date, TextUtils.isEmpty(datePattern) ? "yyyy-MM-dd HH:mm:ss" : datePattern, null);
    }

    /**
     * Parses date with datePattern and reformats it with newDatePattern. Empty patterns fall back
     * to the defaults, so any argument but date may be null. An empty date returns "". A date that
     * does not match the pattern is returned unchanged rather than as an error, so callers still
     * get displayable text.
     */
    public static String formatDateStr(String date, String datePattern, String newDatePattern) {
        if (TextUtils.isEmpty(datePattern)) {
            datePattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (TextUtils.isEmpty(date)) {
            return "";
        } else {
            // TimeUtils.string2Date gives null when parsing fails, which the next check turns into
            // the pass-through result.
            Date parseDate = TimeUtils.string2Date(date, new SimpleDateFormat(datePattern, Locale.getDefault()));
            if (parseDate == null) {
                return date;
            }
            if (TextUtils.isEmpty(newDatePattern)) {
                newDatePattern = "yyyy/MM/dd";
            }
            return TimeUtils.date2String(parseDate, new SimpleDateFormat(newDatePattern, Locale.getDefault()));
        }
    }

    /**
     * The "0.##" pattern keeps at most two decimals and drops trailing zeros. For example, 3.0
     * becomes "3", 2.5 becomes "2.5" and 2.456 becomes "2.46". The separator follows the default
     * locale.
     */
    public static String formatDouble(double value) {
        DecimalFormat myformat = new DecimalFormat("0.##");
        return myformat.format(value);
    }

    public static String formatImgUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith("drawable://")) {
                return imgUrl;
            }
            if (imgUrl.startsWith("/storage")) {
                return imgUrl;
            }
        }
        return imgUrl;
    }


    /**
     * 获取apk中的AppMetaData字段
     *
     * @param context
     * @param metaKey
     */
    public static String getAppMetaData(Context context, String metaKey) {
        // A null context or empty key returns null before asking PackageManager, and so does a
        // failed package lookup.
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String metaString = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (null != applicationInfo.metaData) {
                        // Bundle.getString yields null when the key is absent or when the manifest
                        // value is not a string, such as a plain integer.
                        metaString = applicationInfo.metaData.getString(metaKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaString;
    }

    /**
     * Reads the private field "mPlayerFactory" of the video player's global config by reflection,
     * because the config exposes no getter for it here. Any failure, including a renamed field, is
     * logged and returns null.
     */
    public static Object getCurrentPlayerFactory() {
        VideoViewConfig config = VideoViewManager.getConfig();
        Object playerFactory = null;
        try {
            // getDeclaredField only finds fields declared on the config's own runtime class, not
            // on its superclasses.
            Field mPlayerFactory = config.getClass().getDeclaredField("mPlayerFactory");
            mPlayerFactory.setAccessible(true);
            playerFactory = mPlayerFactory.get(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerFactory;
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid and returns its name. It
     * returns null when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int process = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == process) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Builds "<external storage root>/<path>" and creates any missing folders. For example,
     * "gs/image" yields the root plus "/gs/image". If mkdirs fails, the storage root itself is
     * returned, so callers always get an existing-looking path but not necessarily the sub-folder.
     */
    static String getFilePath(String path) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path;
        File file = new File(filePath);
        if (!file.exists()) {// 判断该目录是否存在，若不存在则新建
            if (!file.mkdirs()) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Keeps the first three characters and replaces every remaining character with one '*'. For
     * example, "abcdef" becomes "abc***". A string of length 3 or less is returned unchanged, and
     * null or empty gives "".
     */
    public static String getHidePhone(String phone) {
        String hidePhone;
        if (!TextUtils.isEmpty(phone) && phone.length() > 3) {
            hidePhone = phone.substring(0, 3);
            for (int i = 3; i < phone.length(); i++) {
                hidePhone += "*";
            }
        } else {
            // This branch covers the short and empty cases, so null never reaches the caller.
            hidePhone = TextUtils.isEmpty(phone) ? "" : phone;
        }
        return hidePhone;
    }

    /**
     * Image folder under the external storage root, created on demand by getFilePath.
     */
    public static String getImagePath() {
        return getFilePath("gs/image");
    }

    /**
     * Log folder under the external storage root, created on demand by getFilePath. It is
     * package-private, unlike getImagePath.
     */
    static String getLogPath() {
        return getFilePath("gs/log");
    }

    /**
     * Concatenates the asset's lines without newline characters and uses the platform default
     * charset. On an IOException the lines read so far are returned, possibly "". The reader is
     * closed either way.
     */
    private static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * The string passed to EncryptUtils.encryptMD5ToString is the literal text "${name}${Constant.SOLD}${time}", because
     * Java does not interpolate. The name and date arguments do not affect the result.
     */
    public static String getMD5(String name, String date) {
        String newStr = "${name}${Constant.SOLD}${time}";
        return EncryptUtils.encryptMD5ToString(newStr).toLowerCase();
    }

    /**
     * Sums file lengths recursively. A directory adds nothing itself, only its contents. A plain
     * file passed directly is counted even if its name contains "shared_prefs". A missing or
     * unreadable directory lists as null and counts 0.
     */
    public static long getTotalSizeOfFilesInDir(final File file) {
        if (file.isFile()) {
            return file.length();
        }
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null) {
            for (final File child : children) {
                // Children with "shared_prefs" in the name are skipped at every depth, along with
                // their whole subtree.
                if (!child.getName().contains("shared_prefs")) {
                    total += getTotalSizeOfFilesInDir(child);
                }
            }
        }
        return total;
    }

    /**
     * Reads the "id" integer from the "user" JSON object in the disk cache. A JSONException,
     * raised when the id is missing or not an int, is swallowed and gives 0.
     */
    public static int getUserId() {
        try {
            return CacheDiskUtils.getInstance().getJSONObject("user").getInt("id");
        } catch (JSONException e) {

        }
        return 0;
    }

    /**
     * Creates a WeChat API handle for appId and sends a request to open the release build of the
     * mini program named by originalId. The boolean result of sendReq is not checked.
     */
    public static void gotoWXLite(Context context, String appId, String originalId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;  // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Window, in milliseconds, shared by every caller of isFastClick because lastClickTime is
     * static.
     */
    private final static long INTERVAL_TIME = 1000;
    /**
     * Starts at 0, so the first call after process start always passes the interval check.
     */
    private static long lastClickTime;

    /**
     * 防快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Returns true when at least INTERVAL_TIME has passed since the last accepted call, and
        // only then records the new time. For example, with calls at 5000 and 5400 the second
        // returns false, and a call at 6000 returns true. Rejected calls do not restart the
        // window.
        if (time - lastClickTime >= INTERVAL_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Uses the default window of MIN_CLICK_DELAY_TIME milliseconds.
     */
    public static boolean isInvalidClick(@NonNull View view) {
        return isInvalidClick(view, MIN_CLICK_DELAY_TIME);
    }

    /**
     * Returns true when the click should be ignored. Each View keeps its own last accepted time in
     * the R.id.last_click_time tag, so views do not block one another.
     */
    public static boolean isInvalidClick(@NonNull View view, @IntRange(from = 0) long millis) {
        long curClickTime = System.currentTimeMillis();
        Object obj = view.getTag(R.id.last_click_time);
        // The first click on a view is always valid and seeds the tag.
        if (null == obj) {
            view.setTag(R.id.last_click_time, curClickTime);
            return false;
        }
        long lastClickTime = (long) obj;
        // For example, with a 1000 ms window and an accepted click at 5000, a click at 5600 is
        // invalid and the tag stays 5000; a click at 6100 is valid. A millis of 0 makes every
        // click valid.
        boolean isInvalid = curClickTime - lastClickTime < millis;
        // Only accepted clicks move the timestamp, so a burst of rejected clicks cannot keep the
        // view blocked forever.
        if (!isInvalid) {
            view.setTag(R.id.last_click_time, curClickTime);
        }
        return isInvalid;
    }

    /**
     * Null, empty and all-whitespace strings count as space, using Character.isWhitespace for each
     * character.
     */
    private static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 跳转到该应用在市场的详情页
     *
     * @param context
     */
    public static void launchAppDetail(Context context, String marketPkg) {
        try {
            String appPkg = context.getPackageName();
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty marketPkg restricts the intent to that one store app. Otherwise the
            // system chooses among installed handlers.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Launch the application details settings.
     *
     * @param packageName The name of the package.
     */
    public static void launchAppDetailsSettings(final String packageName) {
        // Null or whitespace-only names return without doing anything.
        if (isSpace(packageName)) return;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + packageName));
        // Starts from the library's application context, which is why NEW_TASK is added. Unlike
        // openSetting, there is no fallback, and a failure to start propagates to the caller.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 打开应用商店
     *
     * @Params [packageName] 应用包名
     * @Return void
     */
    public static void openApplicationMarket(String packageName) {
        // Opens the store page for packageName using the app-wide App.context. If starting it
        // throws, it shows a toast and then opens a web page for the same package in the browser.
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.parse(str));
            App.context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("打开应用商店失败");
            // The fallback call has no try of its own, so a failure here propagates out of this
            // catch block.
            openLinkBySystem("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
        }
    }

    /**
     * 使用系统浏览器打开
     *
     * @param url
     */
    public static void openLinkBySystem(String url) {
        // Uses the static App.context, so it works without an Activity but needs NEW_TASK. A URL
        // no app can handle makes startActivity throw to the caller.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        App.context.startActivity(intent);
    }

    /**
     * 打开QQ聊天界面
     *
     * @param context
     * @param qq
     */
    public static void openQQ(Context context, String qq) {
        // Builds an "mqqwpa" chat URI for the given QQ number. When no app handles it, the catch
        // shows a toast asking the user to install QQ.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShort("请安装QQ客户端");
        }
    }

    /**
     * Opens this app's details page in system settings so the user can grant permissions. If that
     * fails, it falls back to the general settings screen. The fallback is started without
     * NEW_TASK, so it needs an Activity context.
     */
    public static void openSetting(Context mContext) {
        Intent mIntent = new Intent();
        try {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Chooses between the details-settings action with a "package:" URI and an older
            // explicit component with an extra, based on Build.VERSION.SDK_INT.
            if (Build.VERSION.SDK_INT >= 9) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
            }
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.getLocalizedMessage();
            // The fallback call is outside any try block, so if the general settings screen also
            // cannot start, the exception reaches the caller.
            mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Maps the codes listed in the switch to labels for logging. For example, 11 gives
     * "playerState: full screen"; any code not listed keeps "normal".
     */
    public static String playerState2str(int playerState) {
        String state = "normal";
        switch (playerState) {
            case 11:
                state = "full screen";
                break;
            case 12:
                state = "tiny screen";
                break;
        }
        return String.format("playerState: %s", state);
    }

    /**
     * Same style as playerState2str. For example, 3 gives "playState: playing", and an unlisted
     * code such as 0 keeps "idle". The result is prefixed with "playState: ".
     */
    public static String playState2str(int playState) {
        String state = "idle";
        switch (playState) {
            case 3:
                state = "playing";
                break;
            case 4:
                state = "pause";
                break;
            case 1:
                state = "preparing";
                break;
            case 2:
                state = "prepared";
                break;
            case -1:
                state = "error";
                break;
            case 5:
                state = "playback completed";
                break;
            case 6:
                state = "buffering";
                break;
            case 7:
                state = "buffered";
                break;
        }
        return String.format("playState: %s", state);
    }

    /**
     * Detaches the view only when its parent is a FrameLayout. Views inside any other parent type,
     * or with no parent, are left where they are.
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Returns the SHA-1 fingerprint of the app's first signing certificate as uppercase hex pairs
     * joined by colons. It returns null when the package or digest cannot be found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is used, so any additional signers are ignored.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before hex conversion. For
                // example, the byte -1 becomes "FF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit values, so 0x0A prints "0A" and every byte takes exactly two
                // characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon added after the last byte. For example, the bytes 0x0A and
            // 0xFF give "0A:FF".
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 选择图片
     *
     * @param context
     * @param maxSelectCount
     * @param callback
     */
    public static void selectPhoto(Context context, int maxSelectCount, com.yanzhenjie.album.Action<ArrayList<AlbumFile>> callback) {
        // Opens the library's multi-choice image picker with a camera entry, four columns and at
        // most maxSelectCount picks. The chosen files are delivered to callback.
        com.yanzhenjie.album.Album
                .image(context)
                .multipleChoice()
                .filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) { // Filter GIf image.
                        // Returning true marks the item as filtered. With
                        // afterFilterVisibility(false), GIF images are therefore hidden from the
                        // picker.
                        if (attributes.contains("image/gif"))
                            return true;
                        return false;
                    }
                })
                .afterFilterVisibility(false)
                .camera(true)//Whether to show the camera.
                .columnCount(4) // The number of pictures in each row
                .selectCount(maxSelectCount) //Can choose maximum number
                .onResult(callback)
                .start();

    }

    /**
     * Replaces the primary clip with plain text labelled "content", overwriting whatever was
     * there.
     */
    public static void setClipboard(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", str);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 显示运行时权限申请弹窗
     *
     * @param activity
     */
    public static void showCheckPermissionPop(Context activity) {
        // A confirmation popup that cannot be dismissed with Back or by tapping outside. Only its
        // buttons close it.
        new com.lxj.xpopup.XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("申请权限", "请打开所需权限", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm opens this app's settings page; the cancel path does nothing
                        // beyond closing the popup.
                        openSetting(activity);
                    }
                })
                .show();
    }

    /**
     * JCA algorithm names passed to Signature.getInstance. getAlgorithms picks SHA256WithRSA when
     * the rsa2 flag is set and SHA1WithRSA otherwise.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
    private static final String ALGORITHM = "RSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @param isRsa2     是否是rsa2加密
     * @return 签名值，失败时为null
     */
    public static String sign(String content, String privateKey, boolean isRsa2) {
        // Any failure returns null after logging, including bad Base64, a key that is not PKCS#8,
        // an unsupported algorithm or a null content. Callers must check for null.
        try {
            // The private key string is expected to be Base64 of a PKCS#8-encoded RSA key. It is
            // decoded with the Base64 class from the same package.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(getAlgorithms(isRsa2));

            signature.initSign(priKey);
            // Content is signed as UTF-8 bytes, so the verifier must hash the same encoding to
            // match.
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            // The raw signature bytes are returned Base64-encoded as text.
            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the flag to one of the two algorithm constants above. For example, true gives
     * "SHA256WithRSA".
     */
    private static String getAlgorithms(boolean rsa2) {
        return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;
    }

    String json = "";

    public void setDecryptDES() {
        String key = "KEY_HERE";
        String encryptStr = "++7X9JzmbDn0IQlh9o7WUGAa8adB9SKgZA6gchR1eADQoqSbJDGWeo7RTSVF3KQFhZgb+z6rUNEzPhF2rEGDyhGcfwXkaM75xQFfLRmRjgPC9KYOrPvH/gR7Af6tfccrF2ZzFFhCh52xvg+mEkoHGXTNXs9FgZgb6+acSB6gLerTazZ3wNr7CLC495H5nho2T5P2p7hQJ5gqDPrSjKSR74AcsQ+RzZ4QP1t24oDWzMSaqg7O/rXXoRoOcXBUVXQ6+QrPLo140+Cu/o67uwl7mAqOXWikvnChD5a+cwII8jKkfpGU7s1YD0Z+icF8+gJ3wj1dloPuwYSC0cIMwHQJmVg4BLrbvZxxlMI70rwBcp7HcNadSJ1E/CIfXMMPR6gbnZRocsUVjEDPU7CLC9AIkbohXEMNs3CAXUMWnFGCEOtA5AaXucWMyAQr/fK9mIkpJWg3E7cp1mC8cR/ceWiAUssZTFvstMnpVXpKq7b70TYA8AIFzSVpARMQpQVCC/YEmNQv8dbSJEuFrfS+yfRY7yksrMvHK5jiSbaMeOwJXRuD0fjITksWNbn+bVJxk7inLUSsw00/AI/zonMrs+Wqg6TcbiVQZZL0UP1g4KCRbgBWoClPguiq4gqCSWHnRSL9Y71afPE+WUQl/HtcOMc2Zl2QGchGERUSW86dIZKZZvihRvw0ZLOqGQ/zF1WrxUbjc+dFlWPU7yjApRajxO2vjZMelqnJLUHKTJcKo8zdlmZ7pdcEa52uQKyZS8NCJtRYnIRGkYuy8wQhmbsXTL8ONICURtuSOjurXOwXUY2PyOoMOpM3xuaCWYyCl81aTrWxpQOk8InWJoOZer+t7fSmp87iBr5iG29LuqQHjrjVdylashJkJZyhKGTEfuCSj/wwTmCkfJMM4j108dTKHgtVXPavGVxlMaikPpdFhAOi29yIH8mRKhZLLmKubLdgSGM6KKIo9zbDdmygZluQ6DvgVAEcT/IZFpmJnZe6jFol2l3K9+Vv08Gl3eHmKHR4dqhzFw47VtvKPOh0hcK2+82fIUS3DsA8XqMsikr1+A+9vkkcQyVe9HiSt1LG33JOsh2dWYNnR3acHl8JJ+KUnB1u75cIyPVzYeWn9KCZpjsniNlXHnO0QkYMDR1QVNaVe3iYFO5RBj6FDigvqVFMg4IG4c/+dbzCTWG8cbgJBqDmhUISuWSGr1KcgE2jiezFeBKVRwL9vdSg8KVsBVUJxAB3N2VRgr1xLb+0Tu7Mp/4Ux0PVht+KJ0mdeH7/N+2/cCdd9MSBgZiQlgB4ZfggoF43m7GY4CloqjOOAgBPBLnwXcVk/Q9b8gLxzD40QXQ72v5NH00cpNFrC5zou1ZBLrQsck+SLhROvqJjFsAvwXE0Q4b5h9HYW4l/hP5I11qnhMzoFfRrMEVJ6Sh3GeKBH1kP8I4PczxIIB6haPoPO81DYfjIcIBJJgelBb/2l287gmWOqAeiHBvxdYB+0nKE15WpmWZo0U41qA/rirgk15Rvibh8h5gBUvr0N1ji+BvbX5ZrEQCo62D2JMe0qeyO/T58wKPXl8KIRqbOkufiv9p/xy+ekiYo4nG6agnI0FjUT6K6EM3LDZGWQlRHEudFNpDGVO3DARZsc4RZiL5s6SdSVoR3dh7fF9ivPY5QbJbiF8A0KrJsJirAeNLJRZ/6lEJymZQCEaGD98W44sAHTvmTeh8XpQJj/skDMl5IbTeSY9Lho3gKCRETTKY2V0ftZkhYO/dw0opIY0T6JGiSBFeg0AiKOAOocO1b6zk/pmq2+0f62yluAE/R95qEVrNN5hib/yzc8dZRNFqPvnW42qMWttdjARh9WJxJwhgvJG0Zes60WZrJzDc/0D/S0K418WCzsRa8jaCEzH8dmGaJblfxTnrddi+YPtwQup4z9xivu5DqCqA1Rb+Twp6Iz5V07cqo9ldyqPgPJdKW0XGG87dcWdPexGpVCalMmpFNq8mHzc/AyoKnsY7mb4OZYrfd4Rs3BefePPZT1sHn6bvrEkr/8HQeNJ8/Z6Mcw4t347zQV4cR1Ga+SF1Is3NtqGaoQayi48qsQ1ueq77QEwD/D7iL5jKswONVLrasQCPIHUKiXLr7w6DmaC+23RjqeGFbFtt2auzZVVkILt+RidwbNsKBE12xK9jqrc3dRa8BmlQVJiYhXvf3dUAV/bDoPMoZxJFLLqDJ85VTHdyLk4+3CoXPLK93FL5ok9bgYJJ1KroWF9pc7QI7YyQvui6KVpfryv9P3F9lvzSLHx9agC33qjl2VojE7dssEpKN6jtvmsmxAGWFnGZHQIANdfAVwnTIjDR2o8iqlIFYcG2qfKIFgcJCDRH/7wpplJ8j6F4XbTA5UdBCyawXNT6lpaVRc3q4GBzqEo7YnpDnuHXXQCpWhy/5XNpWZmv54QIRGkseMwFZ9omAbZcFhhHznF5VsR/mDQBnVVEt1jCDn9rhueX9AOxXJmmHA1qSNGWLK9T666RBDWFc4h+B2uMw12eR8aMuY1X8Su7SP7/xDbVOmmQPHWJQLv2F5Uh+vCd8TAHIUW2EaZdCfQZ8QSsa2S7XCj8OSGKhWbIv19Lwg4zRFIRFYYCsCfDS/plvq6BV8dFQuLzcENK6B+ZJ7KTH4uM85kINiVYqhLU08JiZNsKcxibscjFUZWcTVDo+UFgPn6HUjM83mP2GrjORrVwV2yBBalxUQvsZIT66RAu4MC1brUnty1kfW9Bc9Zeu+X6lkTCHn2PCTptYo7mMVv3NSSEXHXTg5jyEv99ZPXFNcr9swAaOu8wzzbF15n624v6NzFaP5mb6iFKV2rSUtMvcch9EerwnR92UAaseN1lwbv4Xb6osDBvWtBk52F8PLgqgc4xc9eq5CSFPUf/C8arqVmpSAzvvcFa1ljdcysRFYw7MKF6YrCQwV8DBUARXgWJ4af+NCgtjfvZatfRYXxV6PABB6FA8sBqbegpJEI298LIVe0I4oaGeMq69RLCH4qA9JvEjPAiXqNzq1CGCjMwEgvF9IuE1QVyyuuEXI3GEOKVHKrZvkXxQ7R/0Xum9lIbyMMTk1UXgHe03wYUN1ehB8t1Qe0UIAGc+lLo76FAARn8TkIlabNvon5b7CNYzgqWcRdioUQskxmmDbo7t9MXx26wCRz4ryguH+C//GeGYaTyUvHAJnfwbEHyyBMNR21+ViHOhKfMM7GKOSL4BGyF8YbDLSRasGyzi5bJA3qOf/u3wkluax6QRI4BWS3Yg70fPMkf1DHdkOiAYnpCbNBCQYkfFDcs+JhZn2DP3rmwKd50G457ObixjSlggPKcbmNIrCOmEjK7eCwvgyU2OAekIpsvfLFabWUarpjxm9cJBsgis7DR2RVp9MfNeuigTnINKbcFNfLbireqoBDNr6o/4mp65s6LH5UoRKQ==";
        try {
            // Decodes the Base64 text with DEFAULT flags, then decrypts it with DES in CBC mode
            // and PKCS5 padding. The key and IV are given as UTF-8 bytes. A null result becomes
            // "", and the plaintext bytes are read with the platform default charset.
            byte[] des = EncryptUtils.decryptDES(android.util.Base64.decode(encryptStr.getBytes(), android.util.Base64.DEFAULT), key.getBytes("utf-8"), "DES/CBC/PKCS5Padding", "KEY_HERE".getBytes("utf-8"));
            String shaMsgJson = des != null ? new String(des) : "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void setEncryptDES() {
        String key = "KEY_HERE";

        try {
            byte[] data = "{\"Success\":true,\"Code\":200,\"Value\":[{\"Id\":\"18029\",\"CreditCode\":null,\"Name\":\"\\u5317\\u5174\\u96C6\\u56E2\\u5EFA\\u7B51\\u5DE5\\u7A0B\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u56DB\\u5DDD\\u7701-\\u9042\\u5B81\\u5E02-\\u8239\\u5C71\\u533A\",\"QualificationCount\":8,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"21436\",\"CreditCode\":null,\"Name\":\"\\u957F\\u6C99\\u91D1\\u5178\\u5EFA\\u8BBE\\u5DE5\\u7A0B\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u6E56\\u5357\\u7701-\\u957F\\u6C99\\u5E02-\\u5B81\\u4E61\\u5E02\",\"QualificationCount\":8,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"21229\",\"CreditCode\":null,\"Name\":\"\\u957F\\u6C99\\u5E02\\u5EFA\\u7B51\\u5B89\\u88C5\\u5DE5\\u7A0B\\u516C\\u53F8\",\"ProvinceName\":\"\\u6E56\\u5357\\u7701-\\u957F\\u6C99\\u5E02-\\u5F00\\u798F\\u533A\",\"QualificationCount\":15,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"21471\",\"CreditCode\":null,\"Name\":\"\\u957F\\u6C99\\u7389\\u6F6D\\u5EFA\\u7B51\\u5B89\\u88C5\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u6E56\\u5357\\u7701-\\u957F\\u6C99\\u5E02-\\u5B81\\u4E61\\u5E02\",\"QualificationCount\":7,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"21590\",\"CreditCode\":null,\"Name\":\"\\u521B\\u5143\\u5EFA\\u5DE5\\u96C6\\u56E2\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u6E56\\u5357\\u7701-\\u957F\\u6C99\\u5E02-\\u5CB3\\u9E93\\u533A\",\"QualificationCount\":12,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"19912\",\"CreditCode\":null,\"Name\":\"\\u4E1C\\u5E73\\u4E00\\u5EFA\\u5EFA\\u7B51\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u5C71\\u4E1C\\u7701-\\u6CF0\\u5B89\\u5E02-\\u4E1C\\u5E73\\u53BF\",\"QualificationCount\":1,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"20324\",\"CreditCode\":null,\"Name\":\"\\u4E1C\\u8425\\u5929\\u534E\\u5EFA\\u7B51\\u5B89\\u88C5\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u5C71\\u4E1C\\u7701-\\u4E1C\\u8425\\u5E02-\\u5E7F\\u9976\\u53BF\",\"QualificationCount\":6,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"20529\",\"CreditCode\":null,\"Name\":\"\\u9AD8\\u5BC6\\u5E02\\u5B8F\\u5B87\\u5EFA\\u4E1A\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u5C71\\u4E1C\\u7701-\\u6F4D\\u574A\\u5E02-\\u9AD8\\u5BC6\\u5E02\",\"QualificationCount\":3,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"20584\",\"CreditCode\":null,\"Name\":\"\\u9AD8\\u9752\\u53BF\\u5EFA\\u7B51\\u5B89\\u88C5\\u603B\\u516C\\u53F8\",\"ProvinceName\":\"\\u5C71\\u4E1C\\u7701-\\u6DC4\\u535A\\u5E02-\\u9AD8\\u9752\\u53BF\",\"QualificationCount\":6,\"PerformanceCount\":0,\"IntegrityCount\":0},{\"Id\":\"20601\",\"CreditCode\":null,\"Name\":\"\\u9AD8\\u5510\\u53BF\\u7B2C\\u4E8C\\u5EFA\\u7B51\\u5B89\\u88C5\\u5DE5\\u7A0B\\u6709\\u9650\\u516C\\u53F8\",\"ProvinceName\":\"\\u5C71\\u4E1C\\u7701-\\u804A\\u57CE\\u5E02-\\u9AD8\\u5510\\u53BF\",\"QualificationCount\":1,\"PerformanceCount\":0,\"IntegrityCount\":0}],\"Message\":\"ok\",\"Total\":42}".getBytes();
            // Encrypts the JSON bytes, taken in the platform default charset, with DES in CBC mode
            // and PKCS5 padding using UTF-8 key and IV bytes. The result is Base64-encoded with
            // DEFAULT flags, and a null result becomes "".
            byte[] des = EncryptUtils.encryptDES(data, key.getBytes("utf-8"), "DES/CBC/PKCS5Padding", "KEY_HERE".getBytes("utf-8"));
            String shaMsgJson = des != null ? new String(android.util.Base64.encode(des, android.util.Base64.DEFAULT)) : "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


}
