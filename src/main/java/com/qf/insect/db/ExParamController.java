/*
 * Stores and reads parameter entities in their own SQLite file, ex_param.db, through greenDAO. The
 * constructor opens that file with a DevOpenHelper, wraps the writable database in a DaoMaster,
 * opens a session and takes the entity DAO from it. Every public method then goes straight to that
 * DAO, so the chain must have run first. getInstance builds one shared instance lazily, but the
 * public constructor can still create others.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExParamDaoDao;

import java.util.List;

/**
 * 参数管理控制器
 */
public class ExParamController {
    private Context context;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private ExParamDaoDao daoDao;
    private static ExParamController paramController;
    //单例模式
    public static ExParamController getInstance(Context context){
        // The first null check skips the lock once an instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building one. Later calls
        // ignore the context they pass.
        if (paramController == null){
            synchronized (ExParamController.class){
                if (paramController == null){
                    paramController = new ExParamController(context);
                }
            }
        }
        return paramController;
    }

    public ExParamController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_param.db", null);
        // Opening the writable database creates or upgrades the file through DevOpenHelper's
        // callbacks before DaoMaster wraps it.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExParamDaoDao();
    }
    /**
     * 获取可读写数据库
     */
    private SQLiteDatabase getWritableDatabase(){
        // The constructor has already set mHelper, so this branch only covers a null helper.
        if (null == mHelper){
            mHelper = new DaoMaster.DevOpenHelper(context,"ex_param.db",null);
        }
        return mHelper.getWritableDatabase();
    }

    public void insertOrReplace(final ExParamDao entity){
        // If a row with the same primary key exists, it is replaced; otherwise a new row is
        // inserted.
        daoDao.insertOrReplace(entity);
    }

    public long insert(ExParamDao entity){
        return daoDao.insert(entity);
    }

    public List<ExParamDao> selectAll() {
        List<ExParamDao> entityList = daoDao.queryBuilder()
                .list();

        return entityList;
    }

    public List<ExParamDao> selectByType(String type){
        List<ExParamDao> entityList = daoDao.queryBuilder()
                .where(ExParamDaoDao.Properties.Type.eq(type))
                .build()
                .list();

        return entityList;
    }
    /**
     * 根据类型删除
     * @param type
     */
    public void deleteByType(int type) {
        // The matching rows are deleted directly in SQL. Entities already loaded into the
        // session's identity scope stay attached.
        daoDao.queryBuilder()
                .where(ExParamDaoDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteById(Long id){
        // If no row has this key, nothing is deleted.
        daoDao.deleteByKey(id);
    }

    public void deleteAll() {
        daoDao.deleteAll();
    }


}
