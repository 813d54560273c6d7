/*
 * Maps ExParamDao objects to rows of the EX_PARAM_DAO table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into a statement, and readKey and
 * readEntity turn cursor columns back into objects. The Property with ordinal N is bound at
 * statement index N+1 and read at cursor offset+N, so Type, ordinal 2, is bound at 3 and read at
 * offset+2. After an insert, the new rowid is written back into the entity's id.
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
 * Maps ExParamDao objects to and from the EX_PARAM_DAO table. Property ordinals, columns, binds and reads
 * must change together.
 */
public class ExParamDaoDao extends AbstractDao<ExParamDao, Long> {

    public static final String TABLENAME = "EX_PARAM_DAO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ParamId = new Property(3, int.class, "paramId", false, "PARAM_ID");
    }

    public ExParamDaoDao(DaoConfig config) {
        super(config);
    }

    public ExParamDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE and PARAM_ID are NOT NULL because they come from primitive ints that are always
        // bound; NAME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_PARAM_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PARAM_ID\" INTEGER NOT NULL );"); // 3: paramId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_PARAM_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExParamDao entity) {
        // The statement is reused across entities, so its bindings are cleared first; otherwise a
        // null id or name would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next key; AUTOINCREMENT keeps earlier
        // keys from being reused.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getParamId());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, written for Android's
     * SQLiteStatement; a change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExParamDao entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getParamId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExParamDao readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column ordinals;
        // type and paramId use getInt without a null test because their columns are NOT NULL.
        ExParamDao entity = new ExParamDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3) // paramId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExParamDao entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field; a NULL NAME column
        // sets name back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setParamId(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExParamDao entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExParamDao entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExParamDao entity) {
        // Needs a non-null entity; a null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert, so each inserted entity
        // receives its rowid.
        return true;
    }

}
