package com.belravex.api.a;

/** Stands in for the TV host app's download request. */
public class a {

    public final String packageName;
    public final String version;
    public final String url;
    public final String md5;
    public final int size;

    public a(String packageName, String version, String url, String md5, int size) {
        this.packageName = packageName;
        this.version = version;
        this.url = url;
        this.md5 = md5;
        this.size = size;
    }
}
