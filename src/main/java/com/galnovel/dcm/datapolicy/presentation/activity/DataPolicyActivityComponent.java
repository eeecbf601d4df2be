/*
 * Declares the injection entry point that BaseDataPolicyActivity calls with itself.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

public interface DataPolicyActivityComponent {
    void inject(DataPolicyActivity activity);
}
