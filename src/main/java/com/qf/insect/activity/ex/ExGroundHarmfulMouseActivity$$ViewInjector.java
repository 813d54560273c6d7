/*
 * Binds the views of the rodent survey layout to the matching fields of
 * ExGroundHarmfulMouseActivity and wires the clickable ones back to its single click handler.
 * inject looks up each view by resource id, casts it to the field's declared type and stores it.
 * Eight of the views also get a listener that forwards the click to target.onViewClicked, which
 * then switches on the view id. reset clears all twenty-six fields so the activity no longer holds
 * the views.
 */
package com.qf.insect.activity.ex;

import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExGroundHarmfulMouseActivity$$ViewInjector {
    /**
     * Views are found under source through the finder, so the same code works for whichever root
     * is passed in. findRequiredView fails when the id is absent from the layout, and the quoted
     * text names the field and method in that failure message. A view of a different class than
     * the field makes the cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExGroundHarmfulMouseActivity target, Object source) {
        target.tvExLatLon = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
        // For a clickable view the local is kept after assignment so the listener can be attached
        // to the same instance; the variable is reused for every such view below.
        View view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
        target.tvExLatLonUpdate = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    // The anonymous listener captures target, which is why the parameter is final;
                    // every click listener in this method forwards to the same onViewClicked.
                    @Override
                    public void onClick(android.view.View p0) {
                        // Passing the clicked view lets onViewClicked tell the buttons apart by
                        // getId().
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_ex_ground_mouse, "field 'tvExGroundMouse' and method 'onViewClicked'");
        target.tvExGroundMouse = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // These four region and plot-number inputs use the custom cursor edit text type, so the
        // layout must declare that class for each id or the cast fails.
        target.etExGroundMouseQq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_qq, "field 'etExGroundMouseQq'");
        target.etExGroundMouseXzc = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_xzc, "field 'etExGroundMouseXzc'");
        target.etExGroundMouseCgq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_cgq, "field 'etExGroundMouseCgq'");
        target.etExGroundMouseXbh = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_xbh, "field 'etExGroundMouseXbh'");
        view = finder.findRequiredView(source, R.id.tv_ex_ground_mouse_sz, "field 'tvExGroundMouseSz' and method 'onViewClicked'");
        target.tvExGroundMouseSz = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The plot-area and monitored-area inputs also use the custom edit text; beforeUpload
        // later parses both as whole numbers.
        target.etExGroundMouseBzdmjm = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_bzdmjm, "field 'etExGroundMouseBzdmjm'");
        target.etExGroundMouseDetect = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_detect, "field 'etExGroundMouseDetect'");
        target.tvExGroundMouseDensity = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ground_mouse_density, "field 'tvExGroundMouseDensity'");
        target.tvExGroundMouseSeedlingHarm = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ground_mouse_seedling_harm, "field 'tvExGroundMouseSeedlingHarm'");
        target.tvExGroundMouseSeedlingDead = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ground_mouse_seedling_dead, "field 'tvExGroundMouseSeedlingDead'");
        // Holds the survey-day rows; the activity attaches its adapter after injection, in
        // initAdapter.
        target.rvExGroundMouse = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_ex_ground_mouse, "field 'rvExGroundMouse'");
        view = finder.findRequiredView(source, R.id.tv_ex_ground_mouse_add_item, "field 'tvExGroundMouseAddItem' and method 'onViewClicked'");
        target.tvExGroundMouseAddItem = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvExSurveyPerson = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
        target.tvExSurveyDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
        target.tvExXcgzz = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
        // The site-photo and pest-photo counters below are clickable; their handler opens the
        // image picker.
        view = finder.findRequiredView(source, R.id.tv_ex_mouse_site, "field 'tvExMouseSite' and method 'onViewClicked'");
        target.tvExMouseSite = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvExCtzpTag = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
        view = finder.findRequiredView(source, R.id.tv_ex_mouse_bug, "field 'tvExMouseBug' and method 'onViewClicked'");
        target.tvExMouseBug = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_ex_ground_mouse_sheet, "field 'tvExGroundMouseSheet' and method 'onViewClicked'");
        target.tvExGroundMouseSheet = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Bound only as a field, with no listener; the activity uses it as the anchor when showing
        // the species popup.
        target.rlExRouteRecordSheet = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
        // The cache button shares the handler with the submit button above; onViewClicked routes
        // the two to different save paths.
        view = finder.findRequiredView(source, R.id.tv_ex_ground_mouse_sheet_cache, "field 'tvExGroundMouseSheetCache' and method 'onViewClicked'");
        target.tvExGroundMouseSheetCache = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvExGroundMouseYsfgl = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ground_mouse_ysfgl, "field 'tvExGroundMouseYsfgl'");
        // Unlike the other area inputs this one is bound as a plain EditText, matching the field's
        // declared type in the activity.
        target.etExGroundMouseYsmjm = (android.widget.EditText) finder.findRequiredView(source, R.id.et_ex_ground_mouse_ysmjm, "field 'etExGroundMouseYsmjm'");
    }

    /**
     * Sets each bound field back to null; listeners already attached to the views are not removed
     * here, only the references the activity holds.
     */
    public static void reset(com.qf.insect.activity.ex.ExGroundHarmfulMouseActivity target) {
        target.tvExLatLon = null;
        target.tvExLatLonUpdate = null;
        target.tvExGroundMouse = null;
        target.etExGroundMouseQq = null;
        target.etExGroundMouseXzc = null;
        target.etExGroundMouseCgq = null;
        target.etExGroundMouseXbh = null;
        target.tvExGroundMouseSz = null;
        target.etExGroundMouseBzdmjm = null;
        target.etExGroundMouseDetect = null;
        target.tvExGroundMouseDensity = null;
        target.tvExGroundMouseSeedlingHarm = null;
        target.tvExGroundMouseSeedlingDead = null;
        target.rvExGroundMouse = null;
        target.tvExGroundMouseAddItem = null;
        target.tvExSurveyPerson = null;
        target.tvExSurveyDate = null;
        target.tvExXcgzz = null;
        target.tvExMouseSite = null;
        target.tvExCtzpTag = null;
        target.tvExMouseBug = null;
        target.tvExGroundMouseSheet = null;
        target.rlExRouteRecordSheet = null;
        target.tvExGroundMouseSheetCache = null;
        target.tvExGroundMouseYsfgl = null;
        target.etExGroundMouseYsmjm = null;
    }
}
