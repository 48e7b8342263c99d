/*
 * A team's join restriction as the team settings server answers it: whether the restriction is
 * offered for this team (visible), whether only staff may join (limitType 1) and whether
 * franchisees may join too (extLimitType 1).
 */
package com.netease.nim.imlib.team.model;

import java.io.Serializable;

public class GetJoinGroupLimitEmpRoleResBean implements Serializable {
    public boolean visible;
    public int limitType;
    public int extLimitType;
}
