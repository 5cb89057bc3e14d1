package com.tencent.component;

/**
 * 播放状态监听接口
 */
public interface PlayerEventListener {
}
