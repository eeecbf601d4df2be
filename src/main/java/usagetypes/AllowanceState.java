/*
 * Three allowance states, each storing a label ID taken from StyleIds.
 */
package usagetypes;

import app.di3.StyleIds;

public enum AllowanceState {

    ALLOWED(StyleIds.allowedLabel), DISALLOWED(StyleIds.disallowedLabel), DISALLOWED_WHEN_CAPPED(StyleIds.disallowedWhenCappedLabel);

    private int resId;

    AllowanceState(int resIdd) {
        this.resId = resIdd;
    }
}
