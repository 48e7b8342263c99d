/* Whether the red packet screen shows the "internal staff" check (showButton 1). */
package com.netease.nim.imlib.team.model;

import java.io.Serializable;

public class TeamInternalStaffConfig implements Serializable {
    private int showButton;

    public int getShowButton() { return showButton; }
    public void setShowButton(int showButton) { this.showButton = showButton; }
}
