/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.tencent.qqmusicpadhd;

public interface Marker {
}
