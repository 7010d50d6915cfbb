// Part of the stand-in for the loyalty server that can't be had: the in-memory data, seeded from data.txt.
package loyaltyserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * All server state: one list of records per kind ("member", "claim", "promotion", ...), exactly as
 * read from the data file and then changed by the operations. Tests read it through
 * LoyaltyServer.store().
 */
public final class Store {

    /** One record: its keys are those of the data-file line; a missing key reads as "". */
    public static final class Rec extends LinkedHashMap<String, String> {
        public String str(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        public long num(String key) {
            String v = str(key).trim();
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        public boolean flag(String key) {
            String v = str(key);
            return v.equals("1") || v.equalsIgnoreCase("true");
        }

        public Rec set(String key, Object value) {
            put(key, String.valueOf(value));
            return this;
        }

        // a record is an entity: two records with equal contents are still two records
        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }

    /** kind -> records of that kind, in file order (new records are appended). */
    public final LinkedHashMap<String, List<Rec>> tables = new LinkedHashMap<>();

    /** Text messages and e-mails the server "sent" (new passwords, voucher codes, alerts), oldest first. */
    public final List<String> outbox = new ArrayList<>();

    static Store load(Path file) throws IOException {
        Store store = new Store();
        Rec current = null;
        String lastKey = null;
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.isBlank() || line.startsWith("#")) continue;
            if (Character.isWhitespace(line.charAt(0))) {
                // continuation: more "key=value" pairs, or more text for the last value
                if (current == null) throw new IOException(file + ":" + lineNo + ": continuation without a record");
                lastKey = readPairs(current, line, lastKey);
                continue;
            }
            int colon = line.indexOf(':');
            if (colon < 1) throw new IOException(file + ":" + lineNo + ": expected 'kind: key=value | ...'");
            current = new Rec();
            store.all(line.substring(0, colon).trim()).add(current);
            lastKey = readPairs(current, line.substring(colon + 1), null);
        }
        return store;
    }

    // Reads "key=value | key=value"; a piece without '=' is more text for the previous value.
    private static String readPairs(Rec rec, String text, String lastKey) {
        for (String piece : text.split("\\|")) {
            int eq = piece.indexOf('=');
            boolean isPair = eq > 0 && piece.substring(0, eq).trim().matches("[A-Za-z0-9_]+");
            if (isPair) {
                lastKey = piece.substring(0, eq).trim();
                rec.put(lastKey, piece.substring(eq + 1).trim());
            } else if (lastKey != null && !piece.isBlank()) {
                rec.put(lastKey, (rec.str(lastKey) + " " + piece.trim()).trim());
            }
        }
        return lastKey;
    }

    /** The (live) list of records of a kind; created empty if the data file has none. */
    public List<Rec> all(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public List<Rec> where(String kind, Predicate<Rec> test) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all(kind)) if (test.test(r)) out.add(r);
        return out;
    }

    /** First record of a kind whose key equals value (ignoring case), or null (also for a blank value). */
    public Rec find(String kind, String key, String value) {
        if (value == null || value.isBlank()) return null;
        for (Rec r : all(kind)) if (r.str(key).equalsIgnoreCase(value.trim())) return r;
        return null;
    }

    /** Records of a kind belonging to a member (key memberId). */
    public List<Rec> of(String kind, Rec member) {
        return where(kind, r -> r.str("memberId").equals(member.str("id")));
    }

    /** A member by customer id, loyalty id or mobile number (what the app sends in its requests). */
    public Rec member(String idOrLoyaltyIdOrMobile) {
        for (String key : new String[]{"id", "loyaltyId", "mobile"}) {
            Rec m = find("member", key, idOrLoyaltyIdOrMobile);
            if (m != null) return m;
        }
        return null;
    }

    /** Appends a new record of a kind with the next free numeric id. */
    public Rec add(String kind) {
        long max = 0;
        for (Rec r : all(kind)) max = Math.max(max, r.num("id"));
        Rec rec = new Rec().set("id", max + 1);
        all(kind).add(rec);
        return rec;
    }

    // ---- dates: the data file holds yyyy-MM-dd (optionally followed by " HH:mm") ----

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static LocalDate date(String text) {
        text = text.trim();
        return text.isEmpty() ? null : LocalDate.parse(text.substring(0, Math.min(10, text.length())));
    }

    static LocalDateTime dateTime(String text) {
        text = text.trim();
        if (text.isEmpty()) return null;
        return text.length() > 10 ? LocalDateTime.parse(text.replace(' ', 'T')) : date(text).atStartOfDay();
    }

    /** A record's date in the given pattern, or "" when it has none. */
    static String fmt(String text, String pattern) {
        LocalDateTime t = dateTime(text);
        return t == null ? "" : t.format(DateTimeFormatter.ofPattern(pattern));
    }

    static String now() {
        return LocalDateTime.now().withSecond(0).withNano(0).toString().replace('T', ' ');
    }

    /** True when the record's date key lies within [from, to] (both yyyy-MM-dd; empty means open). */
    static boolean within(Rec r, String key, String from, String to) {
        LocalDate d = date(r.str(key));
        if (d == null) return from.isBlank() && to.isBlank();
        return (from.isBlank() || !d.isBefore(date(from))) && (to.isBlank() || !d.isAfter(date(to)));
    }
}
