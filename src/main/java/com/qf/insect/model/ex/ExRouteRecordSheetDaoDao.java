/*
 * Maps ExRouteRecordSheetDao objects to the SQLite table EX_ROUTE_RECORD_SHEET_DAO through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues copies fields
 * into statement parameters 1 to 16 for writes, and readKey and readEntity rebuild objects from
 * cursor columns offset+0 to offset+15. After an insert, updateKeyAfterInsert copies the generated
 * row id back into the entity. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets must stay aligned. Changing one without the
 * others shifts values into the wrong fields.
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
 * DAO for table "EX_ROUTE_RECORD_SHEET_DAO".
*/
public class ExRouteRecordSheetDaoDao extends AbstractDao<ExRouteRecordSheetDao, Long> {

    /**
     * The same literal is repeated inside createTable and dropTable, so a rename has to touch all
     * three places.
     */
    public static final String TABLENAME = "EX_ROUTE_RECORD_SHEET_DAO";

    /**
     * Properties of entity ExRouteRecordSheetDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position, i.e. its cursor offset. The true flag marks the
         * primary key, which is stored under the column name _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Lng and Lat use double.class, not a boxed type, matching the primitive fields and the
         * NOT NULL columns.
         */
        public final static Property Lng = new Property(2, double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Town = new Property(4, String.class, "town", false, "TOWN");
        public final static Property Village = new Property(5, String.class, "village", false, "VILLAGE");
        public final static Property ForestMark = new Property(6, String.class, "forestMark", false, "FOREST_MARK");
        public final static Property SmallMark = new Property(7, String.class, "smallMark", false, "SMALL_MARK");
        public final static Property SmallMarkArea = new Property(8, String.class, "smallMarkArea", false, "SMALL_MARK_AREA");
        public final static Property TreeRace = new Property(9, String.class, "treeRace", false, "TREE_RACE");
        public final static Property TreeAge = new Property(10, String.class, "treeAge", false, "TREE_AGE");
        public final static Property TreeNature = new Property(11, String.class, "treeNature", false, "TREE_NATURE");
        public final static Property SurveyPersonnel = new Property(12, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        public final static Property SurveyTime = new Property(13, String.class, "surveyTime", false, "SURVEY_TIME");
        public final static Property AddTreeRace = new Property(14, String.class, "addTreeRace", false, "ADD_TREE_RACE");
        public final static Property SampleJson = new Property(15, String.class, "sampleJson", false, "SAMPLE_JSON");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public ExRouteRecordSheetDaoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to a DaoSession.
     */
    public ExRouteRecordSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false, SQLite reports an error if the table is
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LNG and LAT are NOT NULL; every other column accepts NULL. Because _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, inserting with _id NULL makes SQLite pick a new id above any
        // previously used one, so ids of deleted rows are not handed out again.
        String sql = "CREATE TABLE " + constraint + "\"EX_ROUTE_RECORD_SHEET_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LNG\" REAL NOT NULL ," + // 2: lng
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"TOWN\" TEXT," + // 4: town
                "\"VILLAGE\" TEXT," + // 5: village
                "\"FOREST_MARK\" TEXT," + // 6: forestMark
                "\"SMALL_MARK\" TEXT," + // 7: smallMark
                "\"SMALL_MARK_AREA\" TEXT," + // 8: smallMarkArea
                "\"TREE_RACE\" TEXT," + // 9: treeRace
                "\"TREE_AGE\" TEXT," + // 10: treeAge
                "\"TREE_NATURE\" TEXT," + // 11: treeNature
                "\"SURVEY_PERSONNEL\" TEXT," + // 12: surveyPersonnel
                "\"SURVEY_TIME\" TEXT," + // 13: surveyTime
                "\"ADD_TREE_RACE\" TEXT," + // 14: addTreeRace
                "\"SAMPLE_JSON\" TEXT);"; // 15: sampleJson
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_ROUTE_RECORD_SHEET_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExRouteRecordSheetDao entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Without clearing first, a null field would keep the previous entity's value
        // instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQL NULL is inserted and SQLite assigns the key. For
        // example, if 7 is the largest id ever used, the row gets 8, which updateKeyAfterInsert
        // then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // Bound unconditionally, since primitive doubles cannot be null, which satisfies the NOT
        // NULL columns.
        stmt.bindDouble(3, entity.getLng());
        stmt.bindDouble(4, entity.getLat());
 
        // Each text field is bound only when non-null; a skipped parameter stays NULL thanks to
        // clearBindings above.
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }
 
        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(6, village);
        }
 
