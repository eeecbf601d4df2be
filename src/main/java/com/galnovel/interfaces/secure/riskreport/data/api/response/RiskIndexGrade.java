package com.galnovel.interfaces.secure.riskreport.data.api.response;

public enum RiskIndexGrade {
    LOWEST(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3),
    HIGHEST(4);

    private int severity;

    RiskIndexGrade(int severity) {
        this.severity = severity;
    }

    /**
     * Simplistic comparison solution - we assume all math operations are strictly defined as
     * follows: LOWEST < LOW < MEDIUM < HIGH < HIGHEST .
     *
     * @return true if callee is more severe than argument, false otherwise
     */
    public boolean isMoreSevereThan(RiskIndexGrade other) {
        // Ordering comes from the severity numbers, not declaration order; equal grades give
        // false, and a null argument throws.
        return this.severity > other.severity;
    }
}
