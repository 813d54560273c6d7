/*
 * Stores ExChSheetDao entities in one SQLite table of 23 columns and rebuilds them from query
 * rows, as a greenDAO AbstractDao keyed by a Long id. createTable and dropTable manage the table.
 * The two bindValues methods copy an entity into an insert or update statement, and readKey and
 * the readEntity methods read it back from a cursor. updateKeyAfterInsert then writes the row id
 * SQLite generated into the entity. All of them rely on one column order: ordinal n is cursor
 * column offset+n and bind index n+1. For example, lat is ordinal 3, column offset+3 and bind
 * index 4.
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
 * Maps ExChSheetDao objects to and from the EX_CH_SHEET_DAO table. Property ordinals, columns, binds and reads
 * must change together.
 */
public class ExChSheetDaoDao extends AbstractDao<ExChSheetDao, Long> {

    /**
     * createTable and dropTable write the table name as a literal in their SQL, so renaming the
     * table means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "EX_CH_SHEET_DAO";

    /**
     * Each Property gives an ordinal, a Java type, a field name, whether it is the primary key,
     * and a column name. The ordinal is the field's position in every column list below, and the
     * column name is the one createTable creates.
     */
    public static class Properties {
        /**
         * Id is the only primary key and maps to column _id rather than an upper-case name. It is
         * a nullable Long so a new entity can be inserted without an id and receive one from
         * SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Lng, Lat and MonitorCoverRatio use primitive double, so the entity can't hold null for
         * them. They match the three REAL NOT NULL columns and are bound and read without null
         * checks.
         */
        public final static Property Lng = new Property(2, double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property InsectPestCategory = new Property(4, String.class, "insectPestCategory", false, "INSECT_PEST_CATEGORY");
        public final static Property District = new Property(5, String.class, "district", false, "DISTRICT");
        public final static Property Town = new Property(6, String.class, "town", false, "TOWN");
        public final static Property Village = new Property(7, String.class, "village", false, "VILLAGE");
        public final static Property SmallMark = new Property(8, String.class, "smallMark", false, "SMALL_MARK");
        public final static Property StandardMark = new Property(9, String.class, "standardMark", false, "STANDARD_MARK");
        public final static Property StandardMarkArea = new Property(10, String.class, "standardMarkArea", false, "STANDARD_MARK_AREA");
        public final static Property MonitorArea = new Property(11, String.class, "monitorArea", false, "MONITOR_AREA");
        public final static Property TreeRace = new Property(12, String.class, "treeRace", false, "TREE_RACE");
        public final static Property InsectRatio = new Property(13, String.class, "insectRatio", false, "INSECT_RATIO");
        public final static Property SurveyPersonnel = new Property(14, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        public final static Property SurveyTime = new Property(15, String.class, "surveyTime", false, "SURVEY_TIME");
        public final static Property AddTreeRace = new Property(16, String.class, "addTreeRace", false, "ADD_TREE_RACE");
        public final static Property SampleJson = new Property(17, String.class, "sampleJson", false, "SAMPLE_JSON");
        public final static Property InsectStatus = new Property(18, String.class, "insectStatus", false, "INSECT_STATUS");
        public final static Property HarmDegree = new Property(19, String.class, "harmDegree", false, "HARM_DEGREE");
        public final static Property InsectNumSum = new Property(20, String.class, "insectNumSum", false, "INSECT_NUM_SUM");
        public final static Property ShouldMonitorArea = new Property(21, String.class, "shouldMonitorArea", false, "SHOULD_MONITOR_AREA");
        public final static Property MonitorCoverRatio = new Property(22, double.class, "monitorCoverRatio", false, "MONITOR_COVER_RATIO");
    }

    public ExChSheetDaoDao(DaoConfig config) {
        super(config);
    }

    public ExChSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, a second call
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order 0 to 22. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns it when the insert leaves it NULL, and it doesn't reuse the ids of
        // deleted rows. Only the three REAL columns are NOT NULL; USER_ID and every TEXT column
        // accept NULL, which is how null fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_CH_SHEET_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LNG\" REAL NOT NULL ," + // 2: lng
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"INSECT_PEST_CATEGORY\" TEXT," + // 4: insectPestCategory
                "\"DISTRICT\" TEXT," + // 5: district
                "\"TOWN\" TEXT," + // 6: town
                "\"VILLAGE\" TEXT," + // 7: village
                "\"SMALL_MARK\" TEXT," + // 8: smallMark
                "\"STANDARD_MARK\" TEXT," + // 9: standardMark
                "\"STANDARD_MARK_AREA\" TEXT," + // 10: standardMarkArea
                "\"MONITOR_AREA\" TEXT," + // 11: monitorArea
                "\"TREE_RACE\" TEXT," + // 12: treeRace
                "\"INSECT_RATIO\" TEXT," + // 13: insectRatio
                "\"SURVEY_PERSONNEL\" TEXT," + // 14: surveyPersonnel
                "\"SURVEY_TIME\" TEXT," + // 15: surveyTime
                "\"ADD_TREE_RACE\" TEXT," + // 16: addTreeRace
                "\"SAMPLE_JSON\" TEXT," + // 17: sampleJson
                "\"INSECT_STATUS\" TEXT," + // 18: insectStatus
                "\"HARM_DEGREE\" TEXT," + // 19: harmDegree
                "\"INSECT_NUM_SUM\" TEXT," + // 20: insectNumSum
                "\"SHOULD_MONITOR_AREA\" TEXT," + // 21: shouldMonitorArea
                "\"MONITOR_COVER_RATIO\" REAL NOT NULL );"); // 22: monitorCoverRatio
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_CH_SHEET_DAO\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a statement through greenDAO's Database abstraction. The overload
     * below does the same for Android's SQLiteStatement, and the two must bind the same values at
     * the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExChSheetDao entity) {
        // Bindings stay on a statement until cleared. Without this, a statement used again would
        // keep the previous entity's value at every index skipped below for a null field; after
        // clearing, a skipped index is bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so it stays NULL and SQLite picks the key on insert; an id
        // that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // These values are bound unconditionally because getLng and getLat return primitives,
        // which keeps the NOT NULL columns satisfied.
        stmt.bindDouble(3, entity.getLng());
        stmt.bindDouble(4, entity.getLat());

        // Each String field follows one pattern: it is bound at ordinal+1 only when non-null, so
        // null is stored as NULL and reads back as null. Here insectPestCategory, ordinal 4, goes
        // to index 5.
        String insectPestCategory = entity.getInsectPestCategory();
        if (insectPestCategory != null) {
            stmt.bindString(5, insectPestCategory);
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

        String insectRatio = entity.getInsectRatio();
        if (insectRatio != null) {
            stmt.bindString(14, insectRatio);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(15, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(16, surveyTime);
        }

        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(17, addTreeRace);
        }

        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            stmt.bindString(18, sampleJson);
        }

        String insectStatus = entity.getInsectStatus();
        if (insectStatus != null) {
            stmt.bindString(19, insectStatus);
        }

        String harmDegree = entity.getHarmDegree();
        if (harmDegree != null) {
            stmt.bindString(20, harmDegree);
        }

        String insectNumSum = entity.getInsectNumSum();
        if (insectNumSum != null) {
            stmt.bindString(21, insectNumSum);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(22, shouldMonitorArea);
        }
        // monitorCoverRatio is the last parameter, index 23 for ordinal 22, and like lng and lat
        // it is always bound.
        stmt.bindDouble(23, entity.getMonitorCoverRatio());
    }

