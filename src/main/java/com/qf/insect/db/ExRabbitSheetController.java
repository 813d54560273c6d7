/*
 * Keeps sheet entities in ex_rabbit_sheet.db through greenDAO, one file and session per
 * controller. The constructor chains helper, writable database, DaoMaster, session and DAO, and
 * every other method uses that DAO. Reads come as the full list ordered by survey time, a list
 * filtered on the user id column, or one row by id. Writes are insert, insert-or-replace, update,
 * and delete by key or delete all. getInstance lazily shares one instance behind a double-checked
 * lock.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExRabbitSheetDao;
import com.qf.insect.model.ex.ExRabbitSheetDaoDao;

import java.util.List;

public class ExRabbitSheetController {

    private Context context;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private ExRabbitSheetDaoDao daoDao;
    private static ExRabbitSheetController rabbitSheetController;
    //单例模式
    public static ExRabbitSheetController getInstance(Context context){
        // The second check inside the lock keeps two threads racing past the first check from
        // creating two controllers. Once the instance is set, the context argument is ignored.
        if (rabbitSheetController == null){
            synchronized (ExRabbitSheetController.class){
                if (rabbitSheetController == null){
                    rabbitSheetController = new ExRabbitSheetController(context);
                }
            }
        }
        return rabbitSheetController;
    }

    public ExRabbitSheetController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_rabbit_sheet.db", null);
        // The database file is created or upgraded here, during construction, rather than on first
        // query.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExRabbitSheetDaoDao();
    }
    /**
     * 获取可读写数据库
     */
    private SQLiteDatabase getWritableDatabase(){
        if (null == mHelper){
            mHelper = new DaoMaster.DevOpenHelper(context,"ex_rabbit_sheet.db",null);
        }
        return mHelper.getWritableDatabase();
    }

    public void insertOrReplace(ExRabbitSheetDao entity){
        daoDao.insertOrReplace(entity);
    }

    public long insert(ExRabbitSheetDao entity){
        return daoDao.insert(entity);
    }

    public void update(ExRabbitSheetDao entity){
        // greenDAO updates by primary key, so the entity needs its key set; a null key makes
        // greenDAO throw.
        daoDao.update(entity);
    }

    public List<ExRabbitSheetDao> selectAll() {
        // Rows come newest first by SurveyTime. The list is empty, not null, when the table has no
        // rows.
        List<ExRabbitSheetDao> entityList = daoDao.queryBuilder()
                .orderDesc(ExRabbitSheetDaoDao.Properties.SurveyTime)
                .list();

        return entityList;
    }

    public List<ExRabbitSheetDao> selectByUserId(String userId) {
        List<ExRabbitSheetDao> entityList = daoDao.queryBuilder()
                .where(ExRabbitSheetDaoDao.Properties.UserId.eq(userId))
                .build()
                .list();

        return entityList;
    }

    public ExRabbitSheetDao selectById(String id) {
        // unique() returns null when no row matches and throws when more than one row matches.
        ExRabbitSheetDao entityList = daoDao.queryBuilder()
                .where(ExRabbitSheetDaoDao.Properties.Id.eq(id))
                .build()
                .unique();

        return entityList;
    }


    public void deleteById(Long id) {
        // A key that matches no row deletes nothing.
        daoDao.deleteByKey(id);
    }


    public void deleteAll() {
        daoDao.deleteAll();
    }


}
