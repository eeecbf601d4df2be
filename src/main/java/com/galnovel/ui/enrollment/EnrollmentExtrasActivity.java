/*
 * Collects a full name, email and passcode during enrollment, with a presenter deciding which
 * fields show, which are required and which errors appear. The EnrollmentState arrives in the
 * "enrollment" intent extra and goes back under the same key with RESULT_OK. A submit click goes
 * to the presenter, which calls submitForm to read the trimmed text of every field and receives it
 * through submitFields. Back presses are only logged, so back does not close the screen.
 */
package com.galnovel.ui.enrollment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.shared.LayoutIds;
import app.shared.R2;
import app.shared.StringIds;

import c.d.b.c.h_2;

import com.google.android.material.textfield.TextInputLayout;
import com.galnovel.manager.activation.EnrollmentState;
import com.galnovel.manager.activation.EnrollmentUserExtras.ExtraFieldKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EnrollmentExtrasActivity extends BaseActivity implements EnrollmentView {

    @BindView(R2.id.til_full_name)
    TextInputLayout nameView;
    @BindView(R2.id.til_email)
    TextInputLayout emailView;
    @BindView(R2.id.til_passcode)
    TextInputLayout passcodeView;

    /**
     * Maps each field key to its input layout; it is null until onCreate fills it after binding.
     */
    private h_2<ExtraFieldKey, TextInputLayout> inputLayouts;

    EnrollmentPresenter presenter;

    @OnClick(R2.id.enrollment_submit)
    public void onSubmitClicked() {
        presenter.submit();
    }

    private String formatProblems(List<String> problems) {
        // For example, the problems "Too short" and "No digit" give the header string followed by
        // "- Too short\n- No digit\n".
        StringBuilder str = new StringBuilder(getString(StringIds.enrollments_problems));
        for (String problem : problems) {
            str.append("- ").append(problem).append("\n");
        }
        return str.toString();
    }

    static Intent createIntent(Context context, EnrollmentState enrollmentState) {
        Intent intent = new Intent(context, EnrollmentExtrasActivity.class);
        intent.putExtra("enrollment", enrollmentState);
        return intent;
    }

    private TextInputLayout findLayout(ExtraFieldKey key) {
        return inputLayouts.get(key);
    }

    private static String readText(TextInputLayout layout) {
        return layout.getEditText().getText().toString().trim();
    }

    private void fillField(TextInputLayout layout, boolean visible, boolean required, String value) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (required) {
            // A required field is marked by appending an asterisk to its current hint.
            layout.setHint(layout.getHint() + "*");
        }
        layout.getEditText().setText(value);
    }

    private void showErrors(TextInputLayout layout, List<String> errors) {
        // A single error is shown as it is; two or more, and also an empty list, go through
        // formatProblems, so zero errors show only the header.
        if (errors.size() == 1) {
            layout.setError(errors.get(0));
        } else {
            layout.setError(formatProblems(errors));
        }
    }

    // ----------- EnrollmentView ------------

    @Override
    public void submitForm() {
        Map<ExtraFieldKey, String> userExtras = new HashMap<>();
        // Every mapped field is read, hidden ones included, so the presenter receives a value for
        // each key.
        Iterator<ExtraFieldKey> iterator = inputLayouts.keySet().i_5();
        while (iterator.hasNext()) {
            ExtraFieldKey key = iterator.next();
            userExtras.put(key, EnrollmentExtrasActivity.readText(inputLayouts.get(key)));
        }
        presenter.submitFields(userExtras);
    }

    @Override
    public void showField(ExtraFieldKey key, boolean visible, boolean required, String value) {
        fillField(findLayout(key), visible, required, value);
    }

    @Override
    public void showFieldErrors(ExtraFieldKey key, List<String> errors) {
        showErrors(findLayout(key), errors);
    }

    @Override
    public void showFieldError(ExtraFieldKey key, @StringRes int error) {
        findLayout(key).setError(getString(error));
    }

    @Override
    public void clearErrors() {
        Iterator<TextInputLayout> iterator = inputLayouts.values().i_5();
        while (iterator.hasNext()) {
            iterator.next().setError("");
        }
    }

    @Override
    public void finishWithState(EnrollmentState state) {
        Intent intent = new Intent();
        intent.putExtra("enrollment", state);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key leaves the activity open.
        p.a.a_2.a("onBackPressed, not allowing this action");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_enrollment_extras);

        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since the three layouts are null until they are bound.
        inputLayouts = h_2.h(
                ExtraFieldKey.FULL_NAME, nameView,
                ExtraFieldKey.EMAIL, emailView,
                ExtraFieldKey.PASSCODE, passcodeView);

        // The presenter starts with the state that createIntent put in the "enrollment" extra.
        presenter.start((EnrollmentState) getIntent().getParcelableExtra("enrollment"));
    }
}
