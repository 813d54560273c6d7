/*
 * Lets greenDAO store ExRabbitSheetDao sheets in the EX_RABBIT_SHEET_DAO table and load them back.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's 21
 * fields into a statement, and readKey and the two readEntity methods copy cursor columns back.
 * updateKeyAfterInsert writes the new rowid into the entity. All of these rest on one numbering:
 * the Property with ordinal N is column N, bound at statement index N+1 and read at cursor
 * offset+N.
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
 * Maps ExRabbitSheetDao objects to and from the EX_RABBIT_SHEET_DAO table. Property ordinals, columns, binds and reads
 * must change together.
 */
public class ExRabbitSheetDaoDao extends AbstractDao<ExRabbitSheetDao, Long> {

    /**
     * The table name is repeated as a literal in createTable and dropTable, so renaming it means
     * changing all three places.
     */
    public static final String TABLENAME = "EX_RABBIT_SHEET_DAO";

    /**
     * Ordinals 0 to 20 must stay in step with the CREATE TABLE order, the bind indexes and the
     * cursor offsets. For example, Lng has ordinal 14, is bound at index 15 and is read at
     * offset+14.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Area = new Property(3, String.class, "area", false, "AREA");
        public final static Property Town = new Property(4, String.class, "town", false, "TOWN");
        public final static Property Village = new Property(5, String.class, "village", false, "VILLAGE");
        public final static Property SmallMark = new Property(6, String.class, "smallMark", false, "SMALL_MARK");
        public final static Property TreeRace = new Property(7, String.class, "treeRace", false, "TREE_RACE");
        public final static Property AreaNo = new Property(8, String.class, "areaNo", false, "AREA_NO");
        public final static Property LandArea = new Property(9, String.class, "landArea", false, "LAND_AREA");
        public final static Property DetectionArea = new Property(10, String.class, "detectionArea", false, "DETECTION_AREA");
        public final static Property ShouldMonitorArea = new Property(11, String.class, "shouldMonitorArea", false, "SHOULD_MONITOR_AREA");
        /**
         * The only primitive property, so its column is NOT NULL and it is bound and read without
         * a null test.
         */
        public final static Property MonitorCoverRatio = new Property(12, double.class, "monitorCoverRatio", false, "MONITOR_COVER_RATIO");
        public final static Property RabbitNum = new Property(13, String.class, "rabbitNum", false, "RABBIT_NUM");
        public final static Property Lng = new Property(14, String.class, "lng", false, "LNG");
        public final static Property Lat = new Property(15, String.class, "lat", false, "LAT");
        public final static Property DamagedRate = new Property(16, String.class, "damagedRate", false, "DAMAGED_RATE");
        public final static Property DamageDead = new Property(17, String.class, "damageDead", false, "DAMAGE_DEAD");
        public final static Property SurveyPersonnel = new Property(18, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        public final static Property SurveyTime = new Property(19, String.class, "surveyTime", false, "SURVEY_TIME");
        public final static Property Json = new Property(20, String.class, "json", false, "JSON");
    }

    public ExRabbitSheetDaoDao(DaoConfig config) {
        super(config);
    }

