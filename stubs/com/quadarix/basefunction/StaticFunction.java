package com.quadarix.basefunction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belravex.api.f.d;
import com.dalrerio.live.base.R;

/**
 * Stands in for the TV host app's global access point. Its helpers keep what they are handed in
 * public fields that the host (or a test) reads and sets.
 */
public class StaticFunction {

    static Context sContext;
    static Activity sActivity;
    private static Handler sHandler;
    private static final GeneralData sGeneralData = new GeneralData();
    private static final DownloadDialog sDialog = new DownloadDialog();
    private static final JumpHelper sJumpHelper = new JumpHelper();
    private static final Middleware sMiddleware = new Middleware();

    public static Context getContext() {
        return sContext;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static boolean netConnected() {
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(int resId, long ms) {
        Toast.makeText(sContext, resId, ms > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean checkIsTestApk() {
        return (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static GeneralData getGeneralData() {
        return sGeneralData;
    }

    public static DownloadDialog getDialog() {
        return sDialog;
    }

    public static JumpHelper getJumpHelper() {
        return sJumpHelper;
    }

    public static Middleware getMiddleware() {
        return sMiddleware;
    }

    /** How the host app was entered; null unless the host set it. */
    public static class GeneralData {
        public String outJumpActionFrom;

        public String getOutJumpActionFrom() {
            return outJumpActionFrom;
        }
    }

    /** The host's download dialog. */
    public static class DownloadDialog {
        public String message;
        public String title;
        public int progress;
        public boolean showing;

        public void b(String message, String title) {
            this.message = message;
            this.title = title;
            showing = true;
        }

        public void a(int progress) {
            this.progress = progress;
        }

        public void a(boolean callHide) {
            showing = false;
        }
    }

    /** The host's page navigation: the current page's R.string.page_id_* id. */
    public static class JumpHelper {
        public int pageId = R.string.page_id_unknown;

        public int getPageId() {
            return pageId;
        }
    }

    /** The host's middleware, with its client. */
    public static class Middleware {
        public final d client = new d();

        public d l() {
            return client;
        }
    }
}
