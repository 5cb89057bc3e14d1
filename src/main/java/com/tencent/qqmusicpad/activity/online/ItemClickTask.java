package com.tencent.qqmusicpad.activity.online;

/**
 * Loads the songs of a picked grid item so the request and parse in loadSongs stay off the UI
 * thread.
 */
final class ItemClickTask extends Thread {
	
    private GridItemClickListener parentListener;
    private final int position;
    // Taken at the click, on the UI thread, not when the thread runs, so that a later click has the
    // newer time whichever thread runs first.
    private final long clickTime = System.currentTimeMillis();
	
    ItemClickTask(GridItemClickListener parentListener,int position){
        super();
        this.parentListener = parentListener;
        this.position = position;
    }
	
	@Override
	public final void run(){
		
        // Skips this task if a later click already stored a newer time. A stored value of -1 means
        // no click has been recorded yet.
        if (clickTime < parentListener.activity.lastItemClickTime&&parentListener.activity.lastItemClickTime!=-1) {
            return ;
        }
        parentListener.activity.lastItemClickTime = clickTime ;
        parentListener.activity.loader.loadSongs(parentListener.activity.singerList,position,parentListener.activity.currentMode,clickTime);
    }
}
