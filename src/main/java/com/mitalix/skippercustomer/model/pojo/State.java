package com.mitalix.skippercustomer.model.pojo;

/**
 * One state of the address form's state spinner; id -1 is the "Select State" placeholder.
 */
public class State {
    private int StateId;
    private String StateName;

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
