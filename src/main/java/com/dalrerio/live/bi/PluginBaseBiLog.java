/*
 * Builds and sends BI log records for page and event actions. A caller fills the five protected
 * page and event fields, then calls b(). When UtilHelper.getVersionCode() is 229 or more, b()
 * copies those fields into the inherited fields and lets super.b() take over. Otherwise it builds
 * a JSON record itself and passes the string to c.a().a. That record embeds a basic-data string,
 * built once and cached in a static field, and a log id from a static counter that all instances
 * share.
 */
package com.dalrerio.live.bi;

import android.text.TextUtils;

import com.dalrerio.live.j.a;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.UtilHelper;
import com.quadarix.helper.play.StorageHelper;
import com.belravex.api.b.c;
import com.belravex.api.util.NetWorkUtil;
import com.belravex.api.util.f;

import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报
 */
public class PluginBaseBiLog extends g {

    /**
     * Only the JSON path in b() reads this, taking the current value and then adding one, so the
     * first such record gets 1, the next 2, and so on.
     */
    private static int GlobalLogID = 1; //日志记录ID

    private static final String VERSION = "01";  //日志版本
    private static final String BI_LOG_VERSION = "logVersion";
    private static final String BI_BASIC_DATA = "dynamicBasicData";
    private static final String BI_LOG_ID = "logId";
    private static final String BI_HAPPEN_TIME = "happenTime";
    private static final String BI_PAGEID_CUR = "currentPageId";
    private static final String BI_PAGEID_NEXT = "nextPageId";
    private static final String BI_PAGE_PROP = "currentPageProp";
    private static final String BI_EVENT_ID = "eventId";
    private static final String BI_EVENT_PROP = "eventProp";

    private static final int TYPE_RELEASE = 0; //真机
    private static final int TYPE_TEST = 1;    //测试

    /**
     * Stays null until the first getBasicData() call, then holds the same string for as long as
     * the class is loaded.
     */
    private static String mBasicData = null;

    protected String mPageIdCur;         //当前页面id
    protected String mPageIdNext;        //下一级页面id
    protected String mPageProp;          //当前页面行为
    protected String mEventId;           //事件id
    protected String mEventProp;         //行为

    /**
     * 获取动态基础数据
     */
    public static String getBasicData() {
        // Built lazily, so every later record reuses the same sessionId instead of making a new
        // one.
        if (mBasicData == null) {
            mBasicData = initBasicData();
        }
        return mBasicData;
    }

    /**
     * 获取当前apk 是否测试版
     */
    private static int getIsTest() {
        // Gives the isTest field as a number: 1 when StaticFunction.checkIsTestApk() is true, else
        // 0.
        return StaticFunction.checkIsTestApk() ? TYPE_TEST : TYPE_RELEASE;
    }

    //生成最终存储的当前时间
    private String getTime() {
        // Formats the current time with the formatter returned by a.g() and stores the result as
        // happenTime.
        Date date = new Date(System.currentTimeMillis());
        return a.g().format(date);
    }

    //组装动态基础数据
    private static String initBasicData() {
        // 从uerID节点获取用户ID
        String userID = StorageHelper.getInstance().getUserID();
        // 如果 userID 不存在，设备mac代替
        if (TextUtils.isEmpty(userID)) userID = NetWorkUtil.getMacAddress(StaticFunction.getContext());

        // The sessionId input joins the user id (or MAC), the current milliseconds and one digit,
        // e.g. "user42" + millis + "7", before it goes to f.a.
        Random generator = new Random();
        int randomIndex = generator.nextInt(10); //产生0-9的随机数，增加sessionId的唯一性
        String sessionId = f.a(userID + System.currentTimeMillis() + randomIndex);

        // When no outside jump source is recorded, the value "native" is used instead.
        String appEnterWay = StaticFunction.getGeneralData().getOutJumpActionFrom();
        if (TextUtils.isEmpty(appEnterWay)) {
            appEnterWay = "native";
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sessionId", sessionId);
            jsonObj.put("appEnterWay", appEnterWay);
            jsonObj.put("isTest", getIsTest());
        } catch (JSONException e) {

        }
        // If a put fails, the exception is swallowed and whatever keys were already added are
        // still returned.
        return jsonObj.toString();
    }

    @Override
    public void b() {
        // 版本号 >= 229 时交由父类上报
        if (UtilHelper.getVersionCode() >= 229) {
            // These field copies must come before super.b(), which then works from the inherited
            // fields rather than the m-prefixed ones.
            f_2 = mPageIdCur;
            g = mPageIdNext;
            i = mPageProp;
            h = mEventId;
            j = mEventProp;
            super.b();
        } else {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put(BI_BASIC_DATA, getBasicData());
                // The post-increment means the value written is the id before it is bumped.
                jsonObj.put(BI_LOG_ID, GlobalLogID++);
                jsonObj.put(BI_LOG_VERSION, VERSION);
                jsonObj.put(BI_HAPPEN_TIME, getTime());
                jsonObj.put(BI_PAGEID_CUR, mPageIdCur);
                jsonObj.put(BI_PAGEID_NEXT, mPageIdNext);
                jsonObj.put(BI_PAGE_PROP, mPageProp);
                jsonObj.put(BI_EVENT_ID, mEventId);
                jsonObj.put(BI_EVENT_PROP, mEventProp);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fields are put even when null, and JSONObject.put with a null value drops that
            // key, so such fields are absent from the string sent.
            c.a().a(jsonObj.toString());
        }

    }
}
