/* Team settings requests the red packet screen makes: the internal staff config. */
package com.netease.nim.imlib.team;

import com.netease.nim.imlib.team.model.TeamInternalStaffConfig;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamSettingService {
    @GET("/lyf-im/team/internalStaffConfig")
    Observable<BaseResponse<TeamInternalStaffConfig>> getInternalStaffConfig(@Query("teamId") String teamId);
}
