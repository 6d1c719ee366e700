// Stand-in for the string functions library: the text between two markers.
package adr.stringfunctions;

public class stringfunctions {
    /** The text after the first `start` up to the next `end`; "" when either marker is missing. */
    public String _vvvv6(String source, String start, String end) {
        int from = source.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = source.indexOf(end, from);
        return to < 0 ? "" : source.substring(from, to);
    }
}
