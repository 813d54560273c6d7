/*
 * Process-wide access to ExBhSheetDao rows stored by greenDAO in the SQLite file ex_bh_sheet.db.
 * The first getInstance call builds the controller, which opens the file, starts a DaoSession and
 * keeps its ExBhSheetDaoDao. Every other method forwards to that DAO and runs synchronously on the
 * calling thread.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExBhSheetDao;
import com.qf.insect.model.ex.ExBhSheetDaoDao;

import java.util.List;

public class ExBhSheetController {

    /**
     * Context from the first getInstance caller, kept for as long as the singleton lives.
     */
    private Context context;
    private ExBhSheetDaoDao daoDao;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    /**
     * The shared instance, created once under the class lock.
     */
    private static ExBhSheetController chSheetController = null;

    /**
     * Double-checked locking: the lock is taken only while the instance is null, and once it
     * exists later calls ignore the context they pass.
     */
    public static ExBhSheetController getInstance(Context context) {
        if (chSheetController == null) {
            synchronized (ExBhSheetController.class) {
                if (chSheetController == null) {
                    chSheetController = new ExBhSheetController(context);
                }
            }
        }
        return chSheetController;
    }

    public ExBhSheetController(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows are lost on such an upgrade.
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_bh_sheet.db", null);
        // Opens the database now, creating the file if needed, so the constructor touches disk.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExBhSheetDaoDao();
    }

    private SQLiteDatabase getWritableDatabase() {
        // The constructor already sets mHelper, so this branch runs only if the helper was
        // cleared.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ex_bh_sheet.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * Overwrites any existing row with the same primary key.
     */
    public void insertOrReplace(ExBhSheetDao obj) {
        daoDao.insertOrReplace(obj);
    }

    /**
     * Returns the new row's ID.
     */
    public long insert(ExBhSheetDao obj) {
        return daoDao.insert(obj);
    }

    /**
     * Finds the row to change by its primary key.
     */
    public void update(ExBhSheetDao obj) {
        daoDao.update(obj);
    }

    public List<ExBhSheetDao> selectAll() {
        // Rows come back with the largest SurveyTime first.
        return daoDao.queryBuilder().orderDesc(ExBhSheetDaoDao.Properties.SurveyTime).list();
    }

    public List<ExBhSheetDao> selectByUserId(String id) {
        // Results come back in no set order.
        return daoDao.queryBuilder().where(ExBhSheetDaoDao.Properties.UserId.eq(id)).build().list();
    }

    public ExBhSheetDao selectById(String id) {
        // unique() returns null when no row matches and throws when more than one does.
        return daoDao.queryBuilder().where(ExBhSheetDaoDao.Properties.Id.eq(id)).build().unique();
    }

    public void deleteById(Long id) {
        // Deletes by primary key; a key with no row deletes nothing.
        daoDao.deleteByKey(id);
    }

    public void deleteAll() {
        daoDao.deleteAll();
    }
}
