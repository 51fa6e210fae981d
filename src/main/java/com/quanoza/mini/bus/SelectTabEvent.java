/*
 * Immutable event carrying one integer position, read back through getPosition.
 */
package com.quanoza.mini.bus;

public class SelectTabEvent {
    private int position;

    public SelectTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
