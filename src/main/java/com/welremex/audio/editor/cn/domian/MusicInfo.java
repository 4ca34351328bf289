/*
 * Describes one music item: its name, spellName, path, duration, size, album art bytes, type,
 * letter and modification time. Identity rests on path alone, since equals and hashCode read only
 * that field. Hash sets and list lookups such as contains and remove therefore treat two instances
 * with the same path as one item, even if every other field differs.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

import java.util.Objects;

public class MusicInfo extends BaseEntity {
    public String name;
    public String spellName;
    public String path;
    public int duration;
    public long size;
    public byte[] albumArt;
    public String type;
    public String letter;
    public long modifyTime;
    
    /**
     * Returns the stored array itself rather than a copy, so writing into it changes this object's
     * album art.
     */
    public byte[] getAlbumArt() {
        return albumArt;
    }

    public int getDuration() {
        return duration;
    }

    public String getLetter() {
        return letter;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getSpellName() {
        return spellName;
    }

    public String getType() {
        return type;
    }

    public void setAlbumArt(byte[] albumArt) {
        this.albumArt = albumArt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // only the fields compared in equals, so equal objects share a hash code
        return Objects.hash(path);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance is never equal to a MusicInfo, even
        // with the same path.
        if (obj == null || MusicInfo.class != obj.getClass()) {
            return false;
        }
         MusicInfo that = (MusicInfo) obj;
         // Two instances whose path is null count as equal, and Objects.hash then gives both the
         // same value.
         return  Objects.equals(path,that.path);
    }
}
