/*
 * Declares a final class with no fields or methods.
 */
package com.galnovel.dcm.usage.data.daterange;

public final class DatePeriodValidator {
}
