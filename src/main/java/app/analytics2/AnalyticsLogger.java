/*
 * Builds named analytics events with typed parameters and hands them to a FirebaseAnalytics
 * instance. A caller gets an EventBuilder from newEvent, errorEvent or clickEvent and chains
 * setters. Each setter normalises its key, and string values too, into a Bundle owned by that
 * builder. send or log then passes the event name and that Bundle to logEvent. Names that break
 * the length or character rules are only reported through Logger.error, and the parameter is still
 * stored. When the analytics instance is null, events and user properties are silently dropped.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.logging.Logger;

public class AnalyticsLogger {
    /**
     * Compared with "greater than", so a name of exactly 40 characters or a value of exactly 100
     * passes, while 41 or 101 is reported.
     */
    private static final int MAX_PARAM_NAME_LENGTH = 40;
    private static final int MAX_PARAM_VALUE_LENGTH = 100;

    private final FirebaseAnalytics analytics;

    public AnalyticsLogger(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    private void logEvent(String eventName, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(eventName, params);
        }
    }

    public EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Inner, non-static class so that log can reach the outer logEvent. It owns one mutable
     * Bundle, so a second setter call with the same key overwrites the first, and calling log
     * twice sends the same parameters twice.
     */
    public class EventBuilder {
        private final String eventName;
        private final Bundle params;

        private EventBuilder(String eventName) {
            // The event name is normalised but never validated, unlike parameter names.
            this.eventName = sanitizeName(eventName);
            this.params = new Bundle();
        }

        // Checks that the given text only holds letters, digits and underscores and starts with a letter.
        private void validateParamValue(String value) {
            if (value != null && !value.matches("^[a-zA-Z][a-zA-Z0-9_]*$")) {
                reportError(new IllegalArgumentException(String.format("param value %s contains invalid characters", value)), String.format("Invalid param chars:%s", value, MAX_PARAM_VALUE_LENGTH));
            }
        }

        private void validateParamName(String value) {
            // A null name is reported here and then passes the character check, because that check
            // skips null.
            if (value == null || value.length() > MAX_PARAM_NAME_LENGTH) {
                reportError(new IllegalArgumentException(String.format("param name %s has invalid length", value)), String.format("Invalid param name length:%s, max is %d", value, MAX_PARAM_NAME_LENGTH));
            }
            // The character rule also applies to names. sanitizeName has already lowercased them,
            // so "Screen Name" becomes "screen_name" and passes, while "2fa" is reported for
            // starting with a digit.
            validateParamValue(value);
        }

        private void validateParamValueLength(String value) {
            // Null and empty values skip the check entirely.
            if (value != null && !value.equals("") && value.length() > MAX_PARAM_VALUE_LENGTH) {
                reportError(new IllegalArgumentException(String.format("param value %s has invalid length", value)), String.format("Invalid param value length:%s, max is %d", value, MAX_PARAM_VALUE_LENGTH));
            }
        }

        /**
         * Collapses each run of whitespace into one underscore, then lowercases: "Sign  In" gives
         * "sign_in". A null input stays null.
         */
        private String sanitizeName(String name) {
            return name == null ? null : replaceWhitespace(name).toLowerCase();
        }

        private void reportError(RuntimeException error, String errorMessage) {
            Logger.error(error, errorMessage);
        }

        private String replaceWhitespace(String str) {
            return str.replaceAll("\\s+", "_");
        }

        public EventBuilder addIntParam(String paramName, int paramValue) {
            String name = sanitizeName(paramName);
            validateParamName(name);
            params.putInt(name, paramValue);
            return this;
        }

        public EventBuilder addLongParam(String paramName, long paramValue) {
            String name = sanitizeName(paramName);
            validateParamName(name);
            params.putLong(name, paramValue);
            return this;
        }


        public EventBuilder addBooleanParam(String paramName, boolean paramValue) {
            String name = sanitizeName(paramName);
            validateParamName(name);
            params.putBoolean(name, paramValue);
            return this;
        }

        private void putStringParam(String paramName, String paramValue) {
            String name = sanitizeName(paramName);
            // String values are normalised like keys, so "Home Screen" is stored as "home_screen".
            // They get no character check, and the length check below reads the raw text before
            // whitespace runs are collapsed.
            String value = sanitizeName(paramValue);
            validateParamName(name);
            validateParamValueLength(paramValue);
            params.putString(name, value);
        }

        public EventBuilder setContentType(String paramValue) {
            return setStringParam("content_type", paramValue);
        }


        public EventBuilder setIndex(int paramValue) {
            putIntParam("index", paramValue);
            return this;
        }

        public EventBuilder setItemName(String paramValue) {
            return setStringParam("item_name", paramValue);
        }


        public EventBuilder setMethod(String paramValue) {
            return setStringParam("method", paramValue);
        }

        public EventBuilder setQuantity(int paramValue) {
            putIntParam("quantity", paramValue);
            return this;
        }

        public EventBuilder setScreenName(String paramValue) {
            return setStringParam("screen_name", paramValue);
        }

        public EventBuilder setSuccess(boolean paramValue) {
            return addBooleanParam("success", paramValue);
        }


        public EventBuilder setDuration(long ms) {
            return addLongParam("duration", ms);
        }

        public EventBuilder withDuration(long ms) {
            return setDuration(ms);
        }

        public void send() {
            log();
        }

        public EventBuilder setStringParam(String paramName, String paramValue) {
            putStringParam(paramName, paramValue);
            return this;
        }

        private void putIntParam(String param, int value) {
            String name = sanitizeName(param);
            validateParamName(name);
            params.putInt(name, value);
        }

        /**
         * send only forwards here, so the two calls are interchangeable.
         */
        public void log() {
            logEvent(eventName, params);
        }

        public EventBuilder setTrigger(String trigger) {
            putStringParam("trigger", trigger);
            return this;
        }

        public EventBuilder setAttempts(int attempts) {
            putIntParam("attempts", attempts);
            return this;
        }

        public EventBuilder setUrl(String url) {
            putStringParam("url", url);
            return this;
        }

        /**
         * Shares the "value" key with setStringValue, and whichever is called last replaces the
         * other in the Bundle.
         */
        public EventBuilder setValue(long value) {
            addLongParam("value", value);
            return this;
        }


        public EventBuilder setLocation(String location) {
            return setStringParam("location", location);
        }


        public EventBuilder setItems(String items) {
            return setStringParam("items", items);

        }

        public EventBuilder setStringValue(String value) {
            return setStringParam("value", value);
        }


        public EventBuilder setDestination(String destination) {
            return setStringParam("destination", destination);
        }
    }

    /**
     * The prefix is joined before the builder normalises the name, so errorEvent("Load Failed")
     * yields the event "error_load_failed".
     */
    public EventBuilder errorEvent(String name) {
        return newEvent("error_" + name);
    }

    public EventBuilder clickEvent(String name) {
        return newEvent("click_" + name);
    }

    /**
     * Name and value pass through unchanged, without the normalising or checks applied to event
     * parameters.
     */
    public void setUserProperty(String name, String value) {
        if (analytics != null) {
            analytics.setUserProperty(name, value);
        }
    }

    public void setBooleanUserProperty(String name, boolean value) {
        // Stored as the text "true" or "false".
        setUserProperty(name, String.valueOf(value));
    }
}
