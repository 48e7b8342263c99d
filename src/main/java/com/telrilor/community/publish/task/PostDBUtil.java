/*
 * Static helpers over the PostBean and ImagesUrlBean tables, reached through DaoHelper. Posts are
 * found by feed id, by post type, or by the "preload" status that marks them as waiting for
 * upload. Single-key lookups return the first matching row or null, and the full list puts the
 * highest id first.
 */
package com.telrilor.community.publish.task;

import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.ImagesUrlBean;
import com.telrilor.library.dbbean.PostBean;
import com.telrilor.library.dbbean.PostBeanDao;

import java.util.List;

public class PostDBUtil {

    public static void savePost(PostBean postBean) {
        // insertInTx wraps this single insert in its own transaction.
        DaoHelper.getDao().getPostBeanDao().insertInTx(postBean);
    }

    public static void saveImage(ImagesUrlBean imagesUrlBean) {
        DaoHelper.getDao().getImagesUrlBeanDao().insertInTx(imagesUrlBean);
    }

    public static void delete(PostBean postBean) {
        DaoHelper.getDao().getPostBeanDao().delete(postBean);
    }

    public static void deleteByFeedid(String feedid) {
        try {
            // Looks the row up first, so an unknown feed id deletes nothing; any database error is
            // only logged.
            PostBean postBean = queryByPostId(feedid);
            if (postBean != null) {
                DaoHelper.getDao().getPostBeanDao().delete(postBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(PostBean postBean) {
        DaoHelper.getDao().getPostBeanDao().update(postBean);
    }

    public static void deleteAll() {
        DaoHelper.getDao().getPostBeanDao().deleteAll();
    }

    public static List<PostBean> queryAll() {
        // Sorted by id in descending order, so the highest id comes first.
        return DaoHelper.getDao().getPostBeanDao().queryBuilder().orderDesc(PostBeanDao.Properties.Id).list();
    }

    public static List<PostBean> queryAllPreLoad() {
        // The status must equal "preload" exactly; FileUploadTask takes a post out of this list by
        // setting "success".
        return DaoHelper.getDao().getPostBeanDao().queryBuilder().where(PostBeanDao.Properties.Status.eq("preload")).list();
    }

    public static PostBean queryBy(String postType) {
        List<PostBean> postBeanList = DaoHelper.getDao().getPostBeanDao().queryBuilder().where(PostBeanDao.Properties.PostType.eq(postType)).list();
        // With several posts of one type and no ordering given, the row returned follows the
        // query's natural order.
        return postBeanList.size() > 0 ? postBeanList.get(0) : null;
    }

    public static PostBean queryByPostId(String feedid) {
        List<PostBean> postBeanList = DaoHelper.getDao().getPostBeanDao().queryBuilder().where(PostBeanDao.Properties.Feedid.eq(feedid)).list();
        // Same first-row-or-null rule as queryBy; CheckPostTask's uploads and FileUploadTask's
        // status update rely on this lookup.
        return postBeanList.size() > 0 ? postBeanList.get(0) : null;
    }

}
