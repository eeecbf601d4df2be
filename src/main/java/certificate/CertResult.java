package certificate;

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The certificate chain that one MitM check request met: its root and leaf, whether the device
 * and the app's own root trust it, and whether a pinning rule of the policy matches its leaf.
 */
public class CertResult extends MitmRequest {

    @SerializedName("root") private CertificateInfo root;
    @SerializedName("leaf") private CertificateInfo leaf;
    @SerializedName("timestamp") private long timestamp;
    @SerializedName("trustedByDevice") private boolean trustedByDevice;
    @SerializedName("trustedByCustomRoot") private boolean trustedByCustomRoot;
    @SerializedName("pinned") private boolean pinned;
    @SerializedName("chain") private List<String> chain;
    @SerializedName("appInfo") private String appInfo;

    public CertResult(String checkType) {
        super(checkType);
    }

    public void setRoot(CertificateInfo root) {
        this.root = root;
    }

    public void setLeaf(CertificateInfo leaf) {
        this.leaf = leaf;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrustedByDevice(boolean trustedByDevice) {
        this.trustedByDevice = trustedByDevice;
    }

    public void setTrustedByCustomRoot(boolean trustedByCustomRoot) {
        this.trustedByCustomRoot = trustedByCustomRoot;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setChain(List<String> chain) {
        this.chain = chain;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /** The device's trust store accepts the chain. */
    public boolean isTrusted() {
        return trustedByDevice;
    }

    /** The device accepts the chain through a root that is not the app's own: one the user installed. */
    public boolean isCustomRoot() {
        return trustedByDevice && !trustedByCustomRoot;
    }

    public boolean isPinned() {
        return pinned;
    }
}
