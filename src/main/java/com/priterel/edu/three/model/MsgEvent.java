/*
 * Event object carrying one int type set at construction. The field is public, so it can also be
 * read or changed directly, not only through getEventType.
 */
package com.priterel.edu.three.model;

public class MsgEvent {

    public int mEventType;

    public MsgEvent(int eventType){
        this.mEventType = eventType;
    }
    public int getEventType(){
        return this.mEventType;
    }
}
