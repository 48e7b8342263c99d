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
    private final DaoConfig videoDraftDaoConfig;

    private final PostBeanDao postBeanDao;
    private final ImagesUrlBeanDao imagesUrlBeanDao;
    private final VideoDraftDao videoDraftDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        postBeanDaoConfig = daoConfigMap.get(PostBeanDao.class).clone();
        postBeanDaoConfig.initIdentityScope(type);

        imagesUrlBeanDaoConfig = daoConfigMap.get(ImagesUrlBeanDao.class).clone();
        imagesUrlBeanDaoConfig.initIdentityScope(type);

        videoDraftDaoConfig = daoConfigMap.get(VideoDraftDao.class).clone();
        videoDraftDaoConfig.initIdentityScope(type);

        postBeanDao = new PostBeanDao(postBeanDaoConfig, this);
        imagesUrlBeanDao = new ImagesUrlBeanDao(imagesUrlBeanDaoConfig, this);
        videoDraftDao = new VideoDraftDao(videoDraftDaoConfig, this);

        registerDao(PostBean.class, postBeanDao);
        registerDao(ImagesUrlBean.class, imagesUrlBeanDao);
        registerDao(VideoDraft.class, videoDraftDao);
    }

    public void clear() {
        postBeanDaoConfig.clearIdentityScope();
        imagesUrlBeanDaoConfig.clearIdentityScope();
        videoDraftDaoConfig.clearIdentityScope();
    }

    public PostBeanDao getPostBeanDao() {
        return postBeanDao;
    }

    public ImagesUrlBeanDao getImagesUrlBeanDao() {
        return imagesUrlBeanDao;
    }

    public VideoDraftDao getVideoDraftDao() {
        return videoDraftDao;
    }
}
