package com.tencent.component;

/**
 * 侧边栏监听接口
 */
public interface PanelListener {
}