    /**
     * Follows the same sequence as the overload above, for a raw
     * android.database.sqlite.SQLiteStatement; any change there has to be repeated here index for
     * index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExChSheetDao entity) {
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

        String insectPestCategory = entity.getInsectPestCategory();
        if (insectPestCategory != null) {
            stmt.bindString(5, insectPestCategory);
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

        String insectRatio = entity.getInsectRatio();
        if (insectRatio != null) {
            stmt.bindString(14, insectRatio);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(15, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(16, surveyTime);
        }

        String addTreeRace = entity.getAddTreeRace();
        if (addTreeRace != null) {
            stmt.bindString(17, addTreeRace);
        }

        String sampleJson = entity.getSampleJson();
        if (sampleJson != null) {
            stmt.bindString(18, sampleJson);
        }

        String insectStatus = entity.getInsectStatus();
        if (insectStatus != null) {
            stmt.bindString(19, insectStatus);
        }

        String harmDegree = entity.getHarmDegree();
        if (harmDegree != null) {
            stmt.bindString(20, harmDegree);
        }

        String insectNumSum = entity.getInsectNumSum();
        if (insectNumSum != null) {
            stmt.bindString(21, insectNumSum);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(22, shouldMonitorArea);
        }
        stmt.bindDouble(23, entity.getMonitorCoverRatio());
    }

    /**
     * Reads only the key column at offset+0. The isNull check keeps a NULL key from turning into a
     * number, so it comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one row, passing all 23 values to the constructor in ordinal order.
     * offset is the column where this entity's columns start, 0 for a plain query. With offset 5,
     * id is read from column 5, lat from column 8 and monitorCoverRatio from column 27.
     */
    @Override
    public ExChSheetDao readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first so that NULL gives null. The three double
        // columns are read directly because the table declares them NOT NULL.
        ExChSheetDao entity = new ExChSheetDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.getDouble(offset + 2), // lng
                cursor.getDouble(offset + 3), // lat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // insectPestCategory
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // district
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // town
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // village
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smallMark
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standardMark
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // standardMarkArea
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // monitorArea
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // treeRace
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // insectRatio
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // surveyPersonnel
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // surveyTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addTreeRace
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sampleJson
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // insectStatus
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // harmDegree
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // insectNumSum
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // shouldMonitorArea
                cursor.getDouble(offset + 22) // monitorCoverRatio
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row instead of creating a new one,
     * using the same offset scheme. Each setter matches one constructor argument above, and a
     * field left out here would keep its old value.
     */
    @Override
    public void readEntity(Cursor cursor, ExChSheetDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLng(cursor.getDouble(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setInsectPestCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistrict(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTown(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVillage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmallMark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandardMark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandardMarkArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMonitorArea(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTreeRace(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInsectRatio(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSurveyPersonnel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSurveyTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddTreeRace(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSampleJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInsectStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHarmDegree(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInsectNumSum(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShouldMonitorArea(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMonitorCoverRatio(cursor.getDouble(offset + 22));
    }

    /**
     * Receives the row id of an insert. Writing it into the entity is what gives an entity
     * inserted with a null id its key, so later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ExChSheetDao entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts a null entity and returns null; a non-null entity without an id also gives null.
     */
    @Override
    public Long getKey(ExChSheetDao entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so callers must pass a non-null one. It returns
     * true only once an id has been set or assigned by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(ExChSheetDao entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets this entity type be updated as well as inserted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
