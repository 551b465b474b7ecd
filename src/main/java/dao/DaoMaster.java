package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrenor.photolocker.gen.DocFakerBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/

public class DaoMaster extends AbstractDaoMaster {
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
     * Uses DevOpenHelper, whose onUpgrade drops every table with its rows before creating them again.
     */
    public static DaoSession newDevSession(Context context, String name) {
       Database db = new DevOpenHelper(context, name).getWritableDb();
       return new DaoMaster(db).newSession();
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
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so a table missing from the old schema does not make the drop
            // fail. The drop must run before onCreate, whose create does not accept tables that already
            // exist.
            dropAllTables(db, true);
            onCreate(db);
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
        public void onCreate(Database db) {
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
        // DaoSession expects an entry for DocFakerBeanDao.class in the map it receives as daoConfigMap.
        registerDaoClass(DocFakerBeanDao.class);
    }

    /** New session with a session-scoped identity. */
    @Override
    public DaoSession newSession() {
        // Same as newSession(IdentityScopeType.Session).
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /** New session with the given identity scope type. */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
