/*
 * Maps ExGroundMouseSheetDao objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id stored in the "_id" column. The Properties class, the CREATE TABLE statement,
 * the two bind methods and the read methods all rely on one fixed order of thirty columns, so any
 * column added or moved must change in each of them at the same position. On write, bindValues
 * copies entity fields into statement parameters at column position plus one. On read, readEntity
 * pulls the same columns from a cursor, starting at an offset the caller gives. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "EX_GROUND_MOUSE_SHEET_DAO".
*/
public class ExGroundMouseSheetDaoDao extends AbstractDao<ExGroundMouseSheetDao, Long> {

    /**
     * Table name used when the base class builds queries; it must match the literal name in
     * createTable and dropTable, which repeat the string rather than reading this constant.
     */
    public static final String TABLENAME = "EX_GROUND_MOUSE_SHEET_DAO";

    /**
     * Properties of entity ExGroundMouseSheetDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal equals the column's position in createTable and its cursor
         * offset, and is one less than its bind index. Only Id is marked as primary key, and its
         * column is "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long rather than long, so a missing user id is stored as SQL NULL instead of a number.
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
        /**
         * Coordinates are kept as text, so the stored value is exactly the string given, with no
         * numeric rounding by the database.
         */
        public final static Property Longitude = new Property(10, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(11, String.class, "latitude", false, "LATITUDE");
        public final static Property InvestigationName = new Property(12, String.class, "investigationName", false, "INVESTIGATION_NAME");
        public final static Property DamagedRate = new Property(13, String.class, "damagedRate", false, "DAMAGED_RATE");
        public final static Property DamagedDeath = new Property(14, String.class, "damagedDeath", false, "DAMAGED_DEATH");
        public final static Property SurveyPersonnel = new Property(15, String.class, "surveyPersonnel", false, "SURVEY_PERSONNEL");
        /**
         * Stored as text, so queries order it by characters rather than by time unless every
         * string uses one fixed layout.
         */
        public final static Property SurveyTime = new Property(16, String.class, "surveyTime", false, "SURVEY_TIME");
        /**
         * The count fields from here on are Strings stored as TEXT, so ordering and comparisons on
         * them follow text rules: "10" sorts before "9".
         */
        public final static Property HolesNum = new Property(17, String.class, "holesNum", false, "HOLES_NUM");
        public final static Property CaveNum = new Property(18, String.class, "caveNum", false, "CAVE_NUM");
        public final static Property CatchingNum = new Property(19, String.class, "catchingNum", false, "CATCHING_NUM");
        public final static Property FemaleNum = new Property(20, String.class, "femaleNum", false, "FEMALE_NUM");
        public final static Property MaleNum = new Property(21, String.class, "maleNum", false, "MALE_NUM");
        public final static Property VerminNum = new Property(22, String.class, "verminNum", false, "VERMIN_NUM");
        public final static Property DamageYes = new Property(23, String.class, "damageYes", false, "DAMAGE_YES");
        public final static Property DamageNo = new Property(24, String.class, "damageNo", false, "DAMAGE_NO");
        public final static Property DeathYes = new Property(25, String.class, "deathYes", false, "DEATH_YES");
        public final static Property DeathNo = new Property(26, String.class, "deathNo", false, "DEATH_NO");
        public final static Property Record = new Property(27, String.class, "record", false, "RECORD");
        public final static Property ShouldMonitorArea = new Property(28, String.class, "shouldMonitorArea", false, "SHOULD_MONITOR_AREA");
        /**
         * The only primitive property; its column is REAL NOT NULL, and both bind and read handle
         * it without null checks.
         */
        public final static Property MonitorCoverRatio = new Property(29, double.class, "monitorCoverRatio", false, "MONITOR_COVER_RATIO");
    }


