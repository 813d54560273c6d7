/*
 * Checks the local survey drafts through the controllers that getInstance(context) hands out, with
 * Robolectric's application as the context. These cover insect sheets and their photos, params,
 * and rabbit and zokor sheets. Every test starts by deleting all rows of those five tables, so
 * counts begin at zero. Insert returns the new row's id; select-by-id calls take that id as a
 * string, and photos keep it as fromId to point at their sheet.
 */
package com.qf.insect.db;

import android.content.Context;

import com.qf.insect.model.ex.ExChSheetDao;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExMouseSheetDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExRabbitSheetDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The survey module's local drafts, through the db/ controllers as the survey screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyDraftTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ExChSheetController.getInstance(context).deleteAll();
        ExChSheetPhotoController.getInstance(context).deleteAll();
        ExParamController.getInstance(context).deleteAll();
        ExRabbitSheetController.getInstance(context).deleteAll();
        ExMouseSheetController.getInstance(context).deleteAll();
    }

    /**
     * Builds a sheet that differs only in owner and survey time; the other values are checked
     * after the sheet is read back.
     */
    private static ExChSheetDao insectSheet(long userId, String surveyTime) {
        ExChSheetDao sheet = new ExChSheetDao();
        sheet.setUserId(userId);
        sheet.setLng(116.4);
        sheet.setLat(39.9);
        sheet.setTown("东城");
        sheet.setSurveyTime(surveyTime);
        sheet.setSampleJson("[{\"num\":3}]");
        sheet.setMonitorCoverRatio(0.5);
        return sheet;
    }

    /**
     * fromType is 0 for every photo here; type tells the photos of one sheet apart, e.g. 0 for
     * /pest.jpg and 1 for /site.jpg.
     */
    private static ExChSheetPhotoDao photo(long fromId, int type, String image) {
        ExChSheetPhotoDao photo = new ExChSheetPhotoDao();
        photo.setFromId(fromId);
        photo.setFromType(0);
        photo.setType(type);
        photo.setImage(image);
        return photo;
    }

    @Test
    public void insectSheetWithPhotosIsSavedListedReadUpdatedAndDeleted() {
        ExChSheetController sheets = ExChSheetController.getInstance(context);
        ExChSheetPhotoController photos = ExChSheetPhotoController.getInstance(context);
        // User 7 gets two sheets and user 8 gets one; the newer sheet gets two photos and the
        // older sheet gets one.
        long older = sheets.insert(insectSheet(7, "2026-05-01"));
        long newer = sheets.insert(insectSheet(7, "2026-06-01"));
        sheets.insert(insectSheet(8, "2026-07-01"));
        photos.insert(photo(newer, 0, "/pest.jpg"));
        photos.insert(photo(newer, 1, "/site.jpg"));
        photos.insert(photo(older, 0, "/other.jpg"));

        List<ExChSheetDao> all = sheets.selectAll();
        // The first row listed is the one inserted last, which also has the latest survey time.
        assertEquals("2026-07-01", all.get(0).getSurveyTime());
        assertEquals(2, sheets.selectByUserId("7").size());

        ExChSheetDao read = sheets.selectById(newer + "");
        // Longitude is a double here, so it is compared with a 1e-9 tolerance.
        assertEquals(116.4, read.getLng(), 1e-9);
        assertEquals("[{\"num\":3}]", read.getSampleJson());
        read.setTown("西城");
        // update writes back the entity just read, which keeps its id.
        sheets.update(read);
        assertEquals("西城", sheets.selectById(newer + "").getTown());
        assertEquals(2, photos.selectById(newer, 0).size());

        // With type 1 given, only /site.jpg is removed; the type-0 photo of the same sheet stays.
        photos.deleteByFromId(newer + "", 0, 1);
        List<ExChSheetPhotoDao> left = photos.selectById(newer, 0);
        assertEquals(1, left.size());
        assertEquals("/pest.jpg", left.get(0).getImage());

        // The sheet and its photos are removed by separate calls, and the older sheet's photo is
        // still there afterwards.
        sheets.deleteById(newer);
        photos.deleteByFromId(newer + "");
        // selectById gives null for a deleted id rather than throwing.
        assertNull(sheets.selectById(newer + ""));
        assertEquals(0, photos.selectById(newer, 0).size());
        assertEquals(1, photos.selectById(older, 0).size());
    }

    @Test
    public void paramsAreSelectedAndDeletedByType() {
        ExParamController params = ExParamController.getInstance(context);
        // There are two rows of type 1 and one row each of types 2 and 9, so deleting type 1
        // leaves 4 − 2 = 2.
        String[][] rows = {{"落叶松", "1"}, {"油松", "1"}, {"天然林", "2"}, {"幼虫", "9"}};
        for (String[] row : rows) {
            ExParamDao param = new ExParamDao();
            param.setName(row[0]);
            param.setType(Integer.parseInt(row[1]));
            params.insert(param);
        }
        assertEquals(2, params.selectByType("1").size());
        params.deleteByType(1);
        assertEquals(0, params.selectByType("1").size());
        assertEquals(2, params.selectAll().size());
        params.deleteAll();
        assertEquals(0, params.selectAll().size());
    }

    @Test
    public void rabbitAndZokorSheetsKeepTheirFields() {
        ExRabbitSheetController rabbits = ExRabbitSheetController.getInstance(context);
        ExRabbitSheetDao rabbit = new ExRabbitSheetDao();
        rabbit.setUserId(3L);
        rabbit.setMonitorCoverRatio(0.75);
        // Unlike the insect sheet, the rabbit sheet keeps its longitude as a string.
        rabbit.setLng("116.1");
        rabbit.setSurveyTime("2026-01-02");
        rabbit.setJson("[]");
        long rabbitId = rabbits.insert(rabbit);
        ExRabbitSheetDao readRabbit = rabbits.selectById(rabbitId + "");
        assertEquals(0.75, readRabbit.getMonitorCoverRatio(), 1e-9);
        assertEquals("116.1", readRabbit.getLng());
        assertEquals(1, rabbits.selectByUserId("3").size());

        ExMouseSheetController zokors = ExMouseSheetController.getInstance(context);
        ExMouseSheetDao zokor = new ExMouseSheetDao();
        zokor.setUserId(3L);
        zokor.setInvestigationName("样地一");
        // The zokor record is JSON text that is stored and read back unchanged.
        zokor.setRecord("[{\"hole\":2}]");
        long zokorId = zokors.insert(zokor);
        assertEquals("[{\"hole\":2}]", zokors.selectById(zokorId + "").getRecord());
        // Deleting the only zokor row leaves the table empty.
        zokors.deleteById(zokorId);
        assertEquals(0, zokors.selectAll().size());
    }
}
