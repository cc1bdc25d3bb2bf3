/*
 * Stores each User as one row of the user table, keyed by uid, with the whole object as fastjson
 * JSON in data. Reads parse every row back into a User, and SupportNonPublicField lets fastjson
 * fill its private fields.
 */
package com.android.gymchina.framework.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.android.gymchina.framework.store.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps users in one table of the app's database. A row holds the whole user, with its babies and
 * current baby, as JSON.
 */
public class UserDao {

    static final String CREATE_TABLE = "CREATE TABLE user (uid TEXT PRIMARY KEY, data TEXT NOT NULL)";
    private static final String TABLE = "user";

    private final SQLiteOpenHelper helper;

    public UserDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private static ContentValues toValues(User user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("data", JSON.toJSONString(user));
        return values;
    }

    /**
     * A stored user with the same uid is replaced.
     */
    public void save(User user) {
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(User user) {
        // A uid with no row is not inserted: unlike save, the update simply changes zero rows.
        helper.getWritableDatabase().update(TABLE, toValues(user), "uid = ?", new String[]{user.getUid()});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public List<User> loadAll() {
        List<User> users = new ArrayList<>();
        // rowid gives insertion order. A replacing save deletes the old row and inserts a new one,
        // so that user moves to the end.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"data"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // A row whose JSON cannot be parsed throws out of this loop, and
                // try-with-resources still closes the cursor.
                users.add(JSON.parseObject(cursor.getString(0), User.class, Feature.SupportNonPublicField));
            }
        }
        return users;
    }
}
