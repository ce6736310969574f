/*
 * Exercises AndroidUtils against Robolectric shadows on a started AppActivity. It covers device
 * identity and its stored fallback, toasts, clipboard copy, paste and share, email and app-launch
 * intents, the exit dialog, vibration, analytics events, connectivity tracking and image saving. A
 * local HTTP server supplies the image download.
 */
package com.helper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AndroidUtilsTest extends AppActivityTestBase {

    @Test
    public void deviceIdentityPrefersImeiThenOaidOverTheStoredId() throws Exception {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Without READ_PHONE_STATE the IMEI comes back empty, and the OAID is reported as the
        // unique id.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        JSONObject info = new JSONObject(AndroidUtils.getDeviceInfo());
        assertEquals("com.acme.game", info.getString("packageName"));
        assertEquals("1.0.3", info.getString("version"));
        assertEquals("", info.getString("imeiName"));
        String oaid = info.getString("oaidName");
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, info.getString("uniqueId"));

        String stored = SPUtils.getFromSDCard(activity, "uniqueId");
        // The stored id has the form digits, underscore, six digits. A second getUniqueId call
        // must leave it unchanged.
        assertTrue(stored.matches("\\d+_\\d{6}"));
        AndroidUtils.getUniqueId(activity);
        assertEquals(stored, SPUtils.getFromSDCard(activity, "uniqueId"));

        // With the permission granted but no device id, the OAID is still used. Once a device id
        // is set, it takes over as the unique id.
        shadowOf(telephony).setReadPhoneStatePermission(true);
        assertEquals(oaid, AndroidUtils.getUniqueId(activity));
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("860000000000001", AndroidUtils.getIMEI(activity));
        assertEquals("860000000000001", AndroidUtils.getUniqueId(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", AndroidUtils.getAndroidId(activity));
        // Version code and name are checked as strings against the test app's package info.
        assertEquals("3", AndroidUtils.getVersionCode());
        assertEquals("1.0.3", AndroidUtils.getVersionName());
    }

    @Test
    public void showToastCentresOnlyOnOne() {
        // Only the second argument "1" centres the toast; "0" leaves the default gravity.
        AndroidUtils.showToast("centred", "1");
        assertEquals("centred", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        AndroidUtils.showToast("plain", "0");
        assertNotEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void copyPasteAndShareUseTheClipboard() {
        // The clipboard is cleared first, so paste starts from an empty string.
        activity.getSystemService(ClipboardManager.class).clearPrimaryClip();
        assertEquals("", AndroidUtils.paste());

        AndroidUtils.copy("invite code 42", "Copied!");
        assertEquals("invite code 42", AndroidUtils.paste());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        // share both copies the text to the clipboard and starts a chooser wrapping an ACTION_SEND
        // intent.
        AndroidUtils.share("come and play");
        assertEquals("come and play", AndroidUtils.paste());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendEmailOpensAChooserWithRecipientAndCc() {
        AndroidUtils.sendEmail("help@example.com", "Hi", "Body");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The same address is expected as both recipient and CC.
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void exitGameConfirmationMovesTheTaskBack() {
        // exitGame only shows a dialog. The task moves back only after the positive button is
        // clicked and the main looper has run.
        AndroidUtils.exitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void otherAppsAreCheckedOpenedAndFoundInTheMarket() {
        // With the com.tencent.mm package absent, the not-installed toast appears and no activity
        // starts.
        AndroidUtils.onOpenWX();
        assertEquals("您没有安装微信，请先下载并安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes checkAppInstall true and lets
        // onOpenWX start that component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wx, launcher);
        assertTrue(AndroidUtils.checkAppInstall("com.tencent.mm"));
        AndroidUtils.onOpenWX();
        assertEquals(wx, shadowOf(activity).getNextStartedActivity().getComponent());

        // The market URI is built from the app's package name, and the store package is set only
        // when it is non-empty. An empty app package starts nothing.
        AndroidUtils.launchAppDetail("com.acme.game", "com.android.vending");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.acme.game", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        AndroidUtils.launchAppDetail("com.acme.game", "");
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
        AndroidUtils.launchAppDetail("", "com.android.vending");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openVibratorVibratesForTheTimeGiven() {
        // Only the first argument is checked, as a 300 ms duration; the second is not asserted.
        AndroidUtils.openVibrator(300, 2);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void eventsReachTheAnalytics() throws Exception {
        AndroidUtils.eventLog("level_start", "3");
        AndroidUtils.eventMap("level_end", "{\"level\":3,\"won\":true}");
        // The analytics stub logs the event name and value under its own tag. Map key order is not
        // fixed, so the pattern accepts both orders. Malformed JSON must throw.
        assertEquals("level_start 3", logs("MobclickAgent-stub").get(0));
        assertTrue(logs("MobclickAgent-stub").get(1).matches("level_end \\{(level=3, won=true|won=true, level=3)}"));
        assertThrows(JSONException.class, () -> AndroidUtils.eventMap("bad", "not json"));
    }

    @Test
    public void networkStateFollowsConnectivityBroadcasts() {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        for (int i = 0; i < types.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The broadcast is delivered on the main looper, so idle runs it before the check.
            idle();
            assertEquals(i + 1, NetworkStateBroadcastReceiver.netState);
            assertTrue(AndroidUtils.isNetworkAvailable());
        }
        // With no active network, isNetworkAvailable must turn false.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(AndroidUtils.isNetworkAvailable());
    }

    @Test
    public void saveImageToNativeDownloadsIntoPictures() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 picks a free port. Only the image path has a context, so a request for any other
        // path fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            AndroidUtils.saveImageToNative(base + "/img/pic.png");
            // The toast is checked at once, before the background download has finished.
            assertEquals("图片已保存到系统相册", ShadowToast.getTextOfLatestToast());
            File saved = new File(pictures, "pic.png");
            // Polls up to 100 times at 50 ms, about five seconds, for the media scan that follows
            // a completed download.
            for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            assertArrayEquals(image, Files.readAllBytes(saved.toPath()));

            AndroidUtils.saveImageToNative(base + "/img/missing.png");
            for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Acme-SaveNetPhoto").isEmpty(); i++) {
                Thread.sleep(50);
            }
            // The failed download must log exactly one error and leave no file named after the
            // missing image.
            assertEquals(1, ShadowLog.getLogsForTag("Acme-SaveNetPhoto").size());
            assertFalse(new File(pictures, "missing.png").exists());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }
}
