/*
 * Maps DocFakerBean objects to rows of the DOC_FAKER_BEAN table for greenDAO. Properties gives
 * each column its ordinal, type and name, and createTable and dropTable manage the schema. The two
 * bindValues methods write an entity into a statement, and readKey and both readEntity methods
 * rebuild one from a cursor. One column order runs through all of them: the bind index is the
 * ordinal plus one and the cursor position is the ordinal plus the offset, so a column that is
 * added or moved must change in every method. After an insert, updateKeyAfterInsert stores the new
 * row id on the entity.
 */
package com.selrenor.photolocker.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrenor.photolocker.photobean.DocFakerBean;

import dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DocFakerBeanDao extends AbstractDao<DocFakerBean, Long> {

    /**
     * The same name is written out, quoted, in createTable and dropTable.
     */
    public static final String TABLENAME = "DOC_FAKER_BEAN";

    /**
     * Each Property holds its ordinal, Java type, field name, primary key flag and column name;
     * the ordinal matches the cursor position used when reading.
     */
    public static class Properties {
        /**
         * Id is a boxed Long, so null can mark an entity that has no row yet.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MimeType = new Property(1, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * Primitive types here match NOT NULL columns, while the String properties map to nullable
         * TEXT columns.
         */
        public static final Property Size = new Property(2, Long.TYPE, "size", false, "SIZE");
        public static final Property Duration = new Property(3, Long.TYPE, "duration", false, "DURATION");
        public static final Property Width = new Property(4, Integer.TYPE, "width", false, "WIDTH");
        public static final Property Height = new Property(5, Integer.TYPE, "height", false, "HEIGHT");
        public static final Property CropPath = new Property(6, String.class, "cropPath", false, "CROP_PATH");
        public static final Property IconRes = new Property(7, Integer.TYPE, "iconRes", false, "ICON_RES");
        public static final Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        public static final Property OriginalPath = new Property(9, String.class, "originalPath", false, "ORIGINAL_PATH");
        public static final Property CurrentPath = new Property(10, String.class, "currentPath", false, "CURRENT_PATH");
        public static final Property UpdateTime = new Property(11, Long.TYPE, "updateTime", false, "UPDATE_TIME");
        public static final Property Suffix = new Property(12, String.class, "suffix", false, "SUFFIX");
        public static final Property OriginalDir = new Property(13, String.class, "originalDir", false, "ORIGINAL_DIR");
        public static final Property CurrentDir = new Property(14, String.class, "currentDir", false, "CURRENT_DIR");
        public static final Property Rotate = new Property(15, Float.TYPE, "rotate", false, "ROTATE");
        public static final Property DeletePath = new Property(16, String.class, "deletePath", false, "DELETE_PATH");
    }

    public DocFakerBeanDao(DaoConfig config) {
        super(config);
    }

    public DocFakerBeanDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long getKey(DocFakerBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocFakerBean entity) {
        // Requires a non-null entity; true once the entity has an id, whether set directly or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the cursor offsets used by readKey and both readEntity
        // methods.
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_FAKER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MIME_TYPE\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"WIDTH\" INTEGER NOT NULL ," +
                "\"HEIGHT\" INTEGER NOT NULL ," +
                "\"CROP_PATH\" TEXT," +
                "\"ICON_RES\" INTEGER NOT NULL ," +
                "\"FILE_NAME\" TEXT," +
                "\"ORIGINAL_PATH\" TEXT," +
                "\"CURRENT_PATH\" TEXT," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"SUFFIX\" TEXT," +
                "\"ORIGINAL_DIR\" TEXT," +
                "\"CURRENT_DIR\" TEXT," +
                "\"ROTATE\" REAL NOT NULL ," +
                "\"DELETE_PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"DOC_FAKER_BEAN\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DocFakerBean entity) {
        // Cleared first because a statement may be reused; any field left null below stays unbound
        // and is therefore written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound when it is null lets SQLite give the INTEGER PRIMARY KEY
            // AUTOINCREMENT column a new id.
            stmt.bindLong(1, id);
        }
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        String cropPath = entity.getCropPath();
        if (cropPath != null) {
            stmt.bindString(7, cropPath);
        }
        stmt.bindLong(8, entity.getIconRes());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(10, originalPath);
        }
        String currentPath = entity.getCurrentPath();
        if (currentPath != null) {
            stmt.bindString(11, currentPath);
        }
        stmt.bindLong(12, entity.getUpdateTime());
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(13, suffix);
        }
        String originalDir = entity.getOriginalDir();
        if (originalDir != null) {
            stmt.bindString(14, originalDir);
        }
        String currentDir = entity.getCurrentDir();
        if (currentDir != null) {
            stmt.bindString(15, currentDir);
        }
        // The float rotation is widened to double for the REAL column.
        stmt.bindDouble(16, entity.getRotate());
        String deletePath = entity.getDeletePath();
        if (deletePath != null) {
            stmt.bindString(17, deletePath);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DocFakerBean entity) {
        // Same bindings for greenDAO's Database statement type; both overloads must be kept in
        // step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        String cropPath = entity.getCropPath();
        if (cropPath != null) {
            stmt.bindString(7, cropPath);
        }
        stmt.bindLong(8, entity.getIconRes());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(10, originalPath);
        }
        String currentPath = entity.getCurrentPath();
        if (currentPath != null) {
            stmt.bindString(11, currentPath);
        }
        stmt.bindLong(12, entity.getUpdateTime());
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(13, suffix);
        }
        String originalDir = entity.getOriginalDir();
        if (originalDir != null) {
            stmt.bindString(14, originalDir);
        }
        String currentDir = entity.getCurrentDir();
        if (currentDir != null) {
            stmt.bindString(15, currentDir);
        }
        stmt.bindDouble(16, entity.getRotate());
        String deletePath = entity.getDeletePath();
        if (deletePath != null) {
            stmt.bindString(17, deletePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int columnOffset) {
        // columnOffset lets the entity's columns start partway into the cursor instead of at
        // position 0.
        return cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0);
    }

    @Override
    public DocFakerBean readEntity(Cursor cursor, int columnOffset) {
        // Arguments follow the column order, ordinals 0 to 16. Nullable columns are checked with
        // isNull so SQL NULL becomes Java null, while NOT NULL columns are read directly.
        DocFakerBean bean = new DocFakerBean(
                cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0),
                cursor.isNull(columnOffset + 1) ? null : cursor.getString(columnOffset + 1),
                cursor.getLong(columnOffset + 2),
                cursor.getLong(columnOffset + 3),
                cursor.getInt(columnOffset + 4),
                cursor.getInt(columnOffset + 5),
                cursor.isNull(columnOffset + 6) ? null : cursor.getString(columnOffset + 6),
                cursor.getInt(columnOffset + 7),
                cursor.isNull(columnOffset + 8) ? null : cursor.getString(columnOffset + 8),
                cursor.isNull(columnOffset + 9) ? null : cursor.getString(columnOffset + 9),
                cursor.isNull(columnOffset + 10) ? null : cursor.getString(columnOffset + 10),
                cursor.getLong(columnOffset + 11),
                cursor.isNull(columnOffset + 12) ? null : cursor.getString(columnOffset + 12),
                cursor.isNull(columnOffset + 13) ? null : cursor.getString(columnOffset + 13),
                cursor.isNull(columnOffset + 14) ? null : cursor.getString(columnOffset + 14),
                cursor.getFloat(columnOffset + 15),
                cursor.isNull(columnOffset + 16) ? null : cursor.getString(columnOffset + 16)
        );
        return bean;
    }

    @Override
    public void readEntity(Cursor cursor, DocFakerBean entity, int columnOffset) {
        // Overwrites every field of an existing instance, id included, from the same column
        // positions the constructor path uses.
        entity.setId(cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0));
        entity.setMimeType(cursor.isNull(columnOffset + 1) ? null : cursor.getString(columnOffset + 1));
        entity.setSize(cursor.getLong(columnOffset + 2));
        entity.setDuration(cursor.getLong(columnOffset + 3));
        entity.setWidth(cursor.getInt(columnOffset + 4));
        entity.setHeight(cursor.getInt(columnOffset + 5));
        entity.setCropPath(cursor.isNull(columnOffset + 6) ? null : cursor.getString(columnOffset + 6));
        entity.setIconRes(cursor.getInt(columnOffset + 7));
        entity.setFileName(cursor.isNull(columnOffset + 8) ? null : cursor.getString(columnOffset + 8));
        entity.setOriginalPath(cursor.isNull(columnOffset + 9) ? null : cursor.getString(columnOffset + 9));
        entity.setCurrentPath(cursor.isNull(columnOffset + 10) ? null : cursor.getString(columnOffset + 10));
        entity.setUpdateTime(cursor.getLong(columnOffset + 11));
        entity.setSuffix(cursor.isNull(columnOffset + 12) ? null : cursor.getString(columnOffset + 12));
        entity.setOriginalDir(cursor.isNull(columnOffset + 13) ? null : cursor.getString(columnOffset + 13));
        entity.setCurrentDir(cursor.isNull(columnOffset + 14) ? null : cursor.getString(columnOffset + 14));
        entity.setRotate(cursor.getFloat(columnOffset + 15));
        entity.setDeletePath(cursor.isNull(columnOffset + 16) ? null : cursor.getString(columnOffset + 16));
    }

    @Override
    public final Long updateKeyAfterInsert(DocFakerBean entity, long rowId) {
        // The SQLite row id from the insert becomes the primary key, since _id is an INTEGER
        // PRIMARY KEY column.
        entity.setId(rowId);
        return rowId;
    }
}
