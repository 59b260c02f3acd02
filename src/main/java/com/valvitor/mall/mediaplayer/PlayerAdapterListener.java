/*
 * Declares the player calls an implementation must offer: load a media path, play, pause, seek to
 * an int position, reset, release and a playing query.
 */
package com.valvitor.mall.mediaplayer;

public interface PlayerAdapterListener {
    //加载媒体文件：
    public void loadMedia(String videoFilePath);

    //播放
    public void play();

    //暂停
    public void pause();

    //释放player
    public void release();

    //是否在播放
    public boolean isPlaying();

    //快进到制定位置
    public void seekTo(int position);

    //重置播放器
    public void reset();

    void medisaPreparedCompled();
}
