/*
 * Groups a song-play setup: a new-version flag, three gift ids, three matching gift config objects
 * and a diamond amount, each reached through unguarded accessors.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class PlaySongBean implements Serializable {
    private boolean isNew;//新版本
    /**
     * Each id sits beside its own config object, and nothing here checks that an id matches the
     * config it is paired with.
     */
    private int auditionGiftId;//听歌礼物ID
    private int chooseSongGiftId;//点歌礼物ID
    private int fieldGiftId;//上场礼物ID

    /**
     * Held by reference and null until set, so callers reading it must allow for null.
     */
    private PlaySongGiftBean auditionConfig;//听歌
    private PlaySongGiftBean chooseSongConfig;//点歌
    private PlaySongGiftBean fieldConfig;//上场

    /**
     * A long, unlike the int diamond amounts in GiftBean, so it can hold values past
     * Integer.MAX_VALUE without overflow.
     */
    private long diamondAmount;

    public long getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(long diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public int getAuditionGiftId() {
        return auditionGiftId;
    }

    public void setAuditionGiftId(int auditionGiftId) {
        this.auditionGiftId = auditionGiftId;
    }

    public int getChooseSongGiftId() {
        return chooseSongGiftId;
    }

    public void setChooseSongGiftId(int chooseSongGiftId) {
        this.chooseSongGiftId = chooseSongGiftId;
    }

    public int getFieldGiftId() {
        return fieldGiftId;
    }

    public void setFieldGiftId(int fieldGiftId) {
        this.fieldGiftId = fieldGiftId;
    }

    public PlaySongGiftBean getAuditionConfig() {
        return auditionConfig;
    }

    public void setAuditionConfig(PlaySongGiftBean auditionConfig) {
        this.auditionConfig = auditionConfig;
    }

    public PlaySongGiftBean getChooseSongConfig() {
        return chooseSongConfig;
    }

    public void setChooseSongConfig(PlaySongGiftBean chooseSongConfig) {
        this.chooseSongConfig = chooseSongConfig;
    }

    public PlaySongGiftBean getFieldConfig() {
        return fieldConfig;
    }

    public void setFieldConfig(PlaySongGiftBean fieldConfig) {
        this.fieldConfig = fieldConfig;
    }

    /**
     * The accessors isNew() and setNew() make the bean property name new, not isNew.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

}
