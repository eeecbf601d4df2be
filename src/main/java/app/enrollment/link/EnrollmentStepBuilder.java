/*
 * Builds an EnrollmentRequest from the chosen flow type, the device's brand, model and vendor, the
 * current carrier data and optional parts of an EnrollmentState. Each build call asks the provider
 * for new subscriber info. A null state is allowed: the request then gets null for both the extras
 * and the IdP request.
 */
package app.enrollment.link;

import com.galnovel.enrollment.activation.data.model.EnrollmentState;

import app.device2.DeviceInfo;
import app.telephony.SubscriberInfoProvider;

import carrier.CarrierRecord;
import carrier.EnrollmentRequest;
import carrier.IdpRequest;

import enrollment.IdpRequestFactory;

import subscriber.SubscriberInfo;

public class EnrollmentStepBuilder {
    private final DeviceInfo deviceInfo;
    private final IdpRequestFactory idpRequestFactory;
    private final SubscriberInfoProvider subscriberInfoProvider;

    /**
     * Passed unchanged into the request; nothing in this class branches on it.
     */
    public enum EnrollmentFlowType {
        EL_BASIC,
        EL_IDP_AUTH_DISCOVERED,
        EL_APP_CONFIG_PUSH,
        EL_IDP_AUTH_DISCOVERED_POLICY
    }

    public EnrollmentStepBuilder(SubscriberInfoProvider subscriberInfoProvider, DeviceInfo deviceInfo, IdpRequestFactory idpRequestFactory) {
        this.subscriberInfoProvider = subscriberInfoProvider;
        this.deviceInfo = deviceInfo;
        this.idpRequestFactory = idpRequestFactory;
    }

    /**
     * Gives null unless the state has a getSeltaVel value; that value is handed to the factory to
     * create the request.
     */
    private IdpRequest buildStateDetails(EnrollmentState enrollmentState) {
        if (enrollmentState != null && enrollmentState.getSeltaVel() != null) {
            return this.idpRequestFactory.createRequest(enrollmentState.getSeltaVel());
        }
        return null;
    }

    /**
     * Converts the state's user extras through toBuilder; gives null when either the state or its
     * extras is missing.
     */
    private static EnrollmentRequest.EnrollmentExtra getStateType(EnrollmentState enrollmentState) {
        if (enrollmentState != null && enrollmentState.getUserExtras() != null) {
            return enrollmentState.getUserExtras().toBuilder();
        }
        return null;
    }

    public EnrollmentRequest build(EnrollmentFlowType enrollmentFlowType, EnrollmentState enrollmentState) {
        // Subscriber info is requested again on every call rather than kept here. The
        // CarrierRecord takes mcc, mnc, carrier name, ISO country code and operator info in that
        // order.
        SubscriberInfo createSubscriberInfo = this.subscriberInfoProvider.createSubscriberInfo();
        return new EnrollmentRequest(enrollmentFlowType, this.deviceInfo.getBrandAndModel(), this.deviceInfo.getVendorName(), new CarrierRecord(createSubscriberInfo.getMcc(), createSubscriberInfo.getMnc(), createSubscriberInfo.getCarrierName(), createSubscriberInfo.getIsoCountryCode(), createSubscriberInfo.getOperatorInfo()), getStateType(enrollmentState), buildStateDetails(enrollmentState));
    }
}
