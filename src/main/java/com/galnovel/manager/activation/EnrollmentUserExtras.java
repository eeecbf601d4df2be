/*
 * Holds the extra enrollment fields for full name, email and passcode, each an ExtraField with a
 * requirement, a value and options. The constructor creates all three fields and copies in
 * requirements from the given map. applyValues later fills in options, and callers set values on
 * the fields themselves. Each field validates through its ExtraFieldKey, whose validators map to
 * error string ids; hasInvalidField reports any failure, and toPayload turns the fields into an
 * EnrollmentRequest.UserExtras. The whole map can be written to a Parcel and rebuilt from it.
 */
package com.galnovel.manager.activation;

import android.os.Parcel;
import android.os.Parcelable;

import c.d.b.c.h_2;
import app.common.StringIds;
import app.common.domain.validation.ValidationRules;
import app.common.data.remote.enrollment.model.extras.fields.ExtrasData;
import app.common.data.remote.enrollment.model.extras.fields.ExtraRequirement;

import com.galnovel.data.api.model.request.activate.enrollmentlink.EnrollmentRequest;

import f.a.d0.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EnrollmentUserExtras implements Parcelable {

    /**
     * Keyed by ExtraFieldKey, and each ExtraField stored here carries the same key as its map
     * entry, both when built and after unparcelling.
     */
    private Map<ExtraFieldKey, ExtraField> fields;

    public EnrollmentUserExtras(Map<ExtraFieldKey, ExtraRequirement> requirementMap) {
        // Creates one empty field for each of the three keys before requirements are applied, so
        // populateFields can look up any of them.
        this.fields = h_2.h(
                ExtraFieldKey.FULL_NAME, new ExtraField(ExtraFieldKey.FULL_NAME),
                ExtraFieldKey.EMAIL, new ExtraField(ExtraFieldKey.EMAIL),
                ExtraFieldKey.PASSCODE, new ExtraField(ExtraFieldKey.PASSCODE));
        populateFields(requirementMap);
    }

    /**
     * Keys absent from requirementMap keep a null requirement, which leaves those fields optional
     * and hasRequirement false.
     */
    private void populateFields(Map<ExtraFieldKey, ExtraRequirement> requirementMap) {
        for (ExtraFieldKey fieldKey : requirementMap.keySet()) {
            fields.get(fieldKey).setRequirement(requirementMap.get(fieldKey));
        }
    }

    EnrollmentRequest.UserExtras toPayload() {
        return new EnrollmentRequest.UserExtras(fields);
    }

    public ExtraField getField(ExtraFieldKey fieldKey) {
        return fields.get(fieldKey);
    }

    /**
     * Returns a new list, so adding or removing entries leaves the map alone, though the
     * ExtraField objects inside are shared.
     */
    public List<ExtraField> getFields() {
        return new ArrayList<>(fields.values());
    }

    boolean hasAnyValue() {
        // True when at least one field has a non-null requirement; the fields' values and options
        // play no part.
        return fields.values().stream().map(ExtraField::getRequirement).anyMatch(Objects::nonNull);
    }

    public boolean hasInvalidField() {
        // Stops at the first field whose error code is not NO_ERROR.
        for (ExtraField field : fields.values()) {
            if (!field.isValid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance is never equal; two extras are
        // equal when their field maps are.
        if (o == null || EnrollmentUserExtras.class != o.getClass()) return false;
        EnrollmentUserExtras extras = (EnrollmentUserExtras) o;
        return Objects.equals(fields, extras.fields);
    }

    public void applyValues(ExtrasData extrasData) {
        // Each field's options are replaced by whatever the options map returns for its key, so
        // earlier options are not kept.
        for (ExtraFieldKey key : this.fields.keySet()) {
            ExtraField field = fields.get(key);
            field.setOptions((List<String>) extrasData.getOptions().get(key));
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entry count is written first so the Parcel constructor knows how many name-and-field
        // pairs follow.
        dest.writeInt(fields.size());
        for (Map.Entry<ExtraFieldKey, ExtraField> entry : fields.entrySet()) {
            dest.writeString(entry.getKey().name());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    EnrollmentUserExtras(Parcel in) {
        this.fields = new HashMap<>();
        int fieldsSize = in.readInt();
        for (int i = 0; i < fieldsSize; i++) {
            // valueOf throws IllegalArgumentException if the parcelled name is not an
            // ExtraFieldKey constant.
            ExtraFieldKey key = ExtraFieldKey.valueOf(in.readString());
            ExtraField value = in.readParcelable(ExtraField.class.getClassLoader());
            this.fields.put(key, value);
        }
    }

    public static final Creator<EnrollmentUserExtras> CREATOR = new Creator<EnrollmentUserExtras>() {
        @Override
        public EnrollmentUserExtras createFromParcel(Parcel source) {
            return new EnrollmentUserExtras(source);
        }

        @Override
        public EnrollmentUserExtras[] newArray(int size) {
            return new EnrollmentUserExtras[size];
        }
    };

    /**
     * Each key carries its own validators, each paired with the string resource id to show when
     * that check fails; EMAIL has two checks and the others one.
     */
    public enum ExtraFieldKey {
        FULL_NAME(h_2.f((g_2<String, Boolean>) ValidationRules::isNotEmpty, StringIds.enrollment_empty_name)),
        EMAIL(h_2.g(
                (g_2<String, Boolean>) ValidationRules::isNotEmpty, StringIds.enrollment_empty_email,
                (g_2<String, Boolean>) ValidationRules::isValidEmail, StringIds.enrollment_invalid_email
        )),
        PASSCODE(h_2.f(
                (g_2<String, Boolean>) ValidationRules::isNotEmpty, StringIds.enrollment_empty_passcode
        ));

        private h_2<g_2<String, Boolean>, Integer> validatorToErrorMap;

        ExtraFieldKey(h_2<g_2<String, Boolean>, Integer> validatorToErrorMap) {
            this.validatorToErrorMap = validatorToErrorMap;
        }

        public static final int NO_ERROR = -1;

        /**
         * Runs the validators in the key set's iteration order and returns the error id of the
         * first one that returns false, or NO_ERROR if none does. A validator that throws has its
         * exception passed to p.a.a_2.e and is then skipped, so it counts as passing. For example,
         * an EMAIL value that is non-empty but fails isValidEmail returns
         * StringIds.enrollment_invalid_email.
         */
        int validate(String value) {
            Iterator<g_2<String, Boolean>> validationSet = validatorToErrorMap.keySet().i_5();
            while (validationSet.hasNext()) {
                g_2<String, Boolean> func = validationSet.next();
                try {
                    Boolean isValid = func.apply(value);
                    if (!isValid) {
                        return validatorToErrorMap.get(func);
                    }
                } catch (Exception e) {
                    p.a.a_2.e(e, "could not apply validation function to input");
                }
            }
            return NO_ERROR;
        }

    }

    public static class ExtraField implements Parcelable {

        private ExtraFieldKey key;
        private ExtraRequirement requirement;
        private String value;
        private List<String> options;

        /**
         * Private, so only EnrollmentUserExtras and the Parcel constructor create fields.
         */
        private ExtraField(ExtraFieldKey key) {
            this.key = key;
        }

        private boolean isValid() {
            return getErrorCode() == ExtraFieldKey.NO_ERROR;
        }

        private void setRequirement(ExtraRequirement requirement) {
            this.requirement = requirement;
        }

        public List<String> getOptions() {
            return options;
        }

        public ExtraFieldKey getKey() {
            return key;
        }

        public ExtraRequirement getRequirement() {
            return requirement;
        }

        /**
         * Two fields match on requirement, value and options, and hashCode hashes the same three,
         * so equal fields hash alike.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ExtraField.class != o.getClass()) return false;
            ExtraField that = (ExtraField) o;
            return getRequirement() == that.getRequirement() &&
                    Objects.equals(getValue(), that.getValue()) &&
                    Objects.equals(getOptions(), that.getOptions());
        }

        public String getValue() {
            return value;
        }

        // Optional fields are only validated once they have content
        public int getErrorCode() {
            // A required field is checked even when its value is null or empty, so a required
            // PASSCODE that fails isNotEmpty returns StringIds.enrollment_empty_passcode;
            // otherwise NO_ERROR comes back unless m.a.a.b.d_2.d(value) holds.
            return isRequired() || m.a.a.b.d_2.d(value) ?
                    key.validate(value)
                    : ExtraFieldKey.NO_ERROR;
        }

        public boolean isRequired() {
            // Only the REQUIRED constant counts; a null or any other requirement leaves the field
            // optional.
            return requirement == ExtraRequirement.REQUIRED;
        }

        public int hashCode() {
            return Objects.hash(getRequirement(), getValue(), getOptions());
        }

        public boolean hasRequirement() {
            return requirement != null;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key.name());
            // A null requirement is written as a null string, and the Parcel constructor maps a
            // null name back to null.
            dest.writeString(requirement == null ? null : requirement.name());
            dest.writeString(value);
            // The order of key, requirement, value, then options must match the reads in the
            // Parcel constructor.
            dest.writeStringList(options);
        }

        ExtraField(Parcel in) {
            String keyName = in.readString();
            String reqName = in.readString();
            this.key = ExtraFieldKey.valueOf(keyName);
            this.requirement = reqName == null ? null : ExtraRequirement.valueOf(reqName);
            this.value = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so a field
            // without options stays null.
            this.options = in.createStringArrayList();
        }

        public static final Creator<ExtraField> CREATOR = new Creator<ExtraField>() {
            @Override
            public ExtraField createFromParcel(Parcel source) {
                return new ExtraField(source);
            }

            @Override
            public ExtraField[] newArray(int size) {
                return new ExtraField[size];
            }
        };
    }
}
