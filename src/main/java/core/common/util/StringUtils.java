/*
 * Treats null and the empty string alike as empty.
 */
package core.common.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
