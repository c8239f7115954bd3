/*
 * Event carrying one long duration value, set by the constructor and read through getCurrentDur or
 * the public field.
 */
package com.priterel.edu.three.model;

public class PlayedEvent {

    public long currentdur;

    public PlayedEvent(long currentdur){
        this.currentdur = currentdur;
    }

    public long getCurrentDur(){
        return this.currentdur;
    }
}
