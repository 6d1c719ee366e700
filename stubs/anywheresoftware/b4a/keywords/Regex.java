// Stand-in for the toolchain's runtime: regular-expression keywords.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    public static MatcherWrapper Matcher2(String pattern, int options, String text) {
        MatcherWrapper wrapper = new MatcherWrapper();
        wrapper.matcher = Pattern.compile(pattern, options).matcher(text);
        return wrapper;
    }

    public static class MatcherWrapper {
        Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }

        public String getMatch() {
            return matcher.group();
        }

        public int getGroupCount() {
            return matcher.groupCount();
        }

        public String Group(int index) {
            return matcher.group(index);
        }
    }
}
