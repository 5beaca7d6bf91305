/*
 * Keeps one process-wide Room database stored in the file SiaDB, built on first request from the
 * application context with main-thread queries allowed, and hands out its command DAO.
 */
package com.brateren.sia.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.RecentCommandDao;

public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;
    public static AppDatabase getInstance(Context context){
        if(instance==null){
            RoomDatabase.Builder<AppDatabase> builder=Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,"SiaDB");
            builder.allowMainThreadQueries();
            instance=builder.build();
        }
        return instance;
    }
    public abstract RecentCommandDao getDao();
}
