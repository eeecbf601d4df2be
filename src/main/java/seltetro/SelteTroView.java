/*
 * Custom RelativeLayout whose constructors all funnel into the four-argument one. That constructor
 * calls the superclass and then inflates SelteTroBinding with this view as parent, so binding is
 * set before any setter runs. The setters write straight to the bound checkbox and two text views.
 */
package seltetro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.ui.bindings.SelteTroBinding;

/**
 * A row view whose children come from SelteTroBinding, inflated into this layout.
 */
public class SelteTroView extends RelativeLayout {
    private SelteTroBinding binding;

    public SelteTroView(final Context context) {
        this(context, null);
    }

    public SelteTroView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelteTroView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelteTroView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = SelteTroBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setChecked(boolean isChecked) {
        binding.checkBox.setChecked(isChecked);
    }

    public void setSelteTroDetail(String presetDetail) {
        binding.presetDetail.setText(presetDetail);
    }

    /**
     * Takes a string resource id, not text. setText(int) resolves it and throws
     * Resources.NotFoundException for an id that is not a string resource.
     */
    public void setSelteTroName(int presetName) {
        binding.presetName.setText(presetName);
    }
}