    /**
     * Builds the DAO from a table configuration alone, without a session.
     */
    public ExGroundMouseSheetDaoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the owning DaoSession to the base class.
     */
    public ExGroundMouseSheetDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 29. Declaring "_id" INTEGER PRIMARY KEY makes
        // it the SQLite rowid, and AUTOINCREMENT keeps ids of deleted rows from being handed out
        // again. Every column but the last accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_GROUND_MOUSE_SHEET_DAO\" (" +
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
                "\"HOLES_NUM\" TEXT," + // 17: holesNum
                "\"CAVE_NUM\" TEXT," + // 18: caveNum
                "\"CATCHING_NUM\" TEXT," + // 19: catchingNum
                "\"FEMALE_NUM\" TEXT," + // 20: femaleNum
                "\"MALE_NUM\" TEXT," + // 21: maleNum
                "\"VERMIN_NUM\" TEXT," + // 22: verminNum
                "\"DAMAGE_YES\" TEXT," + // 23: damageYes
                "\"DAMAGE_NO\" TEXT," + // 24: damageNo
                "\"DEATH_YES\" TEXT," + // 25: deathYes
                "\"DEATH_NO\" TEXT," + // 26: deathNo
                "\"RECORD\" TEXT," + // 27: record
                "\"SHOULD_MONITOR_AREA\" TEXT," + // 28: shouldMonitorArea
                "\"MONITOR_COVER_RATIO\" REAL NOT NULL );"); // 29: monitorCoverRatio
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails with an SQL error; with true it does
        // nothing. All rows in the table are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_GROUND_MOUSE_SHEET_DAO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Parameter n carries the column with
     * ordinal n - 1, so Town, ordinal 3, goes to parameter 4. Each nullable field is bound only
     * when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExGroundMouseSheetDao entity) {
        // Clearing first resets every parameter to NULL; because null fields are skipped below
        // rather than bound, a reused statement would otherwise keep the previous entity's value
        // in those slots.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next row id; a non-null
        // id is written as the key exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Long is unboxed by bindLong only after the null check, so a null user id never
        // throws here.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // From here to parameter 29 every field is a String bound with bindString, again only when
        // non-null.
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
 
        String holesNum = entity.getHolesNum();
        if (holesNum != null) {
            stmt.bindString(18, holesNum);
        }
 
        String caveNum = entity.getCaveNum();
        if (caveNum != null) {
            stmt.bindString(19, caveNum);
        }
 
        String catchingNum = entity.getCatchingNum();
        if (catchingNum != null) {
            stmt.bindString(20, catchingNum);
        }
 
        String femaleNum = entity.getFemaleNum();
        if (femaleNum != null) {
            stmt.bindString(21, femaleNum);
        }
 
        String maleNum = entity.getMaleNum();
        if (maleNum != null) {
            stmt.bindString(22, maleNum);
        }
 
        String verminNum = entity.getVerminNum();
        if (verminNum != null) {
            stmt.bindString(23, verminNum);
        }
 
        String damageYes = entity.getDamageYes();
        if (damageYes != null) {
            stmt.bindString(24, damageYes);
        }
 
        String damageNo = entity.getDamageNo();
        if (damageNo != null) {
            stmt.bindString(25, damageNo);
        }
 
        String deathYes = entity.getDeathYes();
        if (deathYes != null) {
            stmt.bindString(26, deathYes);
        }
 
        String deathNo = entity.getDeathNo();
        if (deathNo != null) {
            stmt.bindString(27, deathNo);
        }
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(28, record);
        }
 
        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(29, shouldMonitorArea);
        }
        // Bound with no null check because the getter yields a primitive double and the column is
        // NOT NULL; it must stay parameter 30, the last one.
        stmt.bindDouble(30, entity.getMonitorCoverRatio());
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement. The two
     * must bind identical indexes, or one write path would store values in the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExGroundMouseSheetDao entity) {
        // Needed for the same reason as in the other overload: skipped null fields must not
        // inherit the previous entity's bindings.
        stmt.clearBindings();
 
        // Parameter 1, the key; left NULL when the entity has no id yet.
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
 
        String holesNum = entity.getHolesNum();
        if (holesNum != null) {
            stmt.bindString(18, holesNum);
        }
 
        String caveNum = entity.getCaveNum();
        if (caveNum != null) {
            stmt.bindString(19, caveNum);
        }
 
        String catchingNum = entity.getCatchingNum();
        if (catchingNum != null) {
            stmt.bindString(20, catchingNum);
        }
 
        String femaleNum = entity.getFemaleNum();
        if (femaleNum != null) {
            stmt.bindString(21, femaleNum);
        }
 
        String maleNum = entity.getMaleNum();
        if (maleNum != null) {
            stmt.bindString(22, maleNum);
        }
 
        String verminNum = entity.getVerminNum();
        if (verminNum != null) {
            stmt.bindString(23, verminNum);
        }
 
        String damageYes = entity.getDamageYes();
        if (damageYes != null) {
            stmt.bindString(24, damageYes);
        }
 
        String damageNo = entity.getDamageNo();
        if (damageNo != null) {
            stmt.bindString(25, damageNo);
        }
 
        String deathYes = entity.getDeathYes();
        if (deathYes != null) {
            stmt.bindString(26, deathYes);
        }
 
        String deathNo = entity.getDeathNo();
        if (deathNo != null) {
            stmt.bindString(27, deathNo);
        }
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(28, record);
        }
 
        String shouldMonitorArea = entity.getShouldMonitorArea();
        if (shouldMonitorArea != null) {
            stmt.bindString(29, shouldMonitorArea);
        }
        // Parameter 30, bound unconditionally, matching the other overload.
        stmt.bindDouble(30, entity.getMonitorCoverRatio());
    }

    /**
     * Reads only the primary key. The offset is the index of this entity's first column in the
     * cursor row, nonzero when other columns come before them; with offset 5, _id is read from
     * column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL column becomes a null Long instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. Constructor arguments follow column order, so
     * column offset + k becomes argument k; with offset 0, column 9 feeds mouseDensity.
     */
    @Override
    public ExGroundMouseSheetDao readEntity(Cursor cursor, int offset) {
        // Every nullable column is tested with isNull first so SQL NULL becomes Java null; only
        // monitorCoverRatio, declared NOT NULL, is read directly.
        ExGroundMouseSheetDao entity = new ExGroundMouseSheetDao(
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
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // holesNum
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // caveNum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // catchingNum
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // femaleNum
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // maleNum
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // verminNum
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // damageYes
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // damageNo
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // deathYes
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // deathNo
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // record
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shouldMonitorArea
            cursor.getDouble(offset + 29) // monitorCoverRatio
        );
        // The new object is returned as built; this method keeps no reference to it.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of creating one. Fields
     * are replaced even with null where the column is NULL, and the offset works as in the other
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ExGroundMouseSheetDao entity, int offset) {
        // The id is replaced too, so after this call the entity carries the key of the row read,
        // not whatever it held before.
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
        entity.setHolesNum(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCaveNum(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCatchingNum(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFemaleNum(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMaleNum(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVerminNum(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDamageYes(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDamageNo(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeathYes(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDeathNo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRecord(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShouldMonitorArea(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Last column, offset + 29, read without a null check as in the constructor path.
        entity.setMonitorCoverRatio(cursor.getDouble(offset + 29));
     }
    
    /**
     * Receives the row id SQLite returned for the insert. Because "_id" is INTEGER PRIMARY KEY,
     * that row id is the key: an insert with a null id that lands in row 7 sets id to 7 and
     * returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(ExGroundMouseSheetDao entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts null: a null entity yields a null key rather than an exception, and an entity with
     * no id also yields null.
     */
    @Override
    public Long getKey(ExGroundMouseSheetDao entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on entity directly, so callers must pass a non-null
     * entity; true means the entity already carries an id.
     */
    @Override
    public boolean hasKey(ExGroundMouseSheetDao entity) {
        return entity.getId() != null;
    }

    /**
     * Always true; the entity's setters are what readEntity into an existing instance and
     * updateKeyAfterInsert use to change it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
