/*
 * Gathers the settings for editing one sound: its path and name, speed, audio and video volumes,
 * soundMax, a start and an end point, and loop, contains and fade flags with fade-in and fade-out
 * lengths. Each accessor reads or writes exactly one public field, and nothing checks ranges or
 * the relations between fields. A start after the end, or fade lengths longer than the span
 * between soundStartS and soundEnds, are stored as given.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class SoundEditParams extends BaseEntity {
    public String path;
    public String soundName;
    /**
     * An unset speed stays 0 like every other numeric field here, so a reader gets 0 unless a
     * setter or a direct write gave it a value.
     */
    public float speed;                //变速
    public int audioVolume;            //音量
    public int videoVolume;            //音量
    public float soundMax;
    public float soundStartS;          //声音开始时间
    public boolean isContains;         //是否包含
    public float soundEnds;            //声音结束点
    public boolean isLoop;             //循环音
    public boolean isFadeEffect;       //是否设置淡入淡出
    public float fadeStartDuration;    //淡入时长
    public float fadeEndDuration;      //淡出时长

    public int getAudioVolume() {
        return audioVolume;
    }

    public float getFadeEndDuration() {
        return fadeEndDuration;
    }

    public float getFadeStartDuration() {
        return fadeStartDuration;
    }

    public String getPath() {
        return path;
    }

    public float getSoundEnds() {
        return soundEnds;
    }

    public float getSoundMax() {
        return soundMax;
    }

    public String getSoundName() {
        return soundName;
    }

    public float getSoundStartS() {
        return soundStartS;
    }

    public float getSpeed() {
        return speed;
    }

    public int getVideoVolume() {
        return videoVolume;
    }

    /**
     * The boolean accessors drop the is prefix only in their setters: isContains pairs with
     * setContains, isFadeEffect with setFadeEffect, and isLoop with setLoop.
     */
    public boolean isContains() {
        return isContains;
    }

    public boolean isFadeEffect() {
        return isFadeEffect;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public void setContains(boolean contains) {
        isContains = contains;
    }

    public void setFadeEffect(boolean fadeEffect) {
        isFadeEffect = fadeEffect;
    }

    public void setFadeEndDuration(float fadeEndDuration) {
        this.fadeEndDuration = fadeEndDuration;
    }

    public void setFadeStartDuration(float fadeStartDuration) {
        this.fadeStartDuration = fadeStartDuration;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSoundEnds(float soundEnds) {
        this.soundEnds = soundEnds;
    }

    public void setSoundMax(float soundMax) {
        this.soundMax = soundMax;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundStartS(float soundStartS) {
        this.soundStartS = soundStartS;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setVideoVolume(int videoVolume) {
        this.videoVolume = videoVolume;
    }
}
