/*
 * Stores photo rows from greenDAO in ex_ch_sheet_photo.db, each tied to an owning record by
 * FromId, FromType and Type. getInstance lazily builds one shared controller that opens the file
 * and keeps an ExChSheetPhotoDaoDao for the session. Queries select or bulk-delete by these
 * columns; the bulk deletes run as one SQL DELETE each and leave any cached entities in the
 * session.
 */
package com.qf.insect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qf.insect.model.ex.DaoMaster;
import com.qf.insect.model.ex.DaoSession;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExChSheetPhotoDaoDao;

import java.util.List;

public class ExChSheetPhotoController {
    /**
     * The first caller's context, retained by the singleton.
     */
    private Context context;
    private ExChSheetPhotoDaoDao daoDao;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    /**
     * The shared instance, built on first demand.
     */
    private static ExChSheetPhotoController chSheetController = null;

    /**
     * The lock is taken only while no instance exists, and later contexts are ignored.
     */
    public static ExChSheetPhotoController getInstance(Context context) {
        if (chSheetController == null) {
            synchronized (ExChSheetPhotoController.class) {
                if (chSheetController == null) {
                    chSheetController = new ExChSheetPhotoController(context);
                }
            }
        }
        return chSheetController;
    }

    public ExChSheetPhotoController(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema version change, so
        // photo rows do not survive it.
        mHelper = new DaoMaster.DevOpenHelper(context, "ex_ch_sheet_photo.db", null);
        // The database file is opened, or created, as soon as the controller is built.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        daoDao = mDaoSession.getExChSheetPhotoDaoDao();
    }

    private SQLiteDatabase getWritableDatabase() {
        // Only reached if mHelper were cleared after construction.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ex_ch_sheet_photo.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * Replaces any row with the same primary key.
     */
    public void insertOrReplace(ExChSheetPhotoDao obj) {
        daoDao.insertOrReplace(obj);
    }

    /**
     * Returns the ID of the new row.
     */
    public long insert(ExChSheetPhotoDao obj) {
        return daoDao.insert(obj);
    }

    public List<ExChSheetPhotoDao> selectAll() {
        // Unfiltered and unsorted.
        return daoDao.queryBuilder().list();
    }

    public List<ExChSheetPhotoDao> selectById(Long id, int type) {
        // Both filters must hold: photos whose FromId equals id and whose FromType equals type.
        return daoDao.queryBuilder().where(ExChSheetPhotoDaoDao.Properties.FromId.eq(id)).where(ExChSheetPhotoDaoDao.Properties.FromType.eq(type)).build().list();
    }

    public void deleteById(Long id, int type) {
        // Same filter as selectById; since the delete skips the session cache, entities loaded
        // earlier through this session can still be returned afterwards.
        daoDao.queryBuilder().where(ExChSheetPhotoDaoDao.Properties.FromId.eq(id))
                .where(ExChSheetPhotoDaoDao.Properties.FromType.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByFromId(String id,int fromType,int type) {
        // Narrower than deleteById: FromId, FromType and Type must all match, so photos of other
        // types for the same owner stay.
        daoDao.queryBuilder().where(ExChSheetPhotoDaoDao.Properties.FromId.eq(id))
                .where(ExChSheetPhotoDaoDao.Properties.FromType.eq(fromType))
                .where(ExChSheetPhotoDaoDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByFromId(String id) {
        // Deletes every photo for this FromId, whatever its FromType or Type.
        daoDao.queryBuilder().where(ExChSheetPhotoDaoDao.Properties.FromId.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll(){
        // Empties the whole photo table.
        daoDao.deleteAll();
    }
}
