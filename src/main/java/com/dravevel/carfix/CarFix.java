/*
 * Turns on Firebase Realtime Database disk persistence at app startup, before any activity obtains
 * a database reference.
 */
package com.dravevel.carfix;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class CarFix extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
