/*
 * Computes SHA-1, SHA-256 and MD5 hashes of an installed package's APK file and caches them in an
 * AppHashStore. The three MessageDigest instances are fields that every call shares, so
 * hashPackage resets them first, and the file is streamed once for each set of digests it needs.
 * computeHash reads the stored entry first. When that entry's MD5 still matches the file, it is
 * returned as it is; otherwise the missing hashes are computed and the new entry is saved.
 */
package app.inspect;

import android.content.pm.PackageInfo;

import app.security2.AppHash;
import app.security2.AppHashStore;
import g00.g_2;
import g00.h_2;
import g00.q_2;
import h10.a_2;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

public class PackageHasher {
    private final AppHashStore database;
    private MessageDigest md5Digest;
    private MessageDigest sha1Digest;
    private MessageDigest sha256Digest;

    public PackageHasher(AppHashStore appHashStore) {
        this.database = appHashStore;
        // If an algorithm is unavailable, the exception ends the block, leaving that digest and
        // any assigned after it null; updateDigest and digestToHex then skip them.
        try {
            this.sha1Digest = MessageDigest.getInstance("SHA-1");
            this.sha256Digest = MessageDigest.getInstance("SHA-256");
            this.md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            a_2.h(e, "error while getting instance of message digest");
        }
    }

    // Reads the file once and feeds every chunk to all given digests.
    static void updateDigests(File file, MessageDigest... messageDigestArr) throws IOException {
        try (g_2 source = q_2.d(q_2.j(file))) {
            // The file is read in 4096-byte chunks, and only the first read bytes of each are fed,
            // since the last chunk is usually partial.
            byte[] bArr = new byte[4096];
            while (true) {
                int read = source.read(bArr);
                if (read == -1) {
                    break;
                }
                for (MessageDigest updateDigest : messageDigestArr) {
                    updateDigest(updateDigest, bArr, read);
                }
            }
        }
    }

    private void resetDigests() {
        MessageDigest messageDigest = this.sha1Digest;
        if (messageDigest != null) {
            messageDigest.reset();
        }
        MessageDigest messageDigest2 = this.sha256Digest;
        if (messageDigest2 != null) {
            messageDigest2.reset();
        }
        MessageDigest messageDigest3 = this.md5Digest;
        if (messageDigest3 != null) {
            messageDigest3.reset();
        }
    }

    private static void updateDigest(MessageDigest messageDigest, byte[] bArr, int i) {
        if (messageDigest != null) {
            messageDigest.update(bArr, 0, i);
        }
    }

    public AppHash hashPackage(PackageInfo packageInfo) {
        // Clears any bytes left in the shared digests by an earlier read that failed partway.
        resetDigests();
        String str = "";
        try {
            // Lets the SQLException handler below compile.
            if (false) {
                throw (SQLException) null;
            }
            str = packageInfo.packageName;
            return computeHash(packageInfo);
        } catch (IOException e) {
            // On a failure the result keeps the package name with empty hash strings instead of
            // being null.
            a_2.h(e, "Error while reading apk file for %s", str);
            return new AppHash(str, "", "", "");
        } catch (SQLException e2) {
            a_2.h(e2, "SQL error while retrieving app hash for %s", str);
            return new AppHash(str, "", "", "");
        }
    }

    static String digestToHex(MessageDigest messageDigest) {
        if (messageDigest != null) {
            // digest() also resets the digest, so the same instance is ready for the next file.
            return h_2.B(messageDigest.digest()).u();
        }
        return null;
    }

    // A stored hash is reused when the APK's MD5 is unchanged.
    public AppHash computeHash(PackageInfo packageInfo) throws IOException {
        AppHash appHash = this.database.getAppHash(packageInfo.packageName);
        File file = new File(packageInfo.applicationInfo.sourceDir);
        String digestToHex = null;
        if (appHash != null) {
            // Example: a stored entry whose MD5 equals the file's returns at once with no SHA
            // work, while a changed APK needs a second pass for SHA-1 and SHA-256.
            updateDigests(file, this.md5Digest);
            digestToHex = digestToHex(this.md5Digest);
            if (digestToHex == null || !digestToHex.equals(appHash.getMd5())) {
                updateDigests(file, this.sha1Digest, this.sha256Digest);
            } else {
                return appHash;
            }
        } else {
            updateDigests(file, this.md5Digest, this.sha1Digest, this.sha256Digest);
            digestToHex = digestToHex(this.md5Digest);
        }
        String digestToHex2 = digestToHex(this.sha1Digest);
        AppHash appHash2 = new AppHash(packageInfo.packageName, digestToHex2, digestToHex(this.sha256Digest), digestToHex);
        synchronized (this.database) {
            this.database.saveAppHash(appHash2);
        }
        return appHash2;
    }
}
