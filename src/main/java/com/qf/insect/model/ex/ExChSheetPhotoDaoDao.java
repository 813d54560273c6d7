/*
 * Stores sheet photo rows in SQLite through greenDAO. createTable and dropTable manage the table,
 * the two bindValues overloads copy an entity into an insert or update statement, and readKey and
 * the two readEntity methods copy a cursor row back. After an insert the base class calls
 * updateKeyAfterInsert so the entity holds its new row id, and it reads that id through getKey and
 * hasKey. Column position is the shared contract: property ordinal n is statement parameter n + 1
 * and cursor column offset + n.
 */
package com.qf.insect.model.ex;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExChSheetPhotoDao objects to and from the EX_CH_SHEET_PHOTO_DAO table. Property ordinals, columns, binds and reads
 * must change together.
 */
public class ExChSheetPhotoDaoDao extends AbstractDao<ExChSheetPhotoDao, Long> {

    public static final String TABLENAME = "EX_CH_SHEET_PHOTO_DAO";

    /**
     * Queries name columns through these constants. fromType and type are primitive int, which
     * matches their NOT NULL columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromId = new Property(1, Long.class, "fromId", false, "FROM_ID");
        public final static Property FromType = new Property(2, int.class, "fromType", false, "FROM_TYPE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
    }

    public ExChSheetPhotoDaoDao(DaoConfig config) {
        super(config);
    }

    public ExChSheetPhotoDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id stops SQLite from reusing the ids of deleted rows. FROM_ID and
        // IMAGE accept NULL because their fields are nullable objects.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_CH_SHEET_PHOTO_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FROM_ID\" INTEGER," + // 1: fromId
                "\"FROM_TYPE\" INTEGER NOT NULL ," + // 2: fromType
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IMAGE\" TEXT);"); // 4: image
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_CH_SHEET_PHOTO_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExChSheetPhotoDao entity) {
        // A null field skips its bind, so without this clear a reused statement would keep the
        // previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindLong(2, fromId);
        }
        // Both values are primitives and are always bound, so a photo whose fields were never set
        // stores 0 in both columns.
        stmt.bindLong(3, entity.getFromType());
        stmt.bindLong(4, entity.getType());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExChSheetPhotoDao entity) {
        // Performs the same binding as the DatabaseStatement overload, for a raw Android
        // statement. The two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindLong(2, fromId);
        }
        stmt.bindLong(3, entity.getFromType());
        stmt.bindLong(4, entity.getType());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset + 0. offset is nonzero when this entity's columns start
        // later in the row; for example, offset 3 reads _id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExChSheetPhotoDao readEntity(Cursor cursor, int offset) {
        // Columns offset through offset + 4 feed the constructor in its parameter order. Only the
        // nullable columns are null-checked.
        ExChSheetPhotoDao entity = new ExChSheetPhotoDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fromId
                cursor.getInt(offset + 2), // fromType
                cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExChSheetPhotoDao entity, int offset) {
        // Fills an existing entity in place with the same column order as the constructor path, so
        // the base class can refresh a loaded object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromType(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExChSheetPhotoDao entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the SQLite rowId is the _id value, so copying it
        // here makes the entity match its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExChSheetPhotoDao entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExChSheetPhotoDao entity) {
        // Unlike getKey, this reads the entity's id directly, so it expects a non-null entity. It
        // returns false for a photo that has not been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on these entities.
        return true;
    }

}
