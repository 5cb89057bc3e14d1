/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.tencent.component;

public abstract interface Marker
{
}
