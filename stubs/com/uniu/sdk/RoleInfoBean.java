// Stand-in for the Uniu SDK host: the role data that the game submits.
package com.uniu.sdk;

public class RoleInfoBean {
    private int event;

    public int getEvent() { return event; }

    public void setEvent(int event) { this.event = event; }
}
