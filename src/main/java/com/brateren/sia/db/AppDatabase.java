package com.brateren.sia.db;

import android.content.Context;

import unnamed.RecentCommandDao;
import unnamed.sd;
import unnamed.td;

public abstract class AppDatabase extends td {
    public static AppDatabase instance;
    public static AppDatabase getInstance(Context context){
        if(instance==null){
            // The application context keeps the static instance from holding a shorter-lived
            // context such as an Activity.
            td.a builder=sd.a(context.getApplicationContext(),AppDatabase.class,"SiaDB");
            builder.a();
            instance=(AppDatabase) builder.b();
        }
        return instance;
    }
    public abstract RecentCommandDao getDao();
}
