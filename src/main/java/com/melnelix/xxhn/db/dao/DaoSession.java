/*
 * Builds one DAO for each of the three entities over a shared Database and exposes them through
 * getters. The constructor clones each entity's DaoConfig, so this session has its own identity
 * scope, then sets up that scope with the given type. It creates each DAO from its config and
 * registers it under its entity class, so the AbstractDaoSession methods can route an entity to
 * its DAO. clear() empties the three identity-scope caches and leaves the database untouched.
 */
package com.melnelix.xxhn.db.dao;

import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.bean.BeanResponse;
import com.melnelix.xxhn.bean.BeanSearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig beanHistoryDaoConfig;
    private final DaoConfig beanResponseDaoConfig;
    private final DaoConfig beanSearchHistoryDaoConfig;

    private final BeanHistoryDao beanHistoryDao;
    private final BeanResponseDao beanResponseDao;
    private final BeanSearchHistoryDao beanSearchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the three DAO classes; cloning keeps cache
        // state from being shared with other sessions built from the same map.
        beanHistoryDaoConfig = daoConfigMap.get(BeanHistoryDao.class).clone();
        beanHistoryDaoConfig.initIdentityScope(type);

        beanResponseDaoConfig = daoConfigMap.get(BeanResponseDao.class).clone();
        beanResponseDaoConfig.initIdentityScope(type);

        beanSearchHistoryDaoConfig =daoConfigMap.get(BeanSearchHistoryDao.class).clone();
        beanSearchHistoryDaoConfig.initIdentityScope(type);

        beanHistoryDao = new BeanHistoryDao(beanHistoryDaoConfig, this);
        beanResponseDao = new BeanResponseDao(beanResponseDaoConfig, this);
        beanSearchHistoryDao=new BeanSearchHistoryDao(beanSearchHistoryDaoConfig,this);

        // Registration lets base-class calls that take an entity find the matching DAO by the
        // entity's class.
        registerDao(BeanHistory.class, beanHistoryDao);
        registerDao(BeanResponse.class, beanResponseDao);
        registerDao(BeanSearchHistory.class, beanSearchHistoryDao);
    }
    
    public void clear() {
        beanHistoryDaoConfig.clearIdentityScope();
        beanResponseDaoConfig.clearIdentityScope();
        beanSearchHistoryDaoConfig.clearIdentityScope();
    }

    public BeanHistoryDao getBeanHistoryDao() {
        return beanHistoryDao;
    }

    public BeanResponseDao getBeanResponseDao() {
        return beanResponseDao;
    }

    public BeanSearchHistoryDao getBeanSearchHistoryDao() {
        return beanSearchHistoryDao;
    }

}
