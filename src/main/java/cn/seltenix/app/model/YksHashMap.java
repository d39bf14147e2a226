/*
 * String-keyed map whose put ignores null keys and values and returns the map itself for chaining.
 */
package cn.seltenix.app.model;

import java.util.HashMap;

//扩展HashMap，阻止put Null值和Key的入集合
public class YksHashMap extends HashMap<String, Object> {

	@Override
	public YksHashMap put(String key, Object value) {
		if (key != null && value != null)
			super.put(key, value);
		return this;
	}
}
