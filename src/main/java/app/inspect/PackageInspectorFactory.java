/*
 * Builds a PackageInspector from a retriever and a signature source, since the inspector's
 * constructor is package-private and other packages create it here.
 */
package app.inspect;

import fy.a_2;
import packageinfo.PackageInfoRetriever;
import packageinfo.SignatureSource;

public final class PackageInspectorFactory implements a_2 {
    public static PackageInspector create(PackageInfoRetriever packageInfoRetriever, SignatureSource signatureSource) {
        return new PackageInspector(packageInfoRetriever, signatureSource);
    }
}
