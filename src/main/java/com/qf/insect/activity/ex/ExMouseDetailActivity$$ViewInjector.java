/*
 * Binds each view field of ExMouseDetailActivity to its view and later clears those fields again.
 * inject looks up every id through the Finder on the given source, casts the result to the field's
 * declared type and assigns it. reset sets the same fields back to null. The field list here
 * mirrors the @InjectView fields of the activity, so a field added, removed or retyped there needs
 * a matching line in both methods.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

/**
 * ButterKnife finds this class at runtime from the target's class name plus the $$ViewInjector
 * suffix, so its name and package must stay paired with the activity.
 */
public class ExMouseDetailActivity$$ViewInjector
{
   /**
    * Every lookup is required: findRequiredView throws when the id is not found in source, and the
    * quoted text names the field in that error message. A view whose class differs from the
    * field's type fails at the cast instead. For an activity, source is the activity itself.
    */
   public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExMouseDetailActivity target, Object source)
   {
      target.tvLng = (TextView)finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
      target.tvLat = (TextView)finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
      target.tvDistrict = (TextView)finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
      target.tvTown = (TextView)finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
      target.tvVillage = (TextView)finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
      target.tvSmallMark = (TextView)finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
      target.tvTreeRace = (TextView)finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
      target.tvStandardMarkArea = (TextView)finder.findRequiredView(source, R.id.tv_standardMarkArea, "field 'tvStandardMarkArea'");
      target.tvMonitorArea = (TextView)finder.findRequiredView(source, R.id.tv_monitor_area, "field 'tvMonitorArea'");
      target.tvShouldMonitorArea = (TextView)finder.findRequiredView(source, R.id.tv_should_monitor_area, "field 'tvShouldMonitorArea'");
      target.tvMonitorCoverRatio = (TextView)finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
      target.tvMouseDensity = (TextView)finder.findRequiredView(source, R.id.tv_mouseDensity, "field 'tvMouseDensity'");
      target.tvDamagedRate = (TextView)finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
      target.tvDamagedDeath = (TextView)finder.findRequiredView(source, R.id.tv_damagedDeath, "field 'tvDamagedDeath'");
      // The only RecyclerView binding; the activity sets its layout manager and adapter after
      // injection has run.
      target.recyclerview = (RecyclerView)finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
      target.tvLoadMore = (TextView)finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
      // layoutLoadMore is the row the activity hides once no samples remain to append.
      target.layoutLoadMore = (RelativeLayout)finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
      target.tvSmallMarkSum = (TextView)finder.findRequiredView(source, R.id.tv_smallMark_sum, "field 'tvSmallMarkSum'");
      target.tvHolesNum = (TextView)finder.findRequiredView(source, R.id.tv_holesNum, "field 'tvHolesNum'");
      target.tvCaveNum = (TextView)finder.findRequiredView(source, R.id.tv_caveNum, "field 'tvCaveNum'");
      target.tvFemaleNum = (TextView)finder.findRequiredView(source, R.id.tv_femaleNum, "field 'tvFemaleNum'");
      target.tvMaleNum = (TextView)finder.findRequiredView(source, R.id.tv_maleNum, "field 'tvMaleNum'");
      target.tvCatchingNum = (TextView)finder.findRequiredView(source, R.id.tv_catchingNum, "field 'tvCatchingNum'");
      target.tvVerminNum = (TextView)finder.findRequiredView(source, R.id.tv_verminNum, "field 'tvVerminNum'");
      target.tvDamageYes = (TextView)finder.findRequiredView(source, R.id.tv_damageYes, "field 'tvDamageYes'");
      target.tvDeathYes = (TextView)finder.findRequiredView(source, R.id.tv_deathYes, "field 'tvDeathYes'");
      target.tvSurveyPersonnel = (TextView)finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
      target.tvSurveyTime = (TextView)finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
      target.tvWorkPhoto = (TextView)finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
      // Each photo row is bound apart from its count TextView because the whole row is the click
      // target, while the TextView only shows how many photos there are.
      target.layoutWorkPhoto = (RelativeLayout)finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
      target.tvInsectPhoto = (TextView)finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
      target.layoutInsectPhoto = (RelativeLayout)finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
   }

   /**
    * Nulls every field that inject set, in the same order, so the target no longer holds its
    * views. Any use of these fields after reset throws NullPointerException.
    */
   public static void reset(com.qf.insect.activity.ex.ExMouseDetailActivity target)
   {
      target.tvLng = null;
      target.tvLat = null;
      target.tvDistrict = null;
      target.tvTown = null;
      target.tvVillage = null;
      target.tvSmallMark = null;
      target.tvTreeRace = null;
      target.tvStandardMarkArea = null;
      target.tvMonitorArea = null;
      target.tvShouldMonitorArea = null;
      target.tvMonitorCoverRatio = null;
      target.tvMouseDensity = null;
      target.tvDamagedRate = null;
      target.tvDamagedDeath = null;
      target.recyclerview = null;
      target.tvLoadMore = null;
      target.layoutLoadMore = null;
      target.tvSmallMarkSum = null;
      target.tvHolesNum = null;
      target.tvCaveNum = null;
      target.tvFemaleNum = null;
      target.tvMaleNum = null;
      target.tvCatchingNum = null;
      target.tvVerminNum = null;
      target.tvDamageYes = null;
      target.tvDeathYes = null;
      target.tvSurveyPersonnel = null;
      target.tvSurveyTime = null;
      target.tvWorkPhoto = null;
      target.layoutWorkPhoto = null;
      target.tvInsectPhoto = null;
      target.layoutInsectPhoto = null;
   }
}
