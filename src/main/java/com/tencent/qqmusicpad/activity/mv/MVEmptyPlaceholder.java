/*
 * Empty final class that declares no fields or methods.
 */
package com.tencent.qqmusicpad.activity.mv;

public final class MVEmptyPlaceholder
{
}
