package com.pelravan.user.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravan.user.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Search terms kept on the device in a small SQLite database. Each DAO reads and writes the terms
 * of one kind of search, given to the constructor (the search screen uses -1), so separate search
 * boxes keep separate histories.
 */
public class SearchHistoryDao {
    private static final String TABLE = "search_history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_TYPE = "type";

    private final int type;
    private final Helper helper;

    public SearchHistoryDao(int type) {
        this.type = type;
        this.helper = Helper.get(MyApplication.getInstance());
    }

    /**
     * The terms of this DAO's kind, newest first; an empty list when there are none.
     */
    public List<SearchHistory> findAll() {
        List<SearchHistory> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_ID, COLUMN_CONTENT},
                COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)},
                null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                history.setId(cursor.getInt(0));
                history.setContent(cursor.getString(1));
                list.add(history);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Stores the term and gives the entity its new id.
     */
    public void save(SearchHistory searchHistory) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT, searchHistory.getContent());
        values.put(COLUMN_TYPE, type);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id != -1) {
            searchHistory.setId((int) id);
        }
    }

    /**
     * Removes every term of this DAO's kind.
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)});
    }

    /**
     * One open helper for the whole app, so every DAO shares the same connection. It belongs to the
     * application that made it: a new application (each test starts one) gets its own, on its own files.
     */
    private static class Helper extends SQLiteOpenHelper {
        private static final String DB_NAME = "search_history.db";
        private static final int DB_VERSION = 1;
        private static Helper instance;

        private final Context application;

        static synchronized Helper get(Context context) {
            Context application = context.getApplicationContext();
            if (instance == null || instance.application != application) {
                if (instance != null) {
                    instance.close();
                }
                instance = new Helper(application);
            }
            return instance;
        }

        private Helper(Context application) {
            super(application, DB_NAME, null, DB_VERSION);
            this.application = application;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_CONTENT + " TEXT NOT NULL, "
                    + COLUMN_TYPE + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The history is only a convenience: a newer schema starts it afresh.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
