/*
 * Tests MainActivity under Robolectric by starting it with an intent of eight extras and checking
 * what it does next. Depending on the case it launches an installed app, shows a toast for bad
 * arguments or no network, or shows an install dialog that remote keys drive. Results are read
 * from host-side singletons: the StaticFunction dialog, jump helper and middleware fields, the
 * request list of g.a(app), and the records kept by c.a(). setUp puts these back to a known start
 * before each test. The helpers start the activity and drain the main looper, so posted work has
 * run before any assertion.
 */
package com.dalrerio.live.module.recommendapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belravex.api.a.a;
import com.belravex.api.a.g;
import com.belravex.api.b.c;
import com.belravex.api.f.d;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.home.EventManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of MainActivity, started as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The package named by the app_package_name extra. It counts as installed only in tests that
     * call install with it first.
     */
    private static final String PACKAGE = "com.example.player";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Home is the page on which the dialog is expected to appear.
        // startAndUnknownPagesShowNoDialog changes this field, so it is set back here.
        StaticFunction.getJumpHelper().pageId = com.dalrerio.live.base.R.string.page_id_home;
        StaticFunction.getDialog().message = null;
        // -1 differs from the 0 that starting a download sets, so the check for 0 in
        // okOnInstallDownloadsAndLogsUpdate shows that the activity set it.
        StaticFunction.getDialog().progress = -1;
        StaticFunction.getDialog().showing = false;
        // Null here lets backLogsCancelAndCloses show that Back sets no remind type at all.
        StaticFunction.getMiddleware().l().remindType = null;
        // eventProp(0) and contentName(0) read the first record, so records left by an earlier
        // test would be read instead.
        c.a().records.clear();
    }

    /**
     * Every extra is non-empty and valid. A test overrides one with putExtra, which replaces the
     * earlier value of the same name. For example, app_size "1024" reaches the download request as
     * 1024.
     */
    private static Intent extras() {
        return new Intent()
                .putExtra("app_name", "Player")
                .putExtra("app_version", "2.1")
                .putExtra("app_package_name", PACKAGE)
                .putExtra("app_url", "http://localhost/player.apk")
                .putExtra("apkMd5", "abc")
                .putExtra("app_size", "1024")
                .putExtra("recommend", "A player")
                .putExtra("sourcePage", "home");
    }

    private static MainActivity start(Intent intent) {
        // setup() runs create, start and resume and makes the activity visible. Idling the main
        // looper afterwards runs anything posted to it during those steps.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(int id) {
        // getLatestDialog is the newest dialog Robolectric saw, even if it has since been
        // dismissed. With no dialog at all this throws NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static boolean press(int keyCode) {
        // Only a key-down is sent, with no key-up. The result says whether the dialog took the
        // key. The idle that follows lets anything the key posted run before the caller asserts.
        boolean taken = ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    private static JSONObject eventProp(int record) throws JSONException {
        // The eventProp field of a record is itself a JSON object stored as a string, so the
        // record is parsed twice.
        return new JSONObject(new JSONObject(c.a().records.get(record)).getString("eventProp"));
    }

    private static String contentName(int record) throws JSONException {
        return eventProp(record).getString("contentName");
    }

    /** Puts the package on the device, with or without a launch activity; the example uses it too. */
    static void install(Application app, String pkg, boolean withLauncher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Robolectric's PackageManager now answers getPackageInfo for pkg, and that is how g.c
        // decides the package is installed.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Without the MAIN/LAUNCHER filter the package manager finds no launch activity for the
        // package. installedAppWithoutLauncherToastsIntentError relies on this case.
        if (withLauncher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void installedAppIsLaunched() {
        install(app, PACKAGE, true);
        MainActivity activity = start(extras());
        // getNextStartedActivity returns the first activity started and takes it off the list.
        // Here it must be aimed at the installed package.
        assertEquals(PACKAGE, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedAppWithoutLauncherToastsIntentError() {
        install(app, PACKAGE, false);
        MainActivity activity = start(extras());
        assertEquals(app.getString(R.string.tips_intent_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notInstalledShowsInstallDialogWithInstallFocused() {
        // The app is not installed here, so the dialog is expected instead of a launch.
        start(extras());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Player", text(R.id.message_dialog_appname));
        assertEquals("版本：2.1", text(R.id.message_dialog_appversion));
        assertEquals("大小：1024", text(R.id.message_dialog_appsize));
        assertEquals("简介：A player", text(R.id.message_dialog_appintroduce));
        // The shadow view of a button is visible only while that button has focus, so these two
        // lines show that Install starts out focused.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_updateBtn_shadow).getVisibility());
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_not_updateBtn_shadow).getVisibility());
    }

    @Test
    public void missingArgumentToastsAndFinishes() {
        // An empty apkMd5 counts as a missing argument. The result is a toast and finish, with no
        // dialog.
        MainActivity activity = start(extras().putExtra("apkMd5", ""));
        assertEquals(app.getString(R.string.tips_argument_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentIsHandledAndCheckedTheSameWay() throws JSONException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, extras()).setup();
        // The second intent replaces the first, so the dialog and the log must show Radio and
        // search, not Player and home.
        controller.newIntent(extras().putExtra("app_name", "Radio").putExtra("sourcePage", "search"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Radio", text(R.id.message_dialog_appname));
        press(KeyEvent.KEYCODE_BACK);
        JSONObject prop = eventProp(0);
        assertEquals("Radio", prop.getString("appName"));
        assertEquals("search", prop.getString("source"));
        // Zero toasts shows that neither intent so far was rejected.
        assertEquals(0, ShadowToast.shownToastCount());
        // An empty app_size sent through onNewIntent fails the same argument check as at start.
        controller.newIntent(extras().putExtra("app_size", ""));
        assertEquals(app.getString(R.string.tips_argument_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineToastsAndDoesNothingElse() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, StaticFunction.netConnected returns false. Unlike the other
        // error cases, the activity is expected to stay open here.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = start(extras());
        assertEquals(app.getString(com.dalrerio.live.base.R.string.tip_unconnect_network), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startAndUnknownPagesShowNoDialog() {
        StaticFunction.getJumpHelper().pageId = com.dalrerio.live.base.R.string.page_id_start;
        start(extras());
        StaticFunction.getJumpHelper().pageId = com.dalrerio.live.base.R.string.page_id_unknown;
        start(extras());
        // Neither the start page nor an unknown page may show the dialog. The unknown page is also
        // the JumpHelper default.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downAndUpMoveFocusAndLeftRightAreTaken() {
        start(extras());
        TextView install = ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_updateBtn);
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_not_updateBtn);
        View cancelShadow = ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_not_updateBtn_shadow);
        int white = app.getColor(R.color.white);
        int white50 = app.getColor(R.color.white_50);

        // DOWN moves focus to Cancel: the focused text turns white and the other turns white_50.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(white50, install.getCurrentTextColor());
        assertEquals(white, cancel.getCurrentTextColor());
        assertEquals(View.VISIBLE, cancelShadow.getVisibility());

        assertTrue(press(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(white, install.getCurrentTextColor());
        assertEquals(white50, cancel.getCurrentTextColor());
        assertEquals(View.INVISIBLE, cancelShadow.getVisibility());

        // LEFT and RIGHT are consumed but leave focus on Install, whose text is still white.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(press(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(white, install.getCurrentTextColor());
    }

    @Test
    public void okOnInstallDownloadsAndLogsUpdate() throws Exception {
        MainActivity activity = start(extras());
        // OK on the focused Install button hands a download request to g and starts the host's
        // download dialog.
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals("请稍等，正在为您加速下载[Player]", StaticFunction.getDialog().message);
        assertEquals("下载中...", StaticFunction.getDialog().title);
        assertEquals(0, StaticFunction.getDialog().progress);
        assertTrue(StaticFunction.getDialog().showing);
        assertTrue(activity.isFinishing());
        a request = g.a(app).requests.get(g.a(app).requests.size() - 1);
        assertEquals(PACKAGE, request.packageName);
        assertEquals("2.1", request.version);
        assertEquals("http://localhost/player.apk", request.url);
        assertEquals("abc", request.md5);
        // The app_size extra "1024" is parsed to the int 1024.
        assertEquals(1024, request.size);
        assertEquals("update", contentName(0));
        // The activity's own dialog is dismissed, and only the host download dialog stays shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sizeThatIsNoNumberGivesDefault() {
        start(extras().putExtra("app_size", "20M"));
        // ENTER is checked here instead of DPAD_CENTER. CommonDefine.KeyCode.getKeyCode gives
        // DPAD_CENTER as ENTER, so both act alike.
        press(KeyEvent.KEYCODE_ENTER);
        // "20M" is not a number, so the request gets 20971520 (20 × 1024 × 1024) instead of a
        // parse of the text.
        assertEquals(20971520, g.a(app).requests.get(g.a(app).requests.size() - 1).size);
    }

    @Test
    public void okOnCancelRemindsLaterAndLogsCancel() throws Exception {
        MainActivity activity = start(extras());
        // Marking the host download dialog as showing lets the test see that Cancel hides it
        // again.
        StaticFunction.getDialog().showing = true;
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        // Cancel sets the client's remind type to d.a.b. Back, in the next test, leaves it null.
        assertSame(d.a.b, StaticFunction.getMiddleware().l().remindType);
        assertFalse(StaticFunction.getDialog().showing);
        assertEquals("cancel", contentName(0));
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backLogsCancelAndCloses() throws Exception {
        MainActivity activity = start(extras());
        StaticFunction.getDialog().showing = true;
        assertTrue(press(KeyEvent.KEYCODE_BACK));

        assertFalse(StaticFunction.getDialog().showing);
        // Back must log exactly once, with the same contentName that Cancel uses.
        assertEquals(1, c.a().records.size());
        assertEquals("cancel", contentName(0));
        assertNull(StaticFunction.getMiddleware().l().remindType);
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setRemindTypeIgnore() {
        // The helper's constant b maps to the client's a, not to the namesake b.
        start(extras()).setRemindType(com.quadarix.helper.c.b.b);
        assertSame(d.a.a, StaticFunction.getMiddleware().l().remindType);
    }

    @Test
    public void keysReachHostEventManager() {
        MainActivity activity = start(extras());
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        activity.dispatchKeyEvent(event);
        // assertSame checks that the host event manager got the very KeyEvent object, not an equal
        // copy.
        assertSame(event, EventManagerHelper.lastEvent);
    }
}
