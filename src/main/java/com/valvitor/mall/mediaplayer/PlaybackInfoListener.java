package com.valvitor.mall.mediaplayer;

//监听播放、暂停等事件
public interface PlaybackInfoListener {
    //播放状态监听接口
    void onStateChanged(int state);
    //播放完成
    void onPlaybackCompleted();
    //播放位置变化
    void onPositionChanged(int position);
    //播放时长变化
    void onDurationChanged(int durationInt);
}
