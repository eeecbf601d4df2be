package app.beacon;

import com.galnovel.data.api.model.request.ipd.IpdDescriptor;

/**
 * A beacon request's action, with the beacon that the push names.
 */
public class BeaconPushAction extends NotificationAction {

    public final IpdDescriptor ipdDescriptor;

    public BeaconPushAction(String action, IpdDescriptor ipdDescriptor) {
        super(action);
        this.ipdDescriptor = ipdDescriptor;
    }
}
