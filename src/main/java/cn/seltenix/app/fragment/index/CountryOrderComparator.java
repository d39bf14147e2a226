package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.school.SchoolV4Info;

import java.util.Comparator;

class CountryOrderComparator implements Comparator<SchoolV4Info>
{

	CountryOrderComparator(CollegesIndexAllListFragment fragment)
	{
	}

	@Override
	public int compare(SchoolV4Info lhs, SchoolV4Info rhs)
	{
		Double number = lhs.getCountryType() == 1 ? lhs.getHotBaseParam() : lhs.getExtOrder();
		Double number2 = rhs.getCountryType() == 1 ? rhs.getHotBaseParam() : rhs.getExtOrder();
		/*这里根据逆序排列,倒序*/
		int result = Double.compare(number2, number);
		if (result != 0)
		{
			return result;
		}
		else if ((rhs.getCountryType() == 1) != (lhs.getCountryType() == 1))
		{
			return rhs.getCountryType() == 1 ? 1 : -1;
		}
		return result;
	}
}
