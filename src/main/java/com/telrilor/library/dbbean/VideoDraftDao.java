/*
 * The greenDAO data access object of VideoDraft (table VIDEO_DRAFT), the short videos kept as
 * drafts, in the form greenDAO's generator writes it: the column properties, the table's create
 * and drop statements, and the binding of an entity to a statement and back from a cursor.
 */
package com.telrilor.library.dbbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoDraftDao extends AbstractDao<VideoDraft, Long> {

    public static final String TABLENAME = "VIDEO_DRAFT";

    /**
     * Properties of entity VideoDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoPath = new Property(1, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "COVER_PATH");
        public final static Property VideoWidth = new Property(3, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(4, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Mpid = new Property(7, String.class, "mpid", false, "MPID");
        public final static Property Mpname = new Property(8, String.class, "mpname", false, "MPNAME");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UploadProgress = new Property(10, double.class, "uploadProgress", false, "UPLOAD_PROGRESS");
        public final static Property Check = new Property(11, boolean.class, "check", false, "CHECK");
    }

    public VideoDraftDao(DaoConfig config) {
        super(config);
    }

    public VideoDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DRAFT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"VIDEO_PATH\" TEXT ," + //
                "\"COVER_PATH\" TEXT ," + //
                "\"VIDEO_WIDTH\" INTEGER NOT NULL ," + //
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL ," + //
                "\"DURATION\" INTEGER NOT NULL ," + //
                "\"CONTENT\" TEXT ," + //
                "\"MPID\" TEXT ," + //
                "\"MPNAME\" TEXT ," + //
                "\"CREATE_TIME\" INTEGER NOT NULL ," + //
                "\"UPLOAD_PROGRESS\" REAL NOT NULL ," + //
                "\"CHECK\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDraft entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
        stmt.bindLong(4, entity.getVideoWidth());
        stmt.bindLong(5, entity.getVideoHeight());
        stmt.bindLong(6, entity.getDuration());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        String mpid = entity.getMpid();
        if (mpid != null) {
            stmt.bindString(8, mpid);
        }
        String mpname = entity.getMpname();
        if (mpname != null) {
            stmt.bindString(9, mpname);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindDouble(11, entity.getUploadProgress());
        stmt.bindLong(12, entity.isCheck() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDraft entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
        stmt.bindLong(4, entity.getVideoWidth());
        stmt.bindLong(5, entity.getVideoHeight());
        stmt.bindLong(6, entity.getDuration());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        String mpid = entity.getMpid();
        if (mpid != null) {
            stmt.bindString(8, mpid);
        }
        String mpname = entity.getMpname();
        if (mpname != null) {
            stmt.bindString(9, mpname);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindDouble(11, entity.getUploadProgress());
        stmt.bindLong(12, entity.isCheck() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoDraft readEntity(Cursor cursor, int offset) {
        VideoDraft entity = new VideoDraft();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoDraft entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoWidth(cursor.getInt(offset + 3));
        entity.setVideoHeight(cursor.getInt(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMpid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMpname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUploadProgress(cursor.getDouble(offset + 10));
        entity.setCheck(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoDraft entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoDraft entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDraft entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
