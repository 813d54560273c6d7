/*
 * Maps ExBhSheetDao objects to rows of the SQLite table EX_BH_SHEET_DAO through greenDAO's
 * AbstractDao, which calls the hooks here when it inserts, loads, refreshes or keys an entity.
 * Properties fixes each column's ordinal, createTable and dropTable manage the table, bindValues
 * writes an entity into a prepared statement, and readEntity and readKey read a cursor row back.
 * All of these share one column order: ordinal n is cursor column offset + n and statement
 * parameter n + 1. Adding, removing or reordering a column therefore means changing the Properties
 * list, the CREATE TABLE text, both bindValues overloads and both readEntity methods together.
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
 * The key type is Long, matching the nullable id that updateKeyAfterInsert fills in after an
 * insert.
 */
public class ExBhSheetDaoDao extends AbstractDao<ExBhSheetDao, Long> {

    /**
     * AbstractDao uses this table name, and createTable and dropTable repeat the same name as
     * literal text, so a rename has to touch all three.
     */
    public static final String TABLENAME = "EX_BH_SHEET_DAO";


    /**
     * Column metadata for queries: each Property holds an ordinal, Java type, field name,
     * primary-key flag and column name, and only Id is flagged as the key, on column "_id". The
     * ordinal is the offset readEntity adds to the cursor start and one less than the bind index.
     * For example, SampleJson with ordinal 23 is read from offset + 23 and bound at parameter 24.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Primitive double and int properties such as this one map to NOT NULL columns, while the
         * Long and String ones allow NULL.
         */
        public final static Property Lng = new Property(2, double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property DiseaseCategory = new Property(4, String.class, "diseaseCategory", false, "DISEASE_CATEGORY");
        public final static Property District = new Property(5, String.class, "district", false, "DISTRICT");
        public final static Property Town = new Property(6, String.class, "town", false, "TOWN");
        public final static Property Village = new Property(7, String.class, "village", false, "VILLAGE");
        public final static Property SmallMark = new Property(8, String.class, "smallMark", false, "SMALL_MARK");
        public final static Property StandardMark = new Property(9, String.class, "standardMark", false, "STANDARD_MARK");
        public final static Property StandardMarkArea = new Property(10, String.class, "standardMarkArea", false, "STANDARD_MARK_AREA");
        public final static Property MonitorArea = new Property(11, String.class, "monitorArea", false, "MONITOR_AREA");
        public final static Property TreeRace = new Property(12, String.class, "treeRace", false, "TREE_RACE");
        public final static Property DiseaseRatio = new Property(13, String.class, "diseaseRatio", false, "DISEASE_RATIO");
        public final static Property SurveyPersonnel = new Property(14, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        public final static Property SurveyTime = new Property(15, String.class, "surveyTime", false, "SURVEY_TIME");
        public final static Property IsInfectSum = new Property(16, int.class, "isInfectSum", false, "IS_INFECT_SUM");
        public final static Property NotInfectSum = new Property(17, int.class, "notInfectSum", false, "NOT_INFECT_SUM");
        public final static Property HarmDegreeNeglectSum = new Property(18, int.class, "harmDegreeNeglectSum", false, "HARM_DEGREE_NEGLECT_SUM");
        public final static Property HarmDegreeMildSum = new Property(19, int.class, "harmDegreeMildSum", false, "HARM_DEGREE_MILD_SUM");
        public final static Property HarmDegreeModerateSum = new Property(20, int.class, "harmDegreeModerateSum", false, "HARM_DEGREE_MODERATE_SUM");
        public final static Property HarmDegreeSeriousSum = new Property(21, int.class, "harmDegreeSeriousSum", false, "HARM_DEGREE_SERIOUS_SUM");
        public final static Property AddTreeRace = new Property(22, String.class, "addTreeRace", false, "ADD_TREE_RACE");
        public final static Property SampleJson = new Property(23, String.class, "sampleJson", false, "SAMPLE_JSON");
        public final static Property ShouldMonitorArea = new Property(24, String.class, "shouldMonitorArea", false, "SHOULD_MONITOR_AREA");
        public final static Property MonitorCoverRatio = new Property(25, double.class, "monitorCoverRatio", false, "MONITOR_COVER_RATIO");
    }


    /**
     * Builds the DAO from its table configuration alone.
     */
    public ExBhSheetDaoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to AbstractDao.
     */
    public ExBhSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "EX_BH_SHEET_DAO"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new
        // rowid from SQLite that is not reused after deletes. The three REAL and six INTEGER
        // columns declared NOT NULL correspond to primitive fields, which can never be null in
        // Java.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_BH_SHEET_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LNG\" REAL NOT NULL ," + // 2: lng
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"DISEASE_CATEGORY\" TEXT," + // 4: diseaseCategory
                "\"DISTRICT\" TEXT," + // 5: district
                "\"TOWN\" TEXT," + // 6: town
                "\"VILLAGE\" TEXT," + // 7: village
                "\"SMALL_MARK\" TEXT," + // 8: smallMark
                "\"STANDARD_MARK\" TEXT," + // 9: standardMark
                "\"STANDARD_MARK_AREA\" TEXT," + // 10: standardMarkArea
                "\"MONITOR_AREA\" TEXT," + // 11: monitorArea
                "\"TREE_RACE\" TEXT," + // 12: treeRace
                "\"DISEASE_RATIO\" TEXT," + // 13: diseaseRatio
                "\"SURVEY_PERSONNEL\" TEXT," + // 14: surveyPersonnel
                "\"SURVEY_TIME\" TEXT," + // 15: surveyTime
                "\"IS_INFECT_SUM\" INTEGER NOT NULL ," + // 16: isInfectSum
                "\"NOT_INFECT_SUM\" INTEGER NOT NULL ," + // 17: notInfectSum
                "\"HARM_DEGREE_NEGLECT_SUM\" INTEGER NOT NULL ," + // 18: harmDegreeNeglectSum
                "\"HARM_DEGREE_MILD_SUM\" INTEGER NOT NULL ," + // 19: harmDegreeMildSum
                "\"HARM_DEGREE_MODERATE_SUM\" INTEGER NOT NULL ," + // 20: harmDegreeModerateSum
                "\"HARM_DEGREE_SERIOUS_SUM\" INTEGER NOT NULL ," + // 21: harmDegreeSeriousSum
                "\"ADD_TREE_RACE\" TEXT," + // 22: addTreeRace
                "\"SAMPLE_JSON\" TEXT," + // 23: sampleJson
                "\"SHOULD_MONITOR_AREA\" TEXT," + // 24: shouldMonitorArea
                "\"MONITOR_COVER_RATIO\" REAL NOT NULL );"); // 25: monitorCoverRatio
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; true turns that
        // case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_BH_SHEET_DAO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement that AbstractDao prepares for each entity; parameter i
     * holds the column with ordinal i - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExBhSheetDao entity) {
        // Clearing first resets every parameter to NULL. Each nullable field below is bound only
        // when non-null and otherwise relies on this reset, so without it a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column assign a new key
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // lng, lat and the six counts are primitives, so they are always bound. An unset value
        // goes in as 0.0 or 0 and satisfies the NOT NULL columns.
        stmt.bindDouble(3, entity.getLng());
        stmt.bindDouble(4, entity.getLat());

        String diseaseCategory = entity.getDiseaseCategory();
        if (diseaseCategory != null) {
            stmt.bindString(5, diseaseCategory);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(6, district);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(7, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(8, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(9, smallMark);
        }

        String standardMark = entity.getStandardMark();
        if (standardMark != null) {
            stmt.bindString(10, standardMark);
        }

        String standardMarkArea = entity.getStandardMarkArea();
        if (standardMarkArea != null) {
            stmt.bindString(11, standardMarkArea);
        }

        String monitorArea = entity.getMonitorArea();
        if (monitorArea != null) {
            stmt.bindString(12, monitorArea);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(13, treeRace);
        }

        String diseaseRatio = entity.getDiseaseRatio();
        if (diseaseRatio != null) {
            stmt.bindString(14, diseaseRatio);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(15, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(16, surveyTime);
        }
        // bindLong widens each int count to long for the INTEGER column, and readEntity narrows it
        // back with getInt.
        stmt.bindLong(17, entity.getIsInfectSum());
        stmt.bindLong(18, entity.getNotInfectSum());
        stmt.bindLong(19, entity.getHarmDegreeNeglectSum());
        stmt.bindLong(20, entity.getHarmDegreeMildSum());
        stmt.bindLong(21, entity.getHarmDegreeModerateSum());
        stmt.bindLong(22, entity.getHarmDegreeSeriousSum());

        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(23, addTreeRace);
        }

        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            stmt.bindString(24, sampleJson);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(25, shouldMonitorArea);
        }
        // monitorCoverRatio has ordinal 25 and is therefore parameter 26, the last one.
        stmt.bindDouble(26, entity.getMonitorCoverRatio());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. Both are overrides AbstractDao can call, so the two bodies must
     * stay identical field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExBhSheetDao entity) {
        // Resets values left from the previous entity, for the same reason as in the other
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindDouble(3, entity.getLng());
        stmt.bindDouble(4, entity.getLat());

        String diseaseCategory = entity.getDiseaseCategory();
        if (diseaseCategory != null) {
            stmt.bindString(5, diseaseCategory);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(6, district);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(7, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(8, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(9, smallMark);
        }

        String standardMark = entity.getStandardMark();
        if (standardMark != null) {
            stmt.bindString(10, standardMark);
        }

        String standardMarkArea = entity.getStandardMarkArea();
        if (standardMarkArea != null) {
            stmt.bindString(11, standardMarkArea);
        }

        String monitorArea = entity.getMonitorArea();
        if (monitorArea != null) {
            stmt.bindString(12, monitorArea);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(13, treeRace);
        }

        String diseaseRatio = entity.getDiseaseRatio();
        if (diseaseRatio != null) {
            stmt.bindString(14, diseaseRatio);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(15, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(16, surveyTime);
        }
        stmt.bindLong(17, entity.getIsInfectSum());
        stmt.bindLong(18, entity.getNotInfectSum());
        stmt.bindLong(19, entity.getHarmDegreeNeglectSum());
        stmt.bindLong(20, entity.getHarmDegreeMildSum());
        stmt.bindLong(21, entity.getHarmDegreeModerateSum());
        stmt.bindLong(22, entity.getHarmDegreeSeriousSum());

        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(23, addTreeRace);
        }

        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            stmt.bindString(24, sampleJson);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(25, shouldMonitorArea);
        }
        stmt.bindDouble(26, entity.getMonitorCoverRatio());
    }

    /**
     * Reads only the primary key, found at ordinal 0 from the given offset; a NULL _id yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ExBhSheetDao readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset, which lets these 26 columns sit
        // after other columns in a wider row. For example, with offset 5 the id comes from column
        // 5 and monitorCoverRatio from column 30. Nullable columns are tested with isNull so that
        // a NULL becomes a Java null, while primitive columns are read directly. The argument
        // order has to match the ExBhSheetDao constructor's parameter order.
        ExBhSheetDao entity = new ExBhSheetDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.getDouble(offset + 2), // lng
                cursor.getDouble(offset + 3), // lat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // diseaseCategory
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // district
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // town
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // village
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smallMark
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standardMark
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standardMarkArea
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // monitorArea
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // treeRace
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // diseaseRatio
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // surveyPersonnel
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // surveyTime
                cursor.getInt(offset + 16), // isInfectSum
                cursor.getInt(offset + 17), // notInfectSum
                cursor.getInt(offset + 18), // harmDegreeNeglectSum
                cursor.getInt(offset + 19), // harmDegreeMildSum
                cursor.getInt(offset + 20), // harmDegreeModerateSum
                cursor.getInt(offset + 21), // harmDegreeSeriousSum
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // addTreeRace
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sampleJson
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // shouldMonitorArea
                cursor.getDouble(offset + 25) // monitorCoverRatio
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExBhSheetDao entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same ordinal order as
        // the other readEntity, so a refreshed object ends up holding the row's values, including
        // null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLng(cursor.getDouble(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setDiseaseCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistrict(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTown(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVillage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmallMark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandardMark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandardMarkArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMonitorArea(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTreeRace(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiseaseRatio(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSurveyPersonnel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSurveyTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsInfectSum(cursor.getInt(offset + 16));
        entity.setNotInfectSum(cursor.getInt(offset + 17));
        entity.setHarmDegreeNeglectSum(cursor.getInt(offset + 18));
        entity.setHarmDegreeMildSum(cursor.getInt(offset + 19));
        entity.setHarmDegreeModerateSum(cursor.getInt(offset + 20));
        entity.setHarmDegreeSeriousSum(cursor.getInt(offset + 21));
        entity.setAddTreeRace(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSampleJson(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShouldMonitorArea(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMonitorCoverRatio(cursor.getDouble(offset + 25));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExBhSheetDao entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and because _id is INTEGER PRIMARY
        // KEY it equals the new _id. Storing it makes hasKey return true for this entity
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ExBhSheetDao entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExBhSheetDao entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity. A true
        // result means the entity already carries a database id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh operations for this entity type.
        return true;
    }


}
