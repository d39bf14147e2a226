/*
 * Records one page cache key as a class plus a string and checks lookups against it. Both exist
 * overloads return false when either class is null and compare classes by identity. The
 * two-argument form also needs a non-null string equal to obj.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

//页面临时缓存数据对象

public class PageCacheDataInfo implements Serializable {

	private Class<?> classz;	//临时缓存数据的类
	private String obj;			//临时缓存的对象值
	
	
	public PageCacheDataInfo(){
	}
	
	//判断缓存是否存在
	//参数说明：
	//classz：缓存数据的类
	//obj：缓存的对象值
	public boolean exist(Class<?> classz, String obj){
		
		if (classz != null && this.classz != null && obj != null){
			if (classz == this.classz && obj.equals(this.obj))
				return true;
		}
		return false;
	}
	
	public Class<?> getClassz() {
		return classz;
	}
	public String getObj() {
		return obj;
	}
	public void setClassz(Class<?> classz) {
		this.classz = classz;
	}
	public void setObj(String obj) {
		this.obj = obj;
	}
	
	/**
	 * 判断缓存是否存在
	 * @param classz 缓存数据的类
	 */
	public boolean exist(Class<?> classz){
		if (classz != null && this.classz != null)
			return classz == this.classz;
		return false;
	}
}
