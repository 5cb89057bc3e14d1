/*
 * Key/value string pair with public mutable fields; each new instance also starts at a private
 * version of 1.
 */
package com.tencent.qqmusicpad.feed;

public final class KeyValue {

    public String key;
    public String value;
    private int version;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
        version = 1;
    }
}
