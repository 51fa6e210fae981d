// Part of the GraphQL backend stand-in: reads the fixed query texts the app posts.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/** The first top-level field of a GraphQL document: its name, arguments and selection. */
final class Gql {

    String field;
    final Map<String, JsonElement> args = new LinkedHashMap<>();
    /** Selected sub-fields (value null for a leaf), or null when the field has no selection. */
    Map<String, Object> selection;

    private final String s;
    private final JsonObject vars;
    private int pos;

    private Gql(String s, JsonObject vars) {
        this.s = s;
        this.vars = vars != null ? vars : new JsonObject();
    }

    static Gql parse(String text, JsonObject vars) {
        Gql g = new Gql(text, vars);
        g.document();
        return g;
    }

    private void document() {
        if (Character.isLetter(peek())) {
            String kind = name();
            if (!kind.equals("query") && !kind.equals("mutation")) {
                throw error("query or mutation expected");
            }
            if (Character.isLetter(peek())) {
                name();
            }
            if (peek() == '(') {
                // Variable definitions are skipped without being read, so declared types and
                // default values are ignored, and a variable missing from vars arrives as JSON
                // null rather than its default.
                while (pos < s.length() && s.charAt(pos) != ')') {
                    pos++;
                }
                expect(')');
            }
        }
        expect('{');
        // Only the first root field is read and nothing after its selection is examined, while
        // GraphQL allows several root fields, fragments and directives.
        field = name();
        if (peek() == '(') {
            expect('(');
            while (peek() != ')') {
                String arg = name();
                expect(':');
                args.put(arg, value());
            }
            expect(')');
        }
        if (peek() == '{') {
            selection = selectionSet();
        }
    }

    private Map<String, Object> selectionSet() {
        expect('{');
        Map<String, Object> fields = new LinkedHashMap<>();
        while (peek() != '}') {
            String f = name();
            // A sub-field is only a name with an optional nested selection, so a sub-field with
            // arguments or an alias fails with "name expected", though GraphQL allows both on any
            // field.
            fields.put(f, peek() == '{' ? selectionSet() : null);
        }
        expect('}');
        return fields;
    }

    private JsonElement value() {
        char c = peek();
        if (c == '$') {
            pos++;
            JsonElement v = vars.get(name());
            return v != null ? v : JsonNull.INSTANCE;
        }
        if (c == '"') {
            return new JsonPrimitive(string());
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos;
            while (pos < s.length() && "-+.eE0123456789".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            // Every number literal is held as a Double, so Int and Float arguments are not told
            // apart (3 arrives as 3.0).
            return new JsonPrimitive(Double.parseDouble(s.substring(start, pos)));
        }
        String word = name();
        if (word.equals("true") || word.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(word));
        }
        if (word.equals("null")) {
            return JsonNull.INSTANCE;
        }
        // Enum, list and object literals are not accepted here: an enum name ends in "value
        // expected" and a bracket or brace in "name expected".
        throw error("value expected");
    }

    private String string() {
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= s.length()) {
                throw error("unterminated string");
            }
            char c = s.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= s.length()) {
                throw error("unterminated string");
            }
            char e = s.charAt(pos++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    if (pos + 4 > s.length()) {
                        throw error("bad escape");
                    }
                    sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(e);
            }
        }
    }

    private String name() {
        peek();
        int start = pos;
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw error("name expected");
        }
        return s.substring(start, pos);
    }

    private void expect(char c) {
        if (peek() != c) {
            throw error("'" + c + "' expected");
        }
        pos++;
    }

    /** Skips blanks, commas and comments, then returns the next character (0 at the end). */
    private char peek() {
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c == '#') {
                while (pos < s.length() && s.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                pos++;
            } else {
                return c;
            }
        }
        return 0;
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException(what + " at " + pos);
    }
}
