/*
 * Fills the three bound fields of a SelteTroRelativeLayout by finding each child of the source
 * view by id, then unbind sets them back to null. findRequiredViewAsType fails when an id is
 * absent or has the wrong type, and the quoted field name goes into that error.
 */
package com.galnovel.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.R;

import com.galnovel.view.font.CheckableIconView;

public class SelteTroRelativeLayout_ViewBinding implements Unbinder {
  private SelteTroRelativeLayout target;

  public SelteTroRelativeLayout_ViewBinding(SelteTroRelativeLayout target, View source) {
    this.target = target;

    target.tvSelteTroPeriodName = Utils.findRequiredViewAsType(source, R.id.tv_date_range_period_name, "field 'tvSelteTroPeriodName'", TextView.class);
    target.tvSelteTroPeriodValue = Utils.findRequiredViewAsType(source, R.id.tv_date_range_period_value, "field 'tvSelteTroPeriodValue'", TextView.class);
    target.ivSelteTroPeriodCheck = Utils.findRequiredViewAsType(source, R.id.iv_date_range_check, "field 'ivSelteTroPeriodCheck'", CheckableIconView.class);
  }

  @Override
  public void unbind() {
    SelteTroRelativeLayout target = this.target;
    // Unbinding works once only, because target is cleared just below and any second call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelteTroPeriodName = null;
    target.tvSelteTroPeriodValue = null;
    target.ivSelteTroPeriodCheck = null;
  }
}
