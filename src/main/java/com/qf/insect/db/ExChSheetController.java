/*
 * Single shared gateway to ExChSheetDao rows kept by greenDAO in ex_ch_sheet.db. getInstance
 * builds one controller on first use; its constructor opens the database, creates a DaoSession and
 * takes the ExChSheetDaoDao. Each public method then hands its work to that DAO on the caller's
 * thread.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExChSheetDao;
import com.qf.insect.model.ex.ExChSheetDaoDao;

import java.util.List;

public class ExChSheetController {
    /**
     * Holds the context of whichever caller first created the singleton.
     */
    private Context context;
    private ExChSheetDaoDao daoDao;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    /**
     * Lazily created shared instance.
     */
    private static ExChSheetController chSheetController = null;

    /**
     * The null check is repeated inside the lock so that two racing callers still create only one
     * controller; the context argument matters only for the first call.
     */
    public static ExChSheetController getInstance(Context context) {
        if (chSheetController == null) {
            synchronized (ExChSheetController.class) {
                if (chSheetController == null) {
                    chSheetController = new ExChSheetController(context);
                }
            }
        }
        return chSheetController;
    }

    public ExChSheetController(Context context) {
        this.context = context;
        // DevOpenHelper, from greenDAO, rebuilds all tables on a schema version change, discarding
        // their rows.
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_ch_sheet.db", null);
        // Getting the writable database here creates or opens the file at construction time.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExChSheetDaoDao();
    }

    private SQLiteDatabase getWritableDatabase() {
        // mHelper is set just before in the constructor, so this only applies if it were ever
        // reset to null.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ex_ch_sheet.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    public void insertOrReplace(ExChSheetDao obj) {
        // Inserts, or replaces the row that already has this key.
        daoDao.insertOrReplace(obj);
    }

    public long insert(ExChSheetDao obj) {
        // The returned value is the inserted row's ID.
        return daoDao.insert(obj);
    }

    public List<ExChSheetDao> selectAll() {
        // Sorted by SurveyTime, descending.
        return daoDao.queryBuilder().orderDesc(ExChSheetDaoDao.Properties.SurveyTime).list();
    }

    public List<ExChSheetDao> selectByUserId(String id) {
       // Returns every row with this UserId, in no set order.
       return daoDao.queryBuilder().where(ExChSheetDaoDao.Properties.UserId.eq(id)).build().list();
    }

    public void update(ExChSheetDao object) {
        // The row is located by its primary key.
        daoDao.update(object);
    }

    public ExChSheetDao selectById(String id) {
        // Null when nothing matches; unique() throws if several rows share the Id.
        return  daoDao.queryBuilder().where(ExChSheetDaoDao.Properties.Id.eq(id)).build().unique();
    }

    public void deleteById(Long id) {
        // Removes the row with this primary key, if there is one.
        daoDao.deleteByKey(id);
    }

    public void deleteAll() {
        daoDao.deleteAll();
    }
}
