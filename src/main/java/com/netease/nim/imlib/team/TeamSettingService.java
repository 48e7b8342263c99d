/*
 * Team settings requests: the internal staff config of the red packet screen, and a team's join
 * restriction (read, set, and the removal of the members it keeps out) of the team's other settings.
 */
package com.netease.nim.imlib.team;

import com.netease.nim.imlib.team.model.GetJoinGroupLimitEmpRoleResBean;
import com.netease.nim.imlib.team.model.TeamInternalStaffConfig;
import com.telrilor.library.commons.bean.base.BaseResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TeamSettingService {
    @GET("/lyf-im/team/internalStaffConfig")
    Observable<BaseResponse<TeamInternalStaffConfig>> getInternalStaffConfig(@Query("teamId") String teamId);

    @POST("/lyf-im/team/readJoinGroupLimitEmpRole")
    Observable<BaseResponse<GetJoinGroupLimitEmpRoleResBean>> readJoinGroupLimitEmpRole(@Body HashMap<String, Object> params);

    @POST("/lyf-im/team/joinGroupLimitEmpRole")
    Observable<BaseResponse<Boolean>> joinGroupLimitEmpRole(@Body HashMap<String, Object> params);

    @POST("/lyf-im/team/clearGroupUserByLimitEmpRole")
    Observable<BaseResponse<Boolean>> clearGroupUserByLimitEmpRole(@Body HashMap<String, Object> params);
}
