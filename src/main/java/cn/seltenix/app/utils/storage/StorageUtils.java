/*
 * Reports the free bytes on external storage as available blocks times block size, and returns 0
 * if the lookup throws.
 */
package cn.seltenix.app.utils.storage;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils
{
	public static long getAvailableStorageBytes()
	{
		try
		{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			final StatFs stat = new StatFs(path);
			long blockSize;
			long avaBlock;
			// From KitKat on the long getters are used; before that the int results are widened.
			// The product is a long, e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000, which
			// is past the int range.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				blockSize = stat.getBlockSizeLong();
				avaBlock = stat.getAvailableBlocksLong();
			}
			else
			{
				blockSize = stat.getBlockSize();
				avaBlock = stat.getAvailableBlocks();
			}
			return avaBlock * blockSize;
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
