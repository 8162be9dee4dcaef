package com.quadarix.helper.play;

/** Stands in for the TV host app's sign-in storage: no user is signed in unless one is set. */
public class StorageHelper {

    private static final StorageHelper sInstance = new StorageHelper();

    public String userID = "";

    public static StorageHelper getInstance() {
        return sInstance;
    }

    public String getUserID() {
        return userID;
    }
}
