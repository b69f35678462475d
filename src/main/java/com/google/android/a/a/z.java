/*
 * Turns a text message into an object holding six typed values plus an optional tail, and back
 * again. a() splits the message at the first ':' and then splits the part before it on '|'.
 * toString() joins the six values with '|' but leaves out the tail g, so parsing its output gives
 * an empty g. Fields c, d and e must not contain '|' or ':' if the output is to parse back to the
 * same values.
 */
package com.google.android.a.a;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class z {
    public long f;
    public String c;
    public String e;
    public int b;
    public int a;
    public String d;
    public String g;

    // Parses "field0|field1|field2|field3|field4|field5[:extra]"
    static public z a(String message) {
        final String payload;
        // Only the first ':' splits the message, so "3|7|x|y|z|1000:p:q" gives a=3, f=1000 and
        // g="p:q". A ':' at the very end leaves g empty.
        final int i = message.indexOf(':');

        if (-1 == i) {
            payload = "";
        } else {
            String tmp = message.substring(0, i);
            if(i >= message.length()) {
                payload = "";
            } else {
                payload = message.substring(i + 1);
            }
            message = tmp;
        }

        // Pattern.quote is needed because the separator is treated as a regular expression, in
        // which a bare '|' means alternation rather than a literal bar.
        final String[] fields = TextUtils.split(message, Pattern.quote("|"));
        // Fields past the sixth are ignored. A non-numeric fields[0], fields[1] or fields[5]
        // raises NumberFormatException, which is itself an IllegalArgumentException, so a caller
        // catching IllegalArgumentException sees both kinds of failure.
        if (fields.length < 6) {
            throw new IllegalArgumentException("Wrong number of fields.");
        }
        final z result = new z();

        result.g = payload;
        result.a = Integer.parseInt(fields[0]);
        result.b = Integer.parseInt(fields[1]);
        result.c = fields[2];
        result.d = fields[3];
        result.e = fields[4];
        result.f = Long.parseLong(fields[5]);

        return result;
    }

    @Override
    public String toString() {
        return TextUtils.join("|", new Object[] {
                a,
                b,
                c,
                d,
                e,
                f
        });
    }
}
