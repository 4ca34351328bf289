/*
 * Plain holder pairing an int total time with a list of command strings; the fields are public, so
 * the getter and setter pairs are an alternative to direct access and do no checking.
 */
package com.welremex.audio.editor.cn.domian;

import java.util.ArrayList;

public class EditCommand {

    public int editTotalTime;
    public ArrayList<String> commandList;

    public ArrayList<String> getCommandList() {
        return commandList;
    }

    public int getEditTotalTime() {
        return editTotalTime;
    }

    public void setCommandList(ArrayList<String> commandList) {
        this.commandList = commandList;
    }

    public void setEditTotalTime(int editTotalTime) {
        this.editTotalTime = editTotalTime;
    }
}
