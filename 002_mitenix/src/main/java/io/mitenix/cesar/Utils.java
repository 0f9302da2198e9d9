/*
 * Helpers that strip dots and colons from IDs and grade an issue score in bands of ten, as a
 * letter or a colour.
 */
package io.mitenix.cesar;

public class Utils {
    public static String normalizedID(String id) {
        return id.replace(".", "").replace(":", "");
    }

    /**
     * A score below 10 is A, then B, C and D per band, and F from 40 up; for example, 25.0 gives
     * C.
     */
    public static String letterScoreByIssues(double issues) {
        if (issues < 10.0) return "A";
        if (issues < 20.0) return "B";
        if (issues < 30.0) return "C";
        if (issues < 40.0) return "D";
        return "F";
    }

    /**
     * Uses the same bands as the letter grade: green, yellow from 10 to under 30, orange, then
     * #EE0000 from 40.
     */
    public static String colourScoreByIssues(double issues) {
        if (issues < 10.0) return "green";
        if (issues < 20.0) return "yellow";
        if (issues < 30.0) return "yellow";
        if (issues < 40.0) return "orange";
        return "#EE0000";
    }
}
