package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class SchoolV4InfoType extends TypeToken<SchoolV4Info>
{

	SchoolV4InfoType(CollegesIndexAllListFragment fragment)
	{
	}
}
