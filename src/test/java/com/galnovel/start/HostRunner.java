/*
 * Runs tests in Robolectric with an in-memory AndroidKeyStore provider and one backend server for
 * every test in the JVM. The static block registers the provider and starts the backend before any
 * test. Lifecycle waits for each app's start work before a test and stops the app afterwards.
 * Keeping HostRunner and the backend package out of the sandbox lets all sandboxes see one
 * BACKEND. Generator and Store share KeyStoreProvider.KEYS, so a key generated under an alias is
 * then found under that alias in the key store.
 */
package com.galnovel.start;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.TestLifecycle;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the parts of the device and its surroundings that it lacks: the Android
 * keystore, as a JCA provider named AndroidKeyStore that keeps AES keys in memory under the alias
 * that a KeyGenParameterSpec names, and the backend stand-in, started once before any app starts,
 * on the port of the endpoint.server setting, and shared with the tests' sandboxes. Each test's
 * app is stopped when the test ends (HostDevice.stop), so that no app's work runs on into the next.
 */
public class HostRunner extends RobolectricTestRunner {

    private static final BackendServer BACKEND;

    static {
        // Providers are JVM-wide, so this check keeps a duplicate AndroidKeyStore from being
        // added.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new KeyStoreProvider());
        }
        try {
            // endpoint.server must hold a URI with a port. A failed start is rethrown unchecked,
            // which fails class initialization and with it every test of this runner.
            BACKEND = BackendServer.start(URI.create(System.getProperty("endpoint.server")).getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static BackendServer backend() {
        return BACKEND;
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * Starts each test once its app's own start work has ended (as a device's user acts after it),
     * and stops the test's app once the test has ended, whatever its outcome.
     */
    public static final class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void prepareTest(Object test) {
            super.prepareTest(test);
            // Passing false waits for the app's start work to go quiet without cancelling its
            // WorkManager work, unlike the stop after the test.
            HostDevice.settle(backend(), false);
        }

        @Override
        public void afterTest(java.lang.reflect.Method method) {
            HostDevice.stop(backend());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes that Robolectric does not acquire come from the outer class loader. That makes
        // the static BACKEND and the backend package's classes the same across all sandboxes and
        // the tests.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(HostRunner.class)
                .build();
    }

    static final class KeyStoreProvider extends Provider {
        /**
         * Static and shared by every Store and Generator, so keys stay in memory for the life of
         * the JVM and are never written anywhere.
         */
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "in-memory Android keystore of the host");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            // Key generation is offered only for AES, as KeyGenerator "AES" from provider
            // AndroidKeyStore.
            putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }
    }

    static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Stays 256 bits until an init call gives another size.
         */
        private int size = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // android.security.keystore.KeyGenParameterSpec, loaded in Robolectric's sandbox
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                // A spec without these two methods ends in IllegalArgumentException.
                size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * Keeps the alias and size from earlier calls.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The key material comes from SunJCE's AES generator at the chosen size, for
                // example 256 bits for a 32-byte key.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                // A later key under the same alias replaces the earlier one. Without a spec init
                // the alias is null, ConcurrentHashMap rejects it, and the catch below turns that
                // into IllegalStateException.
                KeyStoreProvider.KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Store extends KeyStoreSpi {
        private final Map<String, Key> keys = KeyStoreProvider.KEYS;

        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is stored, so a present alias reports the time of the call.
            return keys.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, key);
        }

        /**
         * Only Key objects can be stored; encoded keys and certificates are refused.
         */
        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        /**
         * Every entry is a key entry, so no alias is ever a certificate entry.
         */
        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Load and store do nothing, so the key store needs no loading before use and writes
         * nothing out.
         */
        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(java.security.KeyStore.LoadStoreParameter param) {
        }
    }
}
