package com.player;

/**
 * Engine states. PlayerController.getState reports IDLE when no engine exists.
 */
public enum PlaybackState
{
	/**
	 * 空闲状态
	 */
	IDLE, 
	/** 
	 * 已准备
	 **/
	PREPARED, 
	/** 
	 * 已开始播放 
	 **/
	STARTED, 
	/** 
	 * 暂停播放 
	 **/
	PAUSED, 
	/** 
	 * 停止播放 
	 **/
	STOPPED;
}
