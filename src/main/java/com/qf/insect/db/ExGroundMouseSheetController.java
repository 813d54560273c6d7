/*
 * Single shared access point for ExGroundMouseSheetDao rows saved by greenDAO in
 * ex_ground_mouse_sheet.db. On first use getInstance creates the controller, whose constructor
 * opens the file, starts a DaoSession and keeps the ExGroundMouseSheetDaoDao. All other methods
 * pass straight through to that DAO and block the calling thread while the database works.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExGroundMouseSheetDao;
import com.qf.insect.model.ex.ExGroundMouseSheetDaoDao;

import java.util.List;

public class ExGroundMouseSheetController {
    /**
     * Context supplied by the first getInstance caller and held for the singleton's lifetime.
     */
    private Context context;
    private ExGroundMouseSheetDaoDao daoDao;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    /**
     * Shared controller, null until first requested.
     */
    private static ExGroundMouseSheetController chSheetController = null;

    /**
     * Checks, locks and checks again, so only one controller is built; the context passed after
     * that is unused.
     */
    public static ExGroundMouseSheetController getInstance(Context context) {
        if (chSheetController == null) {
            synchronized (ExGroundMouseSheetController.class) {
                if (chSheetController == null) {
                    chSheetController = new ExGroundMouseSheetController(context);
                }
            }
        }
        return chSheetController;
    }

    public ExGroundMouseSheetController(Context context) {
        this.context = context;
        // With greenDAO's DevOpenHelper, a schema version change drops and recreates all tables,
        // clearing the saved sheets.
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_ground_mouse_sheet.db", null);
        // The database is opened here, so constructing the controller already creates the file if
        // it is absent.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExGroundMouseSheetDaoDao();
    }

    private SQLiteDatabase getWritableDatabase() {
        // The constructor sets mHelper first, so this is a guard for a cleared helper only.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ex_ground_mouse_sheet.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * If a row with the same key exists, it is replaced.
     */
    public void insertOrReplace(ExGroundMouseSheetDao obj) {
        daoDao.insertOrReplace(obj);
    }

    /**
     * Gives back the new row's ID.
     */
    public long insert(ExGroundMouseSheetDao obj) {
        return daoDao.insert(obj);
    }

    /**
     * Updates the row that has the same primary key.
     */
    public void update(ExGroundMouseSheetDao obj) {
        daoDao.update(obj);
    }

    public List<ExGroundMouseSheetDao> selectAll() {
        // Newest by SurveyTime value first, meaning descending order.
        return daoDao.queryBuilder().orderDesc(ExGroundMouseSheetDaoDao.Properties.SurveyTime).list();
    }

    public List<ExGroundMouseSheetDao> selectByUserId(String id) {
        // Unordered list of all rows for this UserId.
        return daoDao.queryBuilder().where(ExGroundMouseSheetDaoDao.Properties.UserId.eq(id)).build().list();
    }

    public ExGroundMouseSheetDao selectById(String id) {
        // unique() yields null for no match and throws on more than one.
        return daoDao.queryBuilder().where(ExGroundMouseSheetDaoDao.Properties.Id.eq(id)).build().unique();
    }

    public void deleteById(Long id) {
        // Deletes the row whose primary key is id; a missing key is a no-op.
        daoDao.deleteByKey(id);
    }

    public void deleteAll() {
        daoDao.deleteAll();
    }
}
