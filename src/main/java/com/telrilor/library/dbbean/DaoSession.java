/*
 * A greenDAO session over the app's local tables, in the form greenDAO's generator writes it:
 * one DAO per table, each with its own copy of the table configuration.
 */
package com.telrilor.library.dbbean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig postBeanDaoConfig;
    private final DaoConfig imagesUrlBeanDaoConfig;

    private final PostBeanDao postBeanDao;
    private final ImagesUrlBeanDao imagesUrlBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        postBeanDaoConfig = daoConfigMap.get(PostBeanDao.class).clone();
        postBeanDaoConfig.initIdentityScope(type);

        imagesUrlBeanDaoConfig = daoConfigMap.get(ImagesUrlBeanDao.class).clone();
        imagesUrlBeanDaoConfig.initIdentityScope(type);

        postBeanDao = new PostBeanDao(postBeanDaoConfig, this);
        imagesUrlBeanDao = new ImagesUrlBeanDao(imagesUrlBeanDaoConfig, this);

        registerDao(PostBean.class, postBeanDao);
        registerDao(ImagesUrlBean.class, imagesUrlBeanDao);
    }

    public void clear() {
        postBeanDaoConfig.clearIdentityScope();
        imagesUrlBeanDaoConfig.clearIdentityScope();
    }

    public PostBeanDao getPostBeanDao() {
        return postBeanDao;
    }

    public ImagesUrlBeanDao getImagesUrlBeanDao() {
        return imagesUrlBeanDao;
    }
}
