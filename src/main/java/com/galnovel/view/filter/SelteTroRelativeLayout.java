/*
 * Row view that inflates a date-preset layout into itself and forwards its setters to a check
 * icon, a name label and a value label. Every constructor chains down to the four-argument one,
 * which calls init, so the child views are inflated and bound before any setter can be reached.
 */
package com.galnovel.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.R;

import com.galnovel.view.font.CheckableIconView;

public class SelteTroRelativeLayout extends RelativeLayout {

    @BindView(R.id.iv_date_range_check)
    CheckableIconView ivSelteTroPeriodCheck;
    @BindView(R.id.tv_date_range_period_name)
    TextView tvSelteTroPeriodName;
    @BindView(R.id.tv_date_range_period_value)
    TextView tvSelteTroPeriodValue;


    public SelteTroRelativeLayout(Context context) {
        this(context, null);
    }

    public SelteTroRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelteTroRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SelteTroRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_date_preset, this, true);
        // Binding must follow inflation, since the bound fields are looked up by id among the
        // children that were just attached to this view.
        ButterKnife.bind(this);
    }

    public void setChecked(boolean checked) {
        ivSelteTroPeriodCheck.setChecked(checked);
    }

    public void setSelteTroDetail(String value) {
        tvSelteTroPeriodValue.setText(value);
    }


    /**
     * The argument is a string resource id, which goes to TextView.setText(int), not a number
     * shown as text.
     */
    public void setSelteTroName(int name) {
        tvSelteTroPeriodName.setText(name);
    }


}
