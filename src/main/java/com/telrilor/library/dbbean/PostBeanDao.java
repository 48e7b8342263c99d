/*
 * The greenDAO data access object of PostBean (table POST_BEAN), in the form greenDAO's generator writes
 * it: the column properties, the table's create and drop statements, and the binding of an
 * entity to a statement and back from a cursor.
 */
package com.telrilor.library.dbbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PostBeanDao extends AbstractDao<PostBean, Long> {

    public static final String TABLENAME = "POST_BEAN";

    /**
     * Properties of entity PostBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Feedid = new Property(1, String.class, "feedid", false, "FEEDID");
        public final static Property PostType = new Property(2, String.class, "postType", false, "POST_TYPE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    public PostBeanDao(DaoConfig config) {
        super(config);
    }

    public PostBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEEDID\" TEXT ," + // 1: feedid
                "\"POST_TYPE\" TEXT ," + // 2: postType
                "\"STATUS\" TEXT);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String feedid = entity.getFeedid();
        if (feedid != null) {
            stmt.bindString(2, feedid);
        }
        String postType = entity.getPostType();
        if (postType != null) {
            stmt.bindString(3, postType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String feedid = entity.getFeedid();
        if (feedid != null) {
            stmt.bindString(2, feedid);
        }
        String postType = entity.getPostType();
        if (postType != null) {
            stmt.bindString(3, postType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostBean readEntity(Cursor cursor, int offset) {
        PostBean entity = new PostBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PostBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
