package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.android.rimet.biz.pwd.db.UserSecurityDataSource;
import com.alibaba.android.rimet.biz.pwd.entry.UserSecurityEntry;
import com.alibaba.bee.DBManager;

/**
 * The security settings of the people who signed in on this device, in the device's database (one row
 * a uid).
 */
public class UserSecurityDb implements UserSecurityDataSource {
    private static final String DB_NAME = "user_security.db";
    private static final String TABLE = "tb_user_security";

    @Override
    public UserSecurityEntry getByUid(long uid) {
        Cursor cursor = DBManager.getInstance().query(DB_NAME, UserSecurityEntry.class, TABLE, null, "uid = ?",
                new String[]{String.valueOf(uid)}, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserSecurityEntry entry = new UserSecurityEntry();
            entry.uid = cursor.getLong(cursor.getColumnIndex("uid"));
            entry.passcode = cursor.getString(cursor.getColumnIndex("passcode"));
            entry.screenLock = cursor.getString(cursor.getColumnIndex("screenLock"));
            entry.hideBossMode = cursor.getString(cursor.getColumnIndex("hideBossMode"));
            return entry;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void setEntry(UserSecurityEntry entry) {
        ContentValues values = new ContentValues();
        values.put("uid", entry.uid);
        values.put("passcode", entry.passcode);
        values.put("screenLock", entry.screenLock);
        values.put("hideBossMode", entry.hideBossMode);
        DBManager.getInstance().replace(DB_NAME, UserSecurityEntry.class, TABLE, values);
    }
}
