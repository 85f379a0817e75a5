// Stand-in for the media player's string helpers.
package strings;

public final class TextUtil {
    public static String concat(String text, int number) {
        return text + number;
    }
}
