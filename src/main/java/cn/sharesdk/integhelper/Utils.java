/*
 * Recursive file helpers. copyFile copies a single file, replacing any existing target, or mirrors
 * a directory tree into the target, creating folders as needed; target files absent from the
 * source are left in place. deletFile removes a file or a whole tree, children first, so each
 * directory is empty by the time it is deleted.
 */
package cn.sharesdk.integhelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Utils {

	public static void copyFile(File src, File des) {
		if (src.isFile()) {
			// 如果目标已存在，则删除
			if (des.exists()) {
				deletFile(des);
			}
			
			// 复制文件
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(src);
				out = new FileOutputStream(des);
				// Reads in one-mebibyte chunks; a read that returns -1 at end of file ends the
				// loop.
				byte[] buf = new byte[1048576];
				while (true) {
					int length = in.read(buf);
					if (length <= 0) break;
					
					out.write(buf, 0, length);
				}
				out.flush();
				in.close();
				out.close();
			} catch (Throwable t) {
				throw new RuntimeException(t);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Throwable t) {}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Throwable t) {}
				}
			}
		} else {
			// A missing src also lands here: the target folder is still created, but listFiles
			// returns null, so nothing is copied.
			if (!des.exists()) {
				des.mkdirs();
			}
			
			File[] files = src.listFiles();
			if (files != null) {
				for (File file : files) {
					copyFile(file, new File(des, file.getName()));
				}
			}
		}
	}
	
	public static void deletFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile()) {
						f.delete();
					} else {
						deletFile(f);
					}
				}
			}
		}
		file.delete();
	}
	
}
