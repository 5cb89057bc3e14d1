package com.player;

/**
 * 播放模式
 *
 */
public enum RepeatMode
{
	/**
	 * 单首不循环
	 */
	Single, 
	/**
	 * 单首循环
	 */
	SingleLoop, 
	/**
	 * 列表不循环
	 */
	All, 
	/**
	 * 列表循环
	 */
	AllLoop, 
	/**
	 * 列表随机
	 */
	AllShuffle, 
	/**
	 * 列表随机循环
	 */
	AllShuffleLoop
}
