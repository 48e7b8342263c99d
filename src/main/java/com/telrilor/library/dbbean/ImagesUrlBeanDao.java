/*
 * The greenDAO data access object of ImagesUrlBean (table IMAGES_URL_BEAN), in the form greenDAO's generator writes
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

public class ImagesUrlBeanDao extends AbstractDao<ImagesUrlBean, Long> {

    public static final String TABLENAME = "IMAGES_URL_BEAN";

    /**
     * Properties of entity ImagesUrlBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Feedid = new Property(1, String.class, "feedid", false, "FEEDID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Localpath = new Property(3, String.class, "localpath", false, "LOCALPATH");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }

    public ImagesUrlBeanDao(DaoConfig config) {
        super(config);
    }

    public ImagesUrlBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGES_URL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEEDID\" TEXT ," + // 1: feedid
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"LOCALPATH\" TEXT ," + // 3: localpath
                "\"TYPE\" TEXT);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGES_URL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImagesUrlBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String feedid = entity.getFeedid();
        if (feedid != null) {
            stmt.bindString(2, feedid);
        }
        stmt.bindLong(3, entity.index);
        String localpath = entity.localpath;
        if (localpath != null) {
            stmt.bindString(4, localpath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImagesUrlBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String feedid = entity.getFeedid();
        if (feedid != null) {
            stmt.bindString(2, feedid);
        }
        stmt.bindLong(3, entity.index);
        String localpath = entity.localpath;
        if (localpath != null) {
            stmt.bindString(4, localpath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImagesUrlBean readEntity(Cursor cursor, int offset) {
        ImagesUrlBean entity = new ImagesUrlBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImagesUrlBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.index = cursor.getInt(offset + 2);
        entity.localpath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImagesUrlBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImagesUrlBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImagesUrlBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
