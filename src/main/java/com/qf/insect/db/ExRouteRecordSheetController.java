/*
 * Persists route record sheet entities in their own greenDAO database file,
 * ex_route_record_sheet.db. Construction opens a DevOpenHelper, takes its writable database into a
 * DaoMaster, starts a session and keeps the generated DAO, which every public method then calls
 * directly. Listing sorts by SurveyTime descending; the other queries filter on UserId or return a
 * single row by Id. getInstance hands out one lazily built shared controller, guarded by a
 * double-checked lock on the class.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExRouteRecordSheetDao;
import com.qf.insect.model.ex.ExRouteRecordSheetDaoDao;

import java.util.List;

public class ExRouteRecordSheetController {

    private Context context;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private ExRouteRecordSheetDaoDao daoDao;
    private static ExRouteRecordSheetController sheetController;
    //单例模式
    public static ExRouteRecordSheetController getInstance(Context context){
        // The outer check avoids locking on every call. The inner check, under the class lock,
        // makes sure only the first racing thread builds the controller. Any later context
        // argument is unused.
        if (sheetController == null){
            synchronized (ExRouteRecordSheetController.class){
                if (sheetController == null){
                    sheetController = new ExRouteRecordSheetController(context);
                }
            }
        }
        return sheetController;
    }

    public ExRouteRecordSheetController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_route_record_sheet.db", null);
        // getWritableDatabase must run before DaoMaster is built, because DaoMaster needs an open
        // database handle.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExRouteRecordSheetDaoDao();
    }
    /**
     * 获取可读写数据库
     */
    private SQLiteDatabase getWritableDatabase(){
        // This is reached only if mHelper is null; the constructor sets it just before, so it
        // normally isn't.
        if (null == mHelper){
            mHelper = new DaoMaster.DevOpenHelper(context,"ex_route_record_sheet.db",null);
        }
        return mHelper.getWritableDatabase();
    }

    public void insertOrReplace(ExRouteRecordSheetDao entity){
        // Replaces an existing row with the same primary key, or inserts a new row if there is
        // none.
        daoDao.insertOrReplace(entity);
    }

    public long insert(ExRouteRecordSheetDao entity){
        return daoDao.insert(entity);
    }

    public void update(ExRouteRecordSheetDao entity){
        // The entity must already carry its primary key; greenDAO throws when the key is null.
        daoDao.update(entity);
    }

    public List<ExRouteRecordSheetDao> selectAll() {
        // Results are sorted by SurveyTime, largest first, so the newest surveys lead the list.
        List<ExRouteRecordSheetDao> entityList = daoDao.queryBuilder()
                .orderDesc(ExRouteRecordSheetDaoDao.Properties.SurveyTime)
                .list();

        return entityList;
    }

    public List<ExRouteRecordSheetDao> selectByUserId(String userId) {
        List<ExRouteRecordSheetDao> entityList = daoDao.queryBuilder()
                .where(ExRouteRecordSheetDaoDao.Properties.UserId.eq(userId))
                .build()
                .list();

        return entityList;
    }

    public ExRouteRecordSheetDao selectById(String id) {
        // This returns null when nothing matches and throws when the Id condition matches more
        // than one row.
        ExRouteRecordSheetDao entityList = daoDao.queryBuilder()
                .where(ExRouteRecordSheetDaoDao.Properties.Id.eq(id))
                .build()
                .unique();

        return entityList;
    }


    public void deleteById(Long id) {
        daoDao.deleteByKey(id);
    }


    public void deleteAll() {
        // Clears every row in the table; the database file itself is kept.
        daoDao.deleteAll();
    }


}
