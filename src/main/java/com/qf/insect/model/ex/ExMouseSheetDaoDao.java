/*
 * Stores zokor sheet rows in SQLite through greenDAO. createTable and dropTable manage the table,
 * the two bindValues overloads copy all 18 fields into an insert or update statement, and readKey
 * and the two readEntity methods copy a cursor row back. After an insert the base class calls
 * updateKeyAfterInsert, which gives the sheet its new id; getKey and hasKey then report that id.
 * Every field except the key is an optional object, so a NULL column and a null field map to each
 * other in both directions.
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
 * Maps ExMouseSheetDao objects to and from the EX_MOUSE_SHEET_DAO table. Property ordinals, columns, binds and reads
 * must change together.
 */
public class ExMouseSheetDaoDao extends AbstractDao<ExMouseSheetDao, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which spell it out
     * again.
     */
    public static final String TABLENAME = "EX_MOUSE_SHEET_DAO";

    /**
     * Each Property ties a field name to a column and an ordinal. Ordinal n is bind parameter n +
     * 1 and cursor column offset + n; for example, Record is ordinal 17, parameter 18 and column
     * offset + 17.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId is the only other integer column. Every property from Area onward is a String
         * with a TEXT column.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Area = new Property(2, String.class, "area", false, "AREA");
        public final static Property Town = new Property(3, String.class, "town", false, "TOWN");
        public final static Property Village = new Property(4, String.class, "village", false, "VILLAGE");
        public final static Property SmallMark = new Property(5, String.class, "smallMark", false, "SMALL_MARK");
        public final static Property TreeRace = new Property(6, String.class, "treeRace", false, "TREE_RACE");
        public final static Property LandArea = new Property(7, String.class, "landArea", false, "LAND_AREA");
        public final static Property DetectionArea = new Property(8, String.class, "detectionArea", false, "DETECTION_AREA");
        public final static Property MouseDensity = new Property(9, String.class, "mouseDensity", false, "MOUSE_DENSITY");
        public final static Property Longitude = new Property(10, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(11, String.class, "latitude", false, "LATITUDE");
        public final static Property InvestigationName = new Property(12, String.class, "investigationName", false, "INVESTIGATION_NAME");
        public final static Property DamagedRate = new Property(13, String.class, "damagedRate", false, "DAMAGED_RATE");
        public final static Property DamagedDeath = new Property(14, String.class, "damagedDeath", false, "DAMAGED_DEATH");
        public final static Property SurveyPersonnel = new Property(15, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        public final static Property SurveyTime = new Property(16, String.class, "surveyTime", false, "SURVEY_TIME");
        public final static Property Record = new Property(17, String.class, "record", false, "RECORD");
    }

    /**
     * This form has no session. The second form also passes the owning DaoSession to the base
     * class.
     */
    public ExMouseSheetDaoDao(DaoConfig config) {
        super(config);
    }

    public ExMouseSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing. With false,
        // the CREATE statement fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id accepts NULL, matching the all-object fields. AUTOINCREMENT
        // stops SQLite from reusing the ids of deleted sheets.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_MOUSE_SHEET_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"AREA\" TEXT," + // 2: area
                "\"TOWN\" TEXT," + // 3: town
                "\"VILLAGE\" TEXT," + // 4: village
                "\"SMALL_MARK\" TEXT," + // 5: smallMark
                "\"TREE_RACE\" TEXT," + // 6: treeRace
                "\"LAND_AREA\" TEXT," + // 7: landArea
                "\"DETECTION_AREA\" TEXT," + // 8: detectionArea
                "\"MOUSE_DENSITY\" TEXT," + // 9: mouseDensity
                "\"LONGITUDE\" TEXT," + // 10: longitude
                "\"LATITUDE\" TEXT," + // 11: latitude
                "\"INVESTIGATION_NAME\" TEXT," + // 12: investigationName
                "\"DAMAGED_RATE\" TEXT," + // 13: damagedRate
                "\"DAMAGED_DEATH\" TEXT," + // 14: damagedDeath
                "\"SURVEY_PERSONNEL\" TEXT," + // 15: surveyPersonnel
                "\"SURVEY_TIME\" TEXT," + // 16: surveyTime
                "\"RECORD\" TEXT);"); // 17: record
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        // Either way, all stored sheets go with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_MOUSE_SHEET_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExMouseSheetDao entity) {
        // Every field here is nullable and skipped when null, so without this clear a reused
        // statement would write the previous sheet's values into this sheet's empty fields.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert receives a fresh key from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        // For example, a sheet with userId null and area "A" leaves parameter 2 NULL and binds "A"
        // to parameter 3.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(4, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(5, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(6, smallMark);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(7, treeRace);
        }

        String landArea = entity.getLandArea();
        if (landArea != null) {
            stmt.bindString(8, landArea);
        }

        String detectionArea = entity.getDetectionArea();
        if (detectionArea != null) {
            stmt.bindString(9, detectionArea);
        }

        // Only null skips a bind, so an empty string is stored as empty text, not as NULL.
        String mouseDensity = entity.getMouseDensity();
        if (mouseDensity != null) {
            stmt.bindString(10, mouseDensity);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(11, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(12, latitude);
        }

        String investigationName = entity.getInvestigationName();
        if (investigationName != null) {
            stmt.bindString(13, investigationName);
        }

        String damagedRate = entity.getDamagedRate();
        if (damagedRate != null) {
            stmt.bindString(14, damagedRate);
        }

        String damagedDeath = entity.getDamagedDeath();
        if (damagedDeath != null) {
            stmt.bindString(15, damagedDeath);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(16, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(17, surveyTime);
        }

        // record is the last parameter, number 18, matching the final column in createTable.
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(18, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExMouseSheetDao entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement. Any change made to
        // one overload must also be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(4, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(5, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(6, smallMark);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(7, treeRace);
        }

        String landArea = entity.getLandArea();
        if (landArea != null) {
            stmt.bindString(8, landArea);
        }

        String detectionArea = entity.getDetectionArea();
        if (detectionArea != null) {
            stmt.bindString(9, detectionArea);
        }

        String mouseDensity = entity.getMouseDensity();
        if (mouseDensity != null) {
            stmt.bindString(10, mouseDensity);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(11, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(12, latitude);
        }

        String investigationName = entity.getInvestigationName();
        if (investigationName != null) {
            stmt.bindString(13, investigationName);
        }

        String damagedRate = entity.getDamagedRate();
        if (damagedRate != null) {
            stmt.bindString(14, damagedRate);
        }

        String damagedDeath = entity.getDamagedDeath();
        if (damagedDeath != null) {
            stmt.bindString(15, damagedDeath);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(16, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(17, surveyTime);
        }

        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(18, record);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0. A NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExMouseSheetDao readEntity(Cursor cursor, int offset) {
        // Columns offset through offset + 17 go into the constructor in its parameter order. Each
        // column is null-checked first so that a NULL comes back as null rather than as whatever
        // the cursor getter returns for it.
        ExMouseSheetDao entity = new ExMouseSheetDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // town
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // village
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // smallMark
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // treeRace
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // landArea
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // detectionArea
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mouseDensity
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // longitude
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // latitude
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // investigationName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // damagedRate
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // damagedDeath
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // surveyPersonnel
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // surveyTime
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // record
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExMouseSheetDao entity, int offset) {
        // Writes the same 18 columns into an existing entity so the base class can refresh a
        // loaded sheet in place. offset plays the same role here as in the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArea(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTown(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVillage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSmallMark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTreeRace(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLandArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDetectionArea(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMouseDensity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLatitude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInvestigationName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDamagedRate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDamagedDeath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSurveyPersonnel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSurveyTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecord(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExMouseSheetDao entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the rowId is the _id itself, so the sheet ends
        // up holding its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExMouseSheetDao entity) {
        // Returns null both for a null entity and for a sheet never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExMouseSheetDao entity) {
        // Reads the id directly, so unlike getKey it expects a non-null entity. A sheet built with
        // the no-argument constructor reports false until it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh of stored sheets through the base class.
        return true;
    }

}
