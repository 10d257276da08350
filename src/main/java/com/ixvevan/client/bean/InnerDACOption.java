/*
 * Mutable holder of a DAC option: a type, a loop type, an operation type and a list of per-day
 * OptionSchedule entries.
 */
package com.ixvevan.client.bean;

import java.util.List;

public class InnerDACOption {
    private int dacType;
    private int loopType;
    private int optType;
    private List<OptionSchedule> optionScheduleList;

    public int getDacType() {
        return dacType;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public List<OptionSchedule> getOptionScheduleList() {
        return optionScheduleList;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list show here.
     */
    public void setOptionScheduleList(List<OptionSchedule> optionScheduleList) {
        this.optionScheduleList = optionScheduleList;
    }
}
