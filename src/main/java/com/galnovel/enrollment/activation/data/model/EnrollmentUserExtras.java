/*
 * Holds the three enrollment form fields (full name, email and passcode) as ExtraField objects in
 * a map keyed by FieldName. Each field carries a requirement level, the user's input and any
 * errors sent by the server. The constructors apply requirement levels from a map, and validation
 * runs the validators attached to each FieldName while skipping empty optional fields. applyErrors
 * copies server errors from a FieldErrorsResponse, and toBuilder passes the map into an enrollment
 * request. Both classes are Parcelable: the map is written as a count followed by name/field
 * pairs.
 */
package com.galnovel.enrollment.activation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.enrollment.activation.data.api.response.FieldErrorsResponse;

import app.logging.Logger;

import app.config3.StringIds;

import com.google.common.collect.ImmutableMap;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import carrier.EnrollmentRequest;

import com.google.common.base.Function;

import app.enrollment.link.RequirementLevel;

import app.errors.InputValidators;

public class EnrollmentUserExtras implements Parcelable {
    public static final Parcelable.Creator<EnrollmentUserExtras> CREATOR = new Parcelable.Creator<EnrollmentUserExtras>() {
        @Override // android.os.Parcelable.Creator
        public EnrollmentUserExtras createFromParcel(Parcel parcel) {
            return new EnrollmentUserExtras(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public EnrollmentUserExtras[] newArray(int size) {
            return new EnrollmentUserExtras[size];
        }
    };
    /**
     * Built by the public constructor as an ImmutableMap of three entries, so the keys are fixed
     * but the ExtraField values stay mutable. After unparcelling it is a HashMap.
     */
    protected final Map<FieldName, ExtraField> fieldMap;

    public static class ExtraField implements Parcelable {
        public static final Parcelable.Creator<ExtraField> CREATOR = new Parcelable.Creator<ExtraField>() {
            @Override // android.os.Parcelable.Creator
            public ExtraField createFromParcel(Parcel parcel) {
                return new ExtraField(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ExtraField[] newArray(int size) {
                return new ExtraField[size];
            }
        };
        private final FieldName fieldType;
        /**
         * Server-side messages for this field; null when there are none.
         */
        private List<String> errors;
        private String input;
        private RequirementLevel requirement;

        protected ExtraField(FieldName fieldName) {
            this.fieldType = fieldName;
        }

        public List<String> getErrors() {
            return this.errors;
        }

        public FieldName getFieldType() {
            return this.fieldType;
        }

        public String getInput() {
            return this.input;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public RequirementLevel getRequirement() {
            return this.requirement;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ExtraField extraField = (ExtraField) obj;
            // fieldType is not part of this comparison.
            return getRequirement() == extraField.getRequirement() && Objects.equals(getInput(), extraField.getInput()) && Objects.equals(getErrors(), extraField.getErrors());
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.fieldType, this.requirement, this.input, this.errors);
        }

        public void setErrors(List<String> list) {
            this.errors = list;
        }

        public void setInput(String str) {
            this.input = str;
        }

        public void setRequirement(RequirementLevel requirementLevel) {
            this.requirement = requirementLevel;
        }

        @Override
        public String toString() {
            return "ExtraField{fieldType=" + this.fieldType + ", requirement=" + this.requirement + ", input='" + this.input + "', errors=" + this.errors + "}";
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order (type, requirement, input, errors) must match the parcel
            // constructor.
            parcel.writeString(this.fieldType.name());
            RequirementLevel requirementLevel = this.requirement;
            // A missing requirement is written as a null string and restored as null.
            parcel.writeString(requirementLevel == null ? null : requirementLevel.name());
            parcel.writeString(this.input);
            parcel.writeStringList(this.errors);
        }

        protected ExtraField(Parcel parcel) {
            String fieldTypeName = parcel.readString();
            String requirementName = parcel.readString();
            this.fieldType = FieldName.valueOf(fieldTypeName);
            this.requirement = requirementName == null ? null : RequirementLevel.valueOf(requirementName);
            this.input = parcel.readString();
            // A null errors list comes back as null.
            this.errors = parcel.createStringArrayList();
        }

        private boolean isValid() {
            // -1 is FieldName.NO_ERROR.
            return validate() == -1;
        }

        // Optional fields left empty are not validated.
        public int validate() {
            // Required fields are always checked, even when empty. For example, an optional EMAIL
            // holding "abc" is still checked and returns emailFormatError, while an empty field
            // with no requirement returns -1.
            if (isRequired() || !TextUtils.isEmpty(this.input)) {
                return this.fieldType.validate(this.input);
            }
            return -1;
        }

        public boolean hasRequirement() {
            return this.requirement != null;
        }

        public boolean isRequired() {
            return this.requirement == RequirementLevel.REQUIRED;
        }
    }

    public enum FieldName {
        /**
         * Each constant maps validator functions to error string resources. ImmutableMap.of keeps
         * insertion order, so EMAIL checks presence before format.
         */
        FULL_NAME(ImmutableMap.of((Function<String, Boolean>) InputValidators::isPresent, StringIds.fullNameError)),
        EMAIL(ImmutableMap.of((Function<String, Boolean>) InputValidators::isPresent, StringIds.emailRequiredError, (Function<String, Boolean>) InputValidators::isValidEmail, StringIds.emailFormatError)),
        PASSCODE(ImmutableMap.of((Function<String, Boolean>) InputValidators::isPresent, StringIds.passcodeError));

        public static final int NO_ERROR = -1;
        private final ImmutableMap<Function<String, Boolean>, Integer> validatorToErrorMap;

        FieldName(ImmutableMap<Function<String, Boolean>, Integer> validatorToErrorMap) {
            this.validatorToErrorMap = validatorToErrorMap;
        }

        // Returns the error of the first failing validator, or -1 when all pass.
        int validate(final String str) {
            Iterator iterator = this.validatorToErrorMap.keySet().iterator();
            while (iterator.hasNext()) {
                Function validatorFunction = (Function) iterator.next();
                try {
                    if (!((Boolean) validatorFunction.apply(str)).booleanValue()) {
                        return this.validatorToErrorMap.get(validatorFunction).intValue();
                    }
                } catch (Exception e) {
                    Logger.log(e, "could not apply validation function to input");
                }
            }
            return -1;
        }
    }

    public EnrollmentUserExtras(Map<FieldName, RequirementLevel> map) {
        // Creates three fresh fields in the order FULL_NAME, EMAIL, PASSCODE, then applies the
        // requirement map.
        this(ImmutableMap.of(FieldName.FULL_NAME, new ExtraField(FieldName.FULL_NAME), FieldName.EMAIL, new ExtraField(FieldName.EMAIL), FieldName.PASSCODE, new ExtraField(FieldName.PASSCODE)), map);
    }

    private void applyRequirements(Map<FieldName, RequirementLevel> map) {
        for (FieldName fieldName : map.keySet()) {
            // Every key of the map must already be in fieldMap. Fields missing from the map keep a
            // null requirement, and only the ExtraField changes, not the map.
            this.fieldMap.get(fieldName).setRequirement(map.get(fieldName));
        }
    }

    public EnrollmentRequest.EnrollmentExtra toBuilder() {
        return new EnrollmentRequest.EnrollmentExtra(this.fieldMap);
    }

    public ExtraField getField(FieldName fieldName) {
        return this.fieldMap.get(fieldName);
    }

    public List<ExtraField> getFields() {
        // A new list each call, in the map's iteration order.
        return new ArrayList<>(this.fieldMap.values());
    }

    boolean hasAnyInput() {
        // True when at least one field has a non-null requirement; the input text is not examined.
        return this.fieldMap.values().stream().map(ExtraField::getRequirement).anyMatch(Objects::nonNull);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean hasInvalidFields() {
        for (ExtraField extraField : this.fieldMap.values()) {
            // Stops at the first field whose validate result is not -1.
            if (!extraField.isValid()) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Delegates to the maps, and so to ExtraField.equals for each value.
        return Objects.equals(this.fieldMap, ((EnrollmentUserExtras) obj).fieldMap);
    }

    public void applyErrors(FieldErrorsResponse fieldErrorsResponse) {
        for (FieldName fieldName : this.fieldMap.keySet()) {
            // toFieldErrorMap builds a new map on each call. When the response has no errors, that
            // map is empty, so every field's errors are reset to null.
            this.fieldMap.get(fieldName).setErrors(fieldErrorsResponse.toFieldErrorMap().get(fieldName));
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fieldMap);
    }

    @Override
    public String toString() {
        return "EnrollmentUserExtras{fieldMap=" + this.fieldMap + "}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The count comes first so that the parcel constructor knows how many name/field pairs to
        // read.
        parcel.writeInt(this.fieldMap.size());
        for (Map.Entry<FieldName, ExtraField> entry : this.fieldMap.entrySet()) {
            parcel.writeString(entry.getKey().name());
            parcel.writeParcelable(entry.getValue(), flags);
        }
    }

    public EnrollmentUserExtras(Map<FieldName, ExtraField> map, Map<FieldName, RequirementLevel> map2) {
        // The given map is stored as is, then the requirements are applied to its fields.
        this.fieldMap = map;
        applyRequirements(map2);
    }

    EnrollmentUserExtras(Parcel parcel) {
        // A HashMap, so after unparcelling the map is mutable and its iteration order may differ
        // from FULL_NAME, EMAIL, PASSCODE.
        this.fieldMap = new HashMap<>();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            this.fieldMap.put(FieldName.valueOf(parcel.readString()), (ExtraField) parcel.readParcelable(ExtraField.class.getClassLoader()));
        }
    }
}
