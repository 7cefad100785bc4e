/*
 * Reverse lookups for enums implementing Identifiable. A linear scan of getEnumConstants() finds a
 * constant by code or desc and returns the first match in declaration order. The variants differ
 * only in the fallback when nothing matches: null, a caller default, or, for the translate
 * methods, the input string itself.
 */
package com.jallelor.cupist.data;

public abstract class TypeUtils {

    //=============================================================================================
    // Static-Inner-Class (Identifiable)
    //=============================================================================================

    public interface Identifiable {
        String getCode();

        String getDesc();
    }

    //=============================================================================================
    // Public Methods
    //=============================================================================================

    public static <T extends Enum<T> & Identifiable> T getByCode(Class<T> c, String code) {
        for (T t : c.getEnumConstants()) {
            // A null code never matches, because equals is called on the constant's code. A
            // constant whose getCode() returns null would throw NullPointerException here.
            if (t.getCode().equals(code)) {
                return t;
            }
        }
        return null;
    }

    public static <T extends Enum<T> & Identifiable> T getByCode(Class<T> c, String code, T defaultValue) {
        for (T t : c.getEnumConstants()) {
            if (t.getCode().equals(code)) {
                return t;
            }
        }
        // Returned only when no constant matches. A null code also ends here.
        return defaultValue;
    }

    public static <T extends Enum<T> & Identifiable> T getByDesc(Class<T> c, String desc) {
        for (T t : c.getEnumConstants()) {
            if (t.getDesc().equals(desc)) {
                return t;
            }
        }
        return null;
    }

    public static <T extends Enum<T> & Identifiable> T getByDesc(Class<T> c, String desc, T defaultValue) {
        for (T t : c.getEnumConstants()) {
            if (t.getDesc().equals(desc)) {
                return t;
            }
        }
        return defaultValue;
    }

    public static <T extends Enum<T> & Identifiable> String translateToCode(Class<T> c, String desc) {
        for (T t : c.getEnumConstants()) {
            if (t.getDesc().equals(desc)) {
                return t.getCode();
            }
        }
        // An unknown desc passes through unchanged. Example: translateToCode with "X" returns "X".
        return desc;
    }

    public static <T extends Enum<T> & Identifiable> String translateToDesc(Class<T> c, String code) {
        for (T t : c.getEnumConstants()) {
            if (t.getCode().equals(code)) {
                return t.getDesc();
            }
        }
        // An unknown code is returned as is, so callers cannot tell a miss from a code that equals
        // its own desc.
        return code;
    }
}
