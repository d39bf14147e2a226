package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.school.SchoolV4Info;

import java.util.Comparator;

class HotBaseParamComparator implements Comparator<SchoolV4Info>
{
	HotBaseParamComparator(CollegesIndexAllListFragment fragment)
	{
	}

	@Override
	public int compare(SchoolV4Info lhs, SchoolV4Info rhs)
	{
		/*按 hotBaseParam 降序*/
		return rhs.getHotBaseParam().compareTo(lhs.getHotBaseParam());
	}
}