        String forestMark = entity.getForestMark();
        if (forestMark != null) {
            stmt.bindString(7, forestMark);
        }
 
        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(8, smallMark);
        }
 
        String smallMarkArea = entity.getSmallMarkArea();
        if (smallMarkArea != null) {
            stmt.bindString(9, smallMarkArea);
        }
 
        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(10, treeRace);
        }
 
        String treeAge = entity.getTreeAge();
        if (treeAge != null) {
            stmt.bindString(11, treeAge);
        }
 
        String treeNature = entity.getTreeNature();
        if (treeNature != null) {
            stmt.bindString(12, treeNature);
        }
 
        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(13, surveyPersonnel);
        }
 
        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(14, surveyTime);
        }
 
        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(15, addTreeRace);
        }
 
        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            // Parameter 16 is column ordinal 15 plus one, because statement parameters are 1-based
            // while Property ordinals and cursor offsets are 0-based.
            stmt.bindString(16, sampleJson);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement. The two
     * must stay identical or writes would differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExRouteRecordSheetDao entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit
        // earlier values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // No null checks here either, because lng and lat are primitives.
        stmt.bindDouble(3, entity.getLng());
        stmt.bindDouble(4, entity.getLat());
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }
 
        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(6, village);
        }
 
        String forestMark = entity.getForestMark();
        if (forestMark != null) {
            stmt.bindString(7, forestMark);
        }
 
        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(8, smallMark);
        }
 
        String smallMarkArea = entity.getSmallMarkArea();
        if (smallMarkArea != null) {
            stmt.bindString(9, smallMarkArea);
        }
 
        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(10, treeRace);
        }
 
        String treeAge = entity.getTreeAge();
        if (treeAge != null) {
            stmt.bindString(11, treeAge);
        }
 
        String treeNature = entity.getTreeNature();
        if (treeNature != null) {
            stmt.bindString(12, treeNature);
        }
 
        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(13, surveyPersonnel);
        }
 
        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(14, surveyTime);
        }
 
        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(15, addTreeRace);
        }
 
        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            stmt.bindString(16, sampleJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL. The offset lets the entity's columns start
        // anywhere in the row: with offset 3, id is read from column 3 and sampleJson from column
        // 18.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExRouteRecordSheetDao readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, which equals column order; each nullable
        // column is checked with isNull so SQL NULL becomes a Java null.
        ExRouteRecordSheetDao entity = new ExRouteRecordSheetDao(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getDouble(offset + 2), // lng
            cursor.getDouble(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // town
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // village
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // forestMark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // smallMark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smallMarkArea
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // treeRace
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // treeAge
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // treeNature
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // surveyPersonnel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // surveyTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // addTreeRace
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // sampleJson
        );
        // A new instance each call; use the three-argument readEntity to refill an existing object
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExRouteRecordSheetDao entity, int offset) {
        // Overwrites every field of the given entity, including setting a field to null when its
        // column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLng(cursor.getDouble(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setTown(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVillage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForestMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSmallMark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmallMarkArea(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTreeRace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTreeAge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTreeNature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSurveyPersonnel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSurveyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddTreeRace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSampleJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExRouteRecordSheetDao entity, long rowId) {
        // Gives the entity the row id SQLite assigned and returns it boxed as the key, so the
        // in-memory object matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExRouteRecordSheetDao entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExRouteRecordSheetDao entity) {
        // Needs a non-null entity, since getId is called directly; it is true only once an id has
        // been set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing instances may be refilled in place, which
        // the three-argument readEntity supports.
        return true;
    }
    
}
