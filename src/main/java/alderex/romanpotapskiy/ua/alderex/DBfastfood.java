package alderex.romanpotapskiy.ua.alderex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of fast-food entries: each row of "mytable" holds the damage per organ, the time of
 * eating and the flag k that Activity_3 uses while crediting the damage back.
 */
public class DBfastfood extends SQLiteOpenHelper {

    public DBfastfood(Context context) {
        super(context, "DBfastfood", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table mytable ("
                + "id integer primary key autoincrement,"
                + "damage_mozg text,"
                + "damage_pechen text,"
                + "damage_trakt text,"
                + "damage_pochki text,"
                + "damage_serdce text,"
                + "damage_legkie text,"
                + "time text,"
                + "k text" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