    public ExRabbitSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY and therefore the SQLite rowid; AUTOINCREMENT keeps the
        // ids of deleted sheets from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_RABBIT_SHEET_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TYPE\" TEXT," + // 2: type
                "\"AREA\" TEXT," + // 3: area
                "\"TOWN\" TEXT," + // 4: town
                "\"VILLAGE\" TEXT," + // 5: village
                "\"SMALL_MARK\" TEXT," + // 6: smallMark
                "\"TREE_RACE\" TEXT," + // 7: treeRace
                "\"AREA_NO\" TEXT," + // 8: areaNo
                "\"LAND_AREA\" TEXT," + // 9: landArea
                "\"DETECTION_AREA\" TEXT," + // 10: detectionArea
                "\"SHOULD_MONITOR_AREA\" TEXT," + // 11: shouldMonitorArea
                "\"MONITOR_COVER_RATIO\" REAL NOT NULL ," + // 12: monitorCoverRatio
                "\"RABBIT_NUM\" TEXT," + // 13: rabbitNum
                "\"LNG\" TEXT," + // 14: lng
                "\"LAT\" TEXT," + // 15: lat
                "\"DAMAGED_RATE\" TEXT," + // 16: damagedRate
                "\"DAMAGE_DEAD\" TEXT," + // 17: damageDead
                "\"SURVEY_PERSONNEL\" TEXT," + // 18: surveyPersonnel
                "\"SURVEY_TIME\" TEXT," + // 19: surveyTime
                "\"JSON\" TEXT);"); // 20: json
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops all stored sheets along with the table; with ifExists false it fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_RABBIT_SHEET_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExRabbitSheetDao entity) {
        // The statement is reused for many entities, so old bindings are cleared first. An unbound
        // parameter is NULL, which is how every null field below becomes a NULL column.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite then assigns the next rowid to the new sheet.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null userId is stored as NULL, so the column does not require an owner.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        // This and the following String fields are bound only when non-null; an empty string is
        // still bound and is stored as empty text, not NULL.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(6, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(7, smallMark);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(8, treeRace);
        }

        String areaNo = entity.getAreaNo();
        if (areaNo != null) {
            stmt.bindString(9, areaNo);
        }

        String landArea = entity.getLandArea();
        if (landArea != null) {
            stmt.bindString(10, landArea);
        }

        String detectionArea = entity.getDetectionArea();
        if (detectionArea != null) {
            stmt.bindString(11, detectionArea);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(12, shouldMonitorArea);
        }
        // Bound with no null test because the field is a primitive double; an unset ratio is
        // stored as 0.0.
        stmt.bindDouble(13, entity.getMonitorCoverRatio());

        String rabbitNum = entity.getRabbitNum();
        if (rabbitNum != null) {
            stmt.bindString(14, rabbitNum);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(15, lng);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(16, lat);
        }

        String damagedRate = entity.getDamagedRate();
        if (damagedRate != null) {
            stmt.bindString(17, damagedRate);
        }

        String damageDead = entity.getDamageDead();
        if (damageDead != null) {
            stmt.bindString(18, damageDead);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(19, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(20, surveyTime);
        }

        // json is the last field, with ordinal 20 and therefore index 21; a new field would take
        // ordinal 21 and index 22, here and in the other overload.
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(21, json);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement.
     * The two must change together, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExRabbitSheetDao entity) {
        // Cleared for the same reason as above: a reused statement would otherwise keep the last
        // sheet's values for any null fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }

        String village = entity.getVillage();
        if (village != null) {
            stmt.bindString(6, village);
        }

        String smallMark = entity.getSmallMark();
        if (smallMark != null) {
            stmt.bindString(7, smallMark);
        }

        String treeRace = entity.getTreeRace();
        if (treeRace != null) {
            stmt.bindString(8, treeRace);
        }

        String areaNo = entity.getAreaNo();
        if (areaNo != null) {
            stmt.bindString(9, areaNo);
        }

        String landArea = entity.getLandArea();
        if (landArea != null) {
            stmt.bindString(10, landArea);
        }

        String detectionArea = entity.getDetectionArea();
        if (detectionArea != null) {
            stmt.bindString(11, detectionArea);
        }

        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(12, shouldMonitorArea);
        }
        // Index 13 matches ordinal 12 of MonitorCoverRatio, as in the other overload.
        stmt.bindDouble(13, entity.getMonitorCoverRatio());

        String rabbitNum = entity.getRabbitNum();
        if (rabbitNum != null) {
            stmt.bindString(14, rabbitNum);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(15, lng);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(16, lat);
        }

        String damagedRate = entity.getDamagedRate();
        if (damagedRate != null) {
            stmt.bindString(17, damagedRate);
        }

        String damageDead = entity.getDamageDead();
        if (damageDead != null) {
            stmt.bindString(18, damageDead);
        }

        String surveyPersonnel = entity.getSurveyPersonnel();
        if (surveyPersonnel != null) {
            stmt.bindString(19, surveyPersonnel);
        }

        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            stmt.bindString(20, surveyTime);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(21, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, 0 for a plain query; a stored
        // _id is never NULL because SQLite fills in the rowid.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExRabbitSheetDao readEntity(Cursor cursor, int offset) {
        // Builds a new sheet by passing the 21 columns by position to the full constructor, so
        // this order must match its parameters. Every nullable column goes through isNull first,
        // because getLong and getDouble return primitives and cannot give null.
        ExRabbitSheetDao entity = new ExRabbitSheetDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // area
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // town
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // village
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // smallMark
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // treeRace
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // areaNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // landArea
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // detectionArea
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shouldMonitorArea
                cursor.getDouble(offset + 12), // monitorCoverRatio
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rabbitNum
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lng
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lat
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // damagedRate
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // damageDead
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // surveyPersonnel
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // surveyTime
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExRabbitSheetDao entity, int offset) {
        // Refreshes an existing instance in place and overwrites all 21 fields, so unsaved changes
        // are lost and NULL columns set fields back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL USER_ID gives a null userId rather than 0 because of the isNull test.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTown(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVillage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSmallMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTreeRace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAreaNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLandArea(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDetectionArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShouldMonitorArea(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getDouble is called without an isNull test because the NOT NULL column always holds a
        // value.
        entity.setMonitorCoverRatio(cursor.getDouble(offset + 12));
        entity.setRabbitNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLng(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLat(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDamagedRate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDamageDead(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSurveyPersonnel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSurveyTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // The JSON text is copied as is; nothing here parses it.
        entity.setJson(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExRabbitSheetDao entity, long rowId) {
        // Called by the base class after an insert; it copies the rowid into the sheet so that
        // later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExRabbitSheetDao entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExRabbitSheetDao entity) {
        // The entity must be non-null here; a null id means the sheet has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the rowid back through updateKeyAfterInsert
        // after each insert.
        return true;
    }

}
