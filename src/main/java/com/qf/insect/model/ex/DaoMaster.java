package com.qf.insect.model.ex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master object that every GreenDAO application needs.
 * This class owns and initializes the database, manages its versions and sessions and points to available data access objects.
 * All operations on the database are done through the sessions managed by an instance of this class.
 * <p/>
 * Allows to create schemas and sessions, all at once or individually.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raise this whenever a table changes. A stored database with a lower version triggers
     * onUpgrade, and DevOpenHelper drops every table there.
     */
    public static final int SCHEMA_VERSION = 3;


    /**
     * @param db      database connection
     * @param ifNotExists if true, will add "IF NOT EXISTS" clause and create table if their absent
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // One table per entity. Keep this list, dropAllTables and the constructor's registrations
        // in step, or a DAO will point at a missing table.
        ExBhSheetDaoDao.createTable(db, ifNotExists);
        ExChSheetDaoDao.createTable(db, ifNotExists);
        ExChSheetPhotoDaoDao.createTable(db, ifNotExists);
        ExGroundMouseSheetDaoDao.createTable(db, ifNotExists);
        ExMouseSheetDaoDao.createTable(db, ifNotExists);
        ExParamDaoDao.createTable(db, ifNotExists);
        ExRabbitSheetDaoDao.createTable(db, ifNotExists);
        ExRouteRecordSheetDaoDao.createTable(db, ifNotExists);
    }

    /**
     * @param db connection
     * @param ifExists If true, adds "IF EXISTS" clause
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ExBhSheetDaoDao.dropTable(db, ifExists);
        ExChSheetDaoDao.dropTable(db, ifExists);
        ExChSheetPhotoDaoDao.dropTable(db, ifExists);
        ExGroundMouseSheetDaoDao.dropTable(db, ifExists);
        ExMouseSheetDaoDao.dropTable(db, ifExists);
        ExParamDaoDao.dropTable(db, ifExists);
        ExRabbitSheetDaoDao.dropTable(db, ifExists);
        ExRouteRecordSheetDaoDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // This opens through DevOpenHelper, so any schema version bump wipes all stored rows.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a partly built old schema from aborting the drop. Tables are then
            // rebuilt at SCHEMA_VERSION, and no rows survive.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because on a brand-new database none of the tables can exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * Construct a master.
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each DAO class registered here gets a config entry that DaoSession looks up by class. An
        // unregistered class would make that lookup fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ExBhSheetDaoDao.class);
        registerDaoClass(ExChSheetDaoDao.class);
        registerDaoClass(ExChSheetPhotoDaoDao.class);
        registerDaoClass(ExGroundMouseSheetDaoDao.class);
        registerDaoClass(ExMouseSheetDaoDao.class);
        registerDaoClass(ExParamDaoDao.class);
        registerDaoClass(ExRabbitSheetDaoDao.class);
        registerDaoClass(ExRouteRecordSheetDaoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
