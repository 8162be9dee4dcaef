/*
 * Plain holder for one recommended app's name, version, download URL, package name, MD5, size and
 * introduction, with public fields and no checks.
 */
package com.dalrerio.live.module.recommendapp;

public class RecommendAppParameters {
    public String appName;
    public String appVersion;
    public String appDownUrl;
    public String appPackageName;
    public String appMD5;
    public String appSize;
    public String appIntroduce;

    @Override
    public String toString() {
        // The text is labelled SWITCH_INFO, leaves out appMD5 and prints appSize without quotes.
        return "SWITCH_INFO{" +
                "appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appDownUrl='" + appDownUrl + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appSize=" + appSize +
                ", appIntroduce='" + appIntroduce + '\'' +
                '}';
    }
}
