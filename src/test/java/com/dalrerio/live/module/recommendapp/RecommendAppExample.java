/*
 * Values come from system properties: the eight extras, installed, offline and keys. installed may
 * be empty, launcher or any other value, and keys is a comma-separated list of remote key names.
 * After the start the example prints any of three known toasts, the dialog texts and the focus
 * after each key. It then prints the host state the activity may have changed and which activity,
 * if any, was started. The example uses MainActivityTest.install, so both share one way of putting
 * a package on the device.
 */
package com.dalrerio.live.module.recommendapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belravex.api.a.a;
import com.belravex.api.a.g;
import com.belravex.api.b.c;
import com.quadarix.basefunction.StaticFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the TV host: opens its home page, starts MainActivity with the extras given as -D
 * properties, presses the remote's keys in the dialog and prints what the user and the host see.
 * Run it by name (see the README); the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppExample {

    private static final String[] EXTRAS = {"app_name", "app_version", "app_package_name", "app_url",
            "apkMd5", "app_size", "recommend", "sourcePage"};

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = System.getProperty("app_package_name");
        // installed=launcher adds a launch activity, any other non-empty value installs the
        // package without one, and an empty value leaves it absent.
        String installed = System.getProperty("installed", "");
        if (!installed.isEmpty()) {
            MainActivityTest.install(app, pkg, installed.equals("launcher"));
        }
        // Boolean.getBoolean is true only when the offline property equals "true", ignoring case.
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }

        // The dialog is expected only on the home page, as in MainActivityTest.
        StaticFunction.getJumpHelper().pageId = com.dalrerio.live.base.R.string.page_id_home;
        Intent intent = new Intent();
        for (String name : EXTRAS) {
            // An unset property puts the extra with a null value, which reads back as null, like
            // an extra that was never put.
            intent.putExtra(name, System.getProperty(name));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only these three toasts are looked for, so any other toast goes unprinted.
        for (int id : new int[]{R.string.tips_argument_error, R.string.tips_intent_error, R.string.tip_unconnect_network}) {
            if (ShadowToast.showedToast(app.getString(id))) {
                System.out.println("toast: " + app.getString(id));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("dialog: " + text(dialog, R.id.message_dialog_appname) + " | "
                    + text(dialog, R.id.message_dialog_appversion) + " | " + text(dialog, R.id.message_dialog_appsize)
                    + " | " + text(dialog, R.id.message_dialog_appintroduce));
            // An empty or unset keys property splits to one empty string, which the isEmpty check
            // skips.
            for (String key : System.getProperty("keys", "").split(",")) {
                // Once a key has closed the dialog, every remaining key is skipped.
                if (key.isEmpty() || !dialog.isShowing()) {
                    continue;
                }
                // OK becomes DPAD_CENTER, BACK becomes KEYCODE_BACK, and other names get the
                // KEYCODE_DPAD_ prefix. For example, "DOWN" becomes KEYCODE_DPAD_DOWN. An unknown
                // name gives KEYCODE_UNKNOWN.
                int code = key.equals("OK") ? KeyEvent.KEYCODE_DPAD_CENTER
                        : KeyEvent.keyCodeFromString(key.equals("BACK") ? "KEYCODE_BACK" : "KEYCODE_DPAD_" + key);
                boolean taken = dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                shadowOf(Looper.getMainLooper()).idle();
                // Focus is read from the Install button's shadow view, which is visible only while
                // Install has focus.
                boolean installFocused = dialog.findViewById(R.id.message_dialog_updateBtn_shadow).getVisibility() == View.VISIBLE;
                System.out.println("key " + key + (taken ? " taken" : " not taken") + ", focus on "
                        + (installFocused ? text(dialog, R.id.message_dialog_updateBtn) : text(dialog, R.id.message_dialog_not_updateBtn)));
            }
            System.out.println("dialog showing: " + dialog.isShowing());
        }

        StaticFunction.DownloadDialog host = StaticFunction.getDialog();
        System.out.println("host download dialog: " + host.message + " | " + host.title + " | progress "
                + host.progress + " | showing " + host.showing);
        // This lists every request made to the app manager for this Application, not just the last
        // one.
        for (a request : g.a(app).requests) {
            System.out.println("app manager request: " + request.packageName + " " + request.version + " "
                    + request.url + " " + request.md5 + " " + request.size);
        }
        System.out.println("remind type: " + StaticFunction.getMiddleware().l().remindType);
        for (String log : c.a().records) {
            System.out.println("BI log: " + log);
        }
        // Only the first started activity is shown.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "none" : started.getComponent()));
        System.out.println("MainActivity finished: " + activity.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
