package com.tencent.component;

/**
 * 来源监听器
 */
public interface SourceListener {
}
