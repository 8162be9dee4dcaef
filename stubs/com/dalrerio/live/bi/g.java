package com.dalrerio.live.bi;

import com.belravex.api.b.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the TV host app's BI reporter: it sends its five fields under the key names
 * that PluginBaseBiLog uses, through the same uploader.
 */
public class g {

    protected String f_2; // currentPageId
    protected String g;   // nextPageId
    protected String h;   // eventId
    protected String i;   // currentPageProp
    protected String j;   // eventProp

    public void b() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("currentPageId", f_2);
            jsonObj.put("nextPageId", g);
            jsonObj.put("currentPageProp", i);
            jsonObj.put("eventId", h);
            jsonObj.put("eventProp", j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c.a().a(jsonObj.toString());
    }
}
