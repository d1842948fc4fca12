// Stand-in for the com.google.firebase remote config settings. There is no config server
// here, so the settings are checked but change nothing.
package com.google.firebase.remoteconfig;

/** Remote config settings; made with {@link Builder}. */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    /** Builds settings. */
    public static final class Builder {

        /** Sets the least time between fetches; it must not be negative. */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum fetch interval must not be negative: " + seconds);
            }
            return this;
        }

        /** Returns the settings. */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
