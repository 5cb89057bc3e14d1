package com.player;

/**
 * 解码模式
 *
 */
public enum DecodeMode
{
	/**
	 * 自动选择内核
	 */
	Auto, 
	/**
	 * 使用系统播放内核
	 */
	System, 
	/**
	 * 使用原生内核
	 */
	Native
}
