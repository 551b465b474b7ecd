package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrenor.photolocker.gen.DocFakerBeanDao;

import h4.b_2;

import l4.d_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/

public class DaoMaster extends b_2 {
    // 基础版本
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed through unchanged. Every DAO class in the schema needs a call
        // here, or its table is never created.
        DocFakerBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DocFakerBeanDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, whose Y drops every table with its rows before creating them again.
     */
    public static DaoSession newDevSession(Context context, String name) {
       Database db = new DevOpenHelper(context, name).S();
       return new DaoMaster(db).c();
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // schema upgrade: drops every table and creates them again
        @Override
        public void Y(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so a table missing from the old schema does not make the drop
            // fail. The drop must run before T, whose create does not accept tables that already
            // exist.
            dropAllTables(db, true);
            T(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors fix the database version at SCHEMA_VERSION, so callers cannot open
            // it at another version.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        // creates all tables of the schema
        @Override
        public void T(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so this fails if any table already exists. It relies on the
            // tables being absent, as they are after dropAllTables in DevOpenHelper.
            DaoMaster.createAllTables(db, false);
        }
    }

    
    /**
     * Wraps the raw platform database and hands it to the Database-typed constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession expects an entry for DocFakerBeanDao.class in the map it receives as c.
        e(DocFakerBeanDao.class);
    }

    /** New session with a session-scoped identity. */
    @Override
    public DaoSession c() {
        // Same as d(d_2.Session).
        return new DaoSession(a, d_2.Session, c);
    }
    
    /** New session with the given identity scope type. */
    @Override
    public DaoSession d(d_2 type) {
        return new DaoSession(a, type, c);
    }
    
}
