/*
 * Adjusts a JsonReader's cached peek state in place through promoteNameToValue. When the reader is
 * a JsonTreeReader the work is delegated to it; otherwise the package-visible peeked field is
 * rewritten directly. A static initializer fills the four-entry string table z, whose entries are
 * used only to build the error message when the current state cannot be promoted.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.JsonReaderInternalAccess;
import com.google.gson.jpush.internal.a.JsonTreeReader;

final class b extends JsonReaderInternalAccess {
    private static final String[] z;

    @Override
    public final void promoteNameToValue(JsonReader reader) {
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
            return;
        }
        // The value is read into a local, and this method assigns reader.peeked only in the three
        // accepted branches below.
        int peeked = reader.peeked;
        if (peeked == 0) {
            // A zero value is replaced by the result of JsonReader.access$7800 before it is
            // compared.
            peeked = JsonReader.access$7800(reader);
        }
        // Each accepted code maps to one replacement: 13 becomes 9, 12 becomes 8 and 14 becomes
        // 10, and any other value throws.
        if (peeked == 13) {
            reader.peeked = 9;
        } else if (peeked == 12) {
            reader.peeked = 8;
        } else if (peeked == 14) {
            reader.peeked = 10;
        } else {
            // The message interleaves z[2], z[1], z[0] and z[3] with the results of the reader's
            // f, access$7900, u and q calls.
            throw new IllegalStateException(z[2] + reader.f() + z[1] + JsonReader.access$7900(reader) + z[0] + reader.u() + z[3] + reader.q());
        }
    }

    // Decodes the obfuscated string table.
    static {
        // Each pass of the decode loop XORs every character of the current input with a key chosen
        // by its index modulo 5, then interns the result and stores it in the next slot.
        String[] table = new String[4];
        String encoded = "";
        int stage = -1;
        String[] strings = table;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int skipStep;
            if (length <= 1) {
                pos = 0;
                skipStep = 0;
            } else {
                pos = 0;
                skipStep = 1;
            }
            while (true) {
                if (skipStep == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 110;
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 97;
                                break;
                            case 3:
                                key = 76;
                                break;
                            default:
                                key = 115;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    skipStep = 1;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // stage starts at -1, so the default branch fills slot 0, and stages 0, 1 and
                    // 2 then fill slots 1, 2 and 3. Only after slot 3 is z assigned and the loop
                    // left.
                    switch (stage) {
                        case 0:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 2;
                            table = strings;
                            stage = 1;
                            continue decode;
                        case 1:
                            table[slot] = decoded;
                            slot = 3;
                            table = strings;
                            encoded = "";
                            stage = 2;
                            continue decode;
                        case 2:
                            table[slot] = decoded;
                            z = strings;
                            break decode;
                        default:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 1;
                            table = strings;
                            stage = 0;
                            continue decode;
                    }
                }
                skipStep = 0;
            }
        }
    }
}
