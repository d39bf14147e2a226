package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.SchoolTypeResp;

import com.google.gson.reflect.TypeToken;

class SchoolTypeRespType extends TypeToken<RespDataBase<SchoolTypeResp>>
{
	SchoolTypeRespType(CollegesIndexAllListFragment fragment)
	{
	}
}
