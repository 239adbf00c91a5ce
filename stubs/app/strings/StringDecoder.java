// Stand-in for the app's string decoder, which this project may not make work:
// it returns its argument unchanged.
package app.strings;

public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
