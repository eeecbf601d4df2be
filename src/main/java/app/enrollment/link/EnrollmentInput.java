/*
 * Holds one of two enrollment sources, a server response or user extras, with the other left null.
 */
package app.enrollment.link;

import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

public class EnrollmentInput {

    private final EnrollmentResponse response;

    private final EnrollmentUserExtras userExtras;

    public EnrollmentInput(EnrollmentResponse response) {
        this.response = response;
        this.userExtras = null;
    }

    public EnrollmentInput(EnrollmentUserExtras userExtras) {
        this.response = null;
        this.userExtras = userExtras;
    }

    public EnrollmentResponse getResponse() {
        return response;
    }

    public EnrollmentUserExtras getUserExtras() {
        return userExtras;
    }

    /**
     * Each constructor nulls the field it does not take, so this tells the extras constructor from
     * the response one; passing null to the extras constructor also gives false.
     */
    public boolean hasUserExtras() {
        return userExtras != null;
    }
}
