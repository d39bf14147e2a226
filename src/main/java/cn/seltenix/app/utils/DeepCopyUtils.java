/*
 * Deep-copies an object by writing it through Java serialization into an in-memory byte array and
 * reading it back, so the copy shares no mutable state with src. Every nested field must be
 * serializable too.
 */
package cn.seltenix.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepCopyUtils
{
    /**
     * Object 深拷贝,note:泛型参数的类也要实现序列化接口
     * 对深拷贝出来的数据对象针对性处理
     */
    public static Object deepCopy(Object src)
    {
        if (src == null)
        {
            return null;
        }
        if (src instanceof Serializable)
        {
            try
            {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
                objOut.writeObject(src);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream objIn = new ObjectInputStream(byteIn);
                return objIn.readObject();
            }
            catch (Exception e)
            {
                // Any serialization or class-loading failure yields null, the same result as for
                // null or non-Serializable input.
                return null;
            }
        }
        return null;
    }
}
