/*
 * Shows date-range presets as a list of checkable rows, one per period type, and passes taps to a
 * presenter built with this view. addPreset adds a row and indexes it by type, setSelection walks
 * that index, and clearPresets empties both the index and the layout.
 */
package com.galnovel.ui.filter.usage.daterange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galnovel.model.usage.daterange.DatePeriod;
import com.galnovel.model.usage.daterange.DatePeriodType;
import com.galnovel.view.filter.SelteTroRelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class DateRangePresetList extends LinearLayout implements SelteTroListView {
  private Map<DatePeriodType, SelteTroRelativeLayout> presets = new LinkedHashMap<>();
  /**
   * Built during field initialization, which runs after the LinearLayout constructor has finished.
   */
  private final DateRangePresetPresenter presenter = new DateRangePresenter(this);
  private LayoutInflater inflater;

  public DateRangePresetList(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateRangePresetList(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DateRangePresetList(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void clearPresets() {
    presets.clear();
    // Removes every child view, including any that were not added through addPreset.
    removeViews(0, getChildCount());
  }

  @Override public void addPreset(DatePeriod preset, boolean checked) {
    if (inflater == null) {
      inflater = LayoutInflater.from(getContext());
    }
    final DatePeriodType type = preset.getPeriodType();
    SelteTroRelativeLayout presetLayout = new SelteTroRelativeLayout(getContext());
    presetLayout.setSelteTroName(preset.getPeriodLength());
    presetLayout.setSelteTroDetail(preset.getRangeLabel());
    presetLayout.setChecked(checked);
    presetLayout.setTag(preset);
    // Only the period type reaches the presenter; the DatePeriod itself stays in the row's tag.
    presetLayout.setOnClickListener(v -> {
      presenter.onPresetClicked(type);
    });

    // A repeated type replaces the map entry, so setSelection afterwards reaches only the newer
    // row.
    presets.put(type, presetLayout);
    addView(presetLayout);
  }

  public void updatePresets(DateRangeFilter filter, DatePeriodType savedDateType,
      DatePeriod dateRange) {
    presenter.updatePresets(filter, savedDateType, dateRange);
  }

  @Override public void setSelection(DatePeriodType datePeriodType) {
    for (DatePeriodType type :  presets.keySet()) {
      // Checks the row with the matching type and unchecks every other one; a type with no row
      // leaves all rows unchecked.
      presets.get(type).setChecked(type == datePeriodType);
    }
  }
}
