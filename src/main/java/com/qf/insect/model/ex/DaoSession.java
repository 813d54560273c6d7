/*
 * Builds one greenDAO session over a database. For each of eight DAO types it copies the master's
 * config, gives the copy an identity scope of the requested type, creates the DAO on it, and
 * registers the DAO under its entity class. Sessions from the same DaoMaster share the database
 * but not their entity caches. Getters hand out the DAOs, and clear empties every cache.
 */
package com.qf.insect.model.ex;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each owns the identity scope that clear() empties.
     */
    private final DaoConfig exBhSheetDaoDaoConfig;
    private final DaoConfig exChSheetDaoDaoConfig;
    private final DaoConfig exChSheetPhotoDaoDaoConfig;
    private final DaoConfig exGroundMouseSheetDaoDaoConfig;
    private final DaoConfig exMouseSheetDaoDaoConfig;
    private final DaoConfig exParamDaoDaoConfig;
    private final DaoConfig exRabbitSheetDaoDaoConfig;
    private final DaoConfig exRouteRecordSheetDaoDaoConfig;

    /**
     * DAOs built on those copies and reachable through the getters below.
     */
    private final ExBhSheetDaoDao exBhSheetDaoDao;
    private final ExChSheetDaoDao exChSheetDaoDao;
    private final ExChSheetPhotoDaoDao exChSheetPhotoDaoDao;
    private final ExGroundMouseSheetDaoDao exGroundMouseSheetDaoDao;
    private final ExMouseSheetDaoDao exMouseSheetDaoDao;
    private final ExParamDaoDao exParamDaoDao;
    private final ExRabbitSheetDaoDao exRabbitSheetDaoDao;
    private final ExRouteRecordSheetDaoDao exRouteRecordSheetDaoDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. DaoMaster's constructor
     * registers all eight; if one were missing, get would return null and the clone call would
     * throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached here do not leak
        // into other sessions built from the same map.
        exBhSheetDaoDaoConfig = daoConfigMap.get(ExBhSheetDaoDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice returns the same object; with
        // None, no cache is kept.
        exBhSheetDaoDaoConfig.initIdentityScope(type);

        exChSheetDaoDaoConfig = daoConfigMap.get(ExChSheetDaoDao.class).clone();
        exChSheetDaoDaoConfig.initIdentityScope(type);

        exChSheetPhotoDaoDaoConfig = daoConfigMap.get(ExChSheetPhotoDaoDao.class).clone();
        exChSheetPhotoDaoDaoConfig.initIdentityScope(type);

        exGroundMouseSheetDaoDaoConfig = daoConfigMap.get(ExGroundMouseSheetDaoDao.class).clone();
        exGroundMouseSheetDaoDaoConfig.initIdentityScope(type);

        exMouseSheetDaoDaoConfig = daoConfigMap.get(ExMouseSheetDaoDao.class).clone();
        exMouseSheetDaoDaoConfig.initIdentityScope(type);

        exParamDaoDaoConfig = daoConfigMap.get(ExParamDaoDao.class).clone();
        exParamDaoDaoConfig.initIdentityScope(type);

        exRabbitSheetDaoDaoConfig = daoConfigMap.get(ExRabbitSheetDaoDao.class).clone();
        exRabbitSheetDaoDaoConfig.initIdentityScope(type);

        exRouteRecordSheetDaoDaoConfig = daoConfigMap.get(ExRouteRecordSheetDaoDao.class).clone();
        exRouteRecordSheetDaoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because each DAO takes its
        // config's scope when it is constructed.
        exBhSheetDaoDao = new ExBhSheetDaoDao(exBhSheetDaoDaoConfig, this);
        exChSheetDaoDao = new ExChSheetDaoDao(exChSheetDaoDaoConfig, this);
        exChSheetPhotoDaoDao = new ExChSheetPhotoDaoDao(exChSheetPhotoDaoDaoConfig, this);
        exGroundMouseSheetDaoDao = new ExGroundMouseSheetDaoDao(exGroundMouseSheetDaoDaoConfig, this);
        exMouseSheetDaoDao = new ExMouseSheetDaoDao(exMouseSheetDaoDaoConfig, this);
        exParamDaoDao = new ExParamDaoDao(exParamDaoDaoConfig, this);
        exRabbitSheetDaoDao = new ExRabbitSheetDaoDao(exRabbitSheetDaoDaoConfig, this);
        exRouteRecordSheetDaoDao = new ExRouteRecordSheetDaoDao(exRouteRecordSheetDaoDaoConfig, this);

        // Registration keys each DAO by its entity class, so generic session calls such as
        // insert(entity) or load(Class, key) find the right one.
        registerDao(ExBhSheetDao.class, exBhSheetDaoDao);
        registerDao(ExChSheetDao.class, exChSheetDaoDao);
        registerDao(ExChSheetPhotoDao.class, exChSheetPhotoDaoDao);
        registerDao(ExGroundMouseSheetDao.class, exGroundMouseSheetDaoDao);
        registerDao(ExMouseSheetDao.class, exMouseSheetDaoDao);
        registerDao(ExParamDao.class, exParamDaoDao);
        registerDao(ExRabbitSheetDao.class, exRabbitSheetDaoDao);
        registerDao(ExRouteRecordSheetDao.class, exRouteRecordSheetDaoDao);
    }
    
    /**
     * Drops cached entities from all eight scopes without touching stored rows, so the next load
     * reads fresh data from the database.
     */
    public void clear() {
        exBhSheetDaoDaoConfig.clearIdentityScope();
        exChSheetDaoDaoConfig.clearIdentityScope();
        exChSheetPhotoDaoDaoConfig.clearIdentityScope();
        exGroundMouseSheetDaoDaoConfig.clearIdentityScope();
        exMouseSheetDaoDaoConfig.clearIdentityScope();
        exParamDaoDaoConfig.clearIdentityScope();
        exRabbitSheetDaoDaoConfig.clearIdentityScope();
        exRouteRecordSheetDaoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO instance created in the constructor.
     */
    public ExBhSheetDaoDao getExBhSheetDaoDao() {
        return exBhSheetDaoDao;
    }

    public ExChSheetDaoDao getExChSheetDaoDao() {
        return exChSheetDaoDao;
    }

    public ExChSheetPhotoDaoDao getExChSheetPhotoDaoDao() {
        return exChSheetPhotoDaoDao;
    }

    public ExGroundMouseSheetDaoDao getExGroundMouseSheetDaoDao() {
        return exGroundMouseSheetDaoDao;
    }

    public ExMouseSheetDaoDao getExMouseSheetDaoDao() {
        return exMouseSheetDaoDao;
    }

    public ExParamDaoDao getExParamDaoDao() {
        return exParamDaoDao;
    }

    public ExRabbitSheetDaoDao getExRabbitSheetDaoDao() {
        return exRabbitSheetDaoDao;
    }

    public ExRouteRecordSheetDaoDao getExRouteRecordSheetDaoDao() {
        return exRouteRecordSheetDaoDao;
    }

}
