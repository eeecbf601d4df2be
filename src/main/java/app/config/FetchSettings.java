package app.config;

import com.google.firebase.remoteconfig.internal.m;

/**
 * Immutable once built. Instances are created only through Builder.
 */
public class FetchSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    /**
     * {@link FetchSettings} builder.
     */
    public static class Builder {
        /**
         * Default used when setFetchTimeout is never called. Zero passes validation.
         */
        private long fetchTimeout = 60;
        /**
         * Default used when setMinimumFetchInterval is never called. Zero passes validation.
         */
        private long minimumFetchInterval = m.j;

        /**
         * Sets the fetch connection timeout.
         *
         * @param fetchTimeout - Any negative number will result in an {@link IllegalArgumentException}
         */
        public Builder setFetchTimeout(long fetchTimeout) {
            if (fetchTimeout < 0) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", fetchTimeout));
            }

            this.fetchTimeout = fetchTimeout;
            return this;
        }

        /**
         * Sets the minimum interval between fetches.
         *
         * @param minimumFetchInterval - Any negative number will result in an {@link IllegalArgumentException}
         */
        public Builder setMinimumFetchInterval(long minimumFetchInterval) {
            if (minimumFetchInterval < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchInterval + " is an invalid argument");
            }

            this.minimumFetchInterval = minimumFetchInterval;
            return this;
        }

        public FetchSettings build() {
            // Values are copied into the new instance, so later builder calls do not change
            // settings that were already built.
            return new FetchSettings(this);
        }
    }

    private FetchSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }
}
