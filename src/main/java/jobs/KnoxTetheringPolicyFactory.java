/*
 * Static entry point that builds a KnoxTetheringPolicy from a policy API and a Knox device
 * manager, giving callers outside the jobs package access to its package-private constructor.
 */
package jobs;

import com.samsung.android.knox.EnterpriseDeviceManager;

import app.policy3.PolicyApi;

public final class KnoxTetheringPolicyFactory {
    /**
     * Creates new KnoxTetheringPolicy instance.
     * */
    public static KnoxTetheringPolicy create(
        PolicyApi policyApi,
        EnterpriseDeviceManager enterpriseDeviceManager
    ) {
        return new KnoxTetheringPolicy(policyApi, enterpriseDeviceManager);
    }
}
