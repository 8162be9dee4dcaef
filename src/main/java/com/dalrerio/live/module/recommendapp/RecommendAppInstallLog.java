/*
 * Builds one BI log record for a click in the third-party app download dialog, filling the page
 * and event fields inherited from PluginBaseBiLog. The event properties are the app name, content
 * name and source, serialized as a JSON string.
 */
package com.dalrerio.live.module.recommendapp;

import com.dalrerio.live.bi.PluginBaseBiLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppInstallLog extends PluginBaseBiLog {

    private static final String CURRENT_PAGE_ID = "thirdAppDownloadDialog";
    private static final String EVENT_ID = "eagle_third_party_app_download_dialog_click";
    private static final String EVENT_PROP_APP_NAME = "appName";
    private static final String EVENT_PROP_CONTENT_NAME = "contentName";
    private static final String EVENT_PROP_SOURCE = "source";


    public static final String SOURCE_NORMAL = "normal";
    public static final String SOURCE_QUIT = "quit";

    public RecommendAppInstallLog(String appName, String contentName, String source) {
        mPageIdCur = CURRENT_PAGE_ID;
        mPageProp = "{}";

        // A contentName of "update" gives mPageIdNext "", while any other value, null included,
        // gives "launcher".
        if ("update".equals(contentName)) {
            mPageIdNext = "";
        } else {
            mPageIdNext = "launcher";
        }
        mEventId = EVENT_ID;
        mEventProp = getEventProp(appName, contentName, source);
    }

    private String getEventProp(String appName, String contentName, String source) {
        JSONObject eventPropJson = new JSONObject();
        // If a put fails, the exception is printed and the keys added so far are still returned; a
        // null value leaves its key out.
        try {
            eventPropJson.put(EVENT_PROP_APP_NAME, appName);
            eventPropJson.put(EVENT_PROP_CONTENT_NAME, contentName);
            eventPropJson.put(EVENT_PROP_SOURCE, source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventPropJson.toString();
    }
}
