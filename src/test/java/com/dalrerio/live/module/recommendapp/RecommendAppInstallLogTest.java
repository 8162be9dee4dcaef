/*
 * The test calls MainActivity.uploadRecommendAppLog directly and parses the JSON records that
 * c.a() keeps. With the application's version code left as is, it checks a whole record with
 * logVersion, logId, happenTime, the page and event fields and dynamicBasicData. With version code
 * 229 it checks that logVersion is absent while the five page and event fields are still sent. The
 * session id contains the time of the call and cannot be predicted, so sessionOf searches the
 * window around the call.
 */
package com.dalrerio.live.module.recommendapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.belravex.api.b.c;
import com.belravex.api.util.f;
import com.dalrerio.live.bi.PluginBaseBiLog;
import com.dalrerio.live.j.a;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.play.StorageHelper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BI log that MainActivity.uploadRecommendAppLog builds and sends. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppInstallLogTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The activity is built without extras. Clearing the records after setup drops anything it
        // logged while starting.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        c.a().records.clear();
        // An empty user id makes the session id use the WiFi MAC address, as
        // belowVersion229SendsWholeLog expects.
        StorageHelper.getInstance().userID = "";
        // Null makes appEnterWay "native".
        StaticFunction.getGeneralData().outJumpActionFrom = null;
        // The basic data is made once per process: start each test as a new process would.
        Field basicData = PluginBaseBiLog.class.getDeclaredField("mBasicData");
        basicData.setAccessible(true);
        // Setting the static field to null discards the basic data built by an earlier test.
        // Otherwise its session id and enter way would be reused, and hostEnterWayAndUserAreUsed
        // would see old values.
        basicData.set(null, null);
    }

    private JSONObject sent(int record) throws Exception {
        return new JSONObject(c.a().records.get(record));
    }

    /** Whether the session id is the MD5 of the id, a time in [before, after] and a digit. */
    private static boolean sessionOf(String id, long before, long after, String sessionId) {
        // The session id is taken as MD5(id + millis + one digit). Both ends of the time window
        // are included, so a 3 ms window tries 4 × 10 = 40 hashes.
        for (long time = before; time <= after; time++) {
            for (int digit = 0; digit < 10; digit++) {
                if (f.a(id + time + digit).equals(sessionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void belowVersion229SendsWholeLog() throws Exception {
        long before = System.currentTimeMillis();
        activity.uploadRecommendAppLog("Player", "update", "home");
        long after = System.currentTimeMillis();
        activity.uploadRecommendAppLog("Player", "cancel", "home");

        JSONObject log = sent(0);
        assertEquals("01", log.getString("logVersion"));
        // logId rises by one for each record sent.
        assertEquals(log.getInt("logId") + 1, sent(1).getInt("logId"));
        // parse throws if happenTime is not in the format a.g() gives, and that failure fails the
        // test.
        a.g().parse(log.getString("happenTime"));
        assertEquals("thirdAppDownloadDialog", log.getString("currentPageId"));
        assertEquals("", log.getString("nextPageId"));
        // Update leaves nextPageId empty, and cancel names the launcher.
        assertEquals("launcher", sent(1).getString("nextPageId"));
        assertEquals("{}", log.getString("currentPageProp"));
        assertEquals("eagle_third_party_app_download_dialog_click", log.getString("eventId"));
        JSONObject prop = new JSONObject(log.getString("eventProp"));
        assertEquals("Player", prop.getString("appName"));
        assertEquals("update", prop.getString("contentName"));
        assertEquals("home", prop.getString("source"));

        JSONObject basic = new JSONObject(log.getString("dynamicBasicData"));
        assertEquals("native", basic.getString("appEnterWay"));
        assertEquals(0, basic.getInt("isTest"));
        String mac = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // The session is built from the same MAC address that NetWorkUtil.getMacAddress reads.
        assertTrue(sessionOf(mac, before, after, basic.getString("sessionId")));
    }

    @Test
    public void hostEnterWayAndUserAreUsed() throws Exception {
        // Values set by the host take the place of "native" and the MAC address.
        StaticFunction.getGeneralData().outJumpActionFrom = "voice";
        StorageHelper.getInstance().userID = "user1";
        long before = System.currentTimeMillis();
        activity.uploadRecommendAppLog("Player", "cancel", "home");
        long after = System.currentTimeMillis();

        JSONObject basic = new JSONObject(sent(0).getString("dynamicBasicData"));
        assertEquals("voice", basic.getString("appEnterWay"));
        assertTrue(sessionOf("user1", before, after, basic.getString("sessionId")));
    }

    @Test
    public void fromVersion229FieldsGoToHostReporter() throws Exception {
        // This changes the version code of this application's own package, which the log builder
        // reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 229;
        activity.uploadRecommendAppLog("Player", "update", "home");

        JSONObject log = sent(0);
        // A missing logVersion shows that the record came from the reporter and not as a whole
        // log.
        assertFalse(log.has("logVersion"));
        assertEquals("thirdAppDownloadDialog", log.getString("currentPageId"));
        assertEquals("", log.getString("nextPageId"));
        assertEquals("{}", log.getString("currentPageProp"));
        assertEquals("eagle_third_party_app_download_dialog_click", log.getString("eventId"));
        assertEquals("Player", new JSONObject(log.getString("eventProp")).getString("appName"));
    }
}
