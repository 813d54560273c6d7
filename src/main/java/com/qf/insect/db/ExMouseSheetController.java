/*
 * Shared access to ExMouseSheetDao rows that greenDAO persists in ex_mouse_sheet.db. The first
 * getInstance call creates the controller, which opens the database, starts a DaoSession and keeps
 * its ExMouseSheetDaoDao. Each remaining method delegates to that DAO and runs on the caller's
 * thread.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExMouseSheetDao;
import com.qf.insect.model.ex.ExMouseSheetDaoDao;

import java.util.List;

public class ExMouseSheetController {
    /**
     * The first creator's context, kept by the singleton.
     */
    private Context context;
    private ExMouseSheetDaoDao daoDao;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    /**
     * Single instance, created on the first getInstance call.
     */
    private static ExMouseSheetController chSheetController = null;

    /**
     * Synchronises only while the instance is missing; later calls return it and drop their
     * context.
     */
    public static ExMouseSheetController getInstance(Context context) {
        if (chSheetController == null) {
            synchronized (ExMouseSheetController.class) {
                if (chSheetController == null) {
                    chSheetController = new ExMouseSheetController(context);
                }
            }
        }
        return chSheetController;
    }

    public ExMouseSheetController(Context context) {
        this.context = context;
        // DevOpenHelper, from greenDAO, drops every table and recreates it when the schema version
        // rises, so saved rows are lost.
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_mouse_sheet.db", null);
        // Opening the writable database here creates the file on first construction.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExMouseSheetDaoDao();
    }

    private SQLiteDatabase getWritableDatabase() {
        // Applies only if mHelper was nulled after the constructor set it.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ex_mouse_sheet.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    public void insertOrReplace(ExMouseSheetDao obj) {
        // Overwrites an existing row with the same primary key.
        daoDao.insertOrReplace(obj);
    }

    public long insert(ExMouseSheetDao obj) {
        // Result is the inserted row's ID.
        return daoDao.insert(obj);
    }

    public void update(ExMouseSheetDao obj) {
        // The primary key decides which row changes.
        daoDao.update(obj);
    }

    public List<ExMouseSheetDao> selectAll() {
        // Descending SurveyTime order.
        return daoDao.queryBuilder().orderDesc(ExMouseSheetDaoDao.Properties.SurveyTime).list();
    }

    public List<ExMouseSheetDao> selectByUserId(String id) {
        // All rows matching this UserId, in no set order.
        return daoDao.queryBuilder().where(ExMouseSheetDaoDao.Properties.UserId.eq(id)).build().list();
    }

    public ExMouseSheetDao selectById(String id) {
        // Returns null if no row has this Id; unique() throws if more than one does.
        return daoDao.queryBuilder().where(ExMouseSheetDaoDao.Properties.Id.eq(id)).build().unique();
    }

    public void deleteById(Long id) {
        // Deletes by primary key only.
        daoDao.deleteByKey(id);
    }

    public void deleteAll() {
        daoDao.deleteAll();
    }
}
