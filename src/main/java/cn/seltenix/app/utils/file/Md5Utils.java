/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. fileMd5 rejects paths that
 * are not regular files, then getMd5ByFile streams the file through MessageDigest in 1024-byte
 * chunks. Any exception or Error in either step produces null instead of a throw.
 */
package cn.seltenix.app.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class Md5Utils {
  public Md5Utils() {
  }

  public static String fileMd5(String filePath) {
    File file = new File(filePath);
    // isFile is false for directories and for missing paths; both cases are logged to standard
    // error and return null.
    if (!file.isFile()) {
      System.err.println("Error: " + filePath + " is not a valid file.");
      return null;
    } else {
      try {
        byte[] md5Bytes = getMd5ByFile(filePath);
        // getMd5ByFile returns null when opening or reading the file, or looking up the MD5
        // algorithm, fails.
        if (md5Bytes == null) {
          System.err.println("Error:create md5 string failure!");
          return null;
        } else {
          StringBuilder md5String = new StringBuilder();

          for(int i = 0; i < md5Bytes.length; ++i) {
            // Masking with 255 turns a negative byte such as -1 into 255. Adding 256 gives a value
            // from 256 to 511, whose hex form always has three digits starting with 1, so
            // substring(1) keeps exactly two digits: 10 becomes 266, which is "10a", which becomes
            // "0a".
            int hexValue = md5Bytes[i] & 255;
            md5String.append(Integer.toString(hexValue + 256, 16).substring(1));
          }

          return md5String.toString();
        }
      } catch (Exception | Error e) {
        return null;
      }
    }
  }

  private static byte[] getMd5ByFile(String filePath) {
    FileInputStream fileInputStream = null;

    byte[] result;
    try {
      MessageDigest messageDigest = null;
      fileInputStream = new FileInputStream(filePath);
      byte[] buffer = new byte[1024];
      messageDigest = MessageDigest.getInstance("MD5");

      int bytesRead;
      while((bytesRead = fileInputStream.read(buffer)) != -1) {
        messageDigest.update(buffer, 0, bytesRead);
      }

      // The finally block still closes the stream after this return; a failure while closing is
      // printed and does not change the digest returned.
      return messageDigest.digest();
    } catch (Exception exception) {
      exception.printStackTrace();
      result = null;
    } catch (Error error) {
      error.printStackTrace();
      result = null;
      return result;
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException ioException) {
          ioException.printStackTrace();
        }
      }

    }

    return result;
  }
}

/**
  MD5工具类
  
  功能：
  - 计算文件的MD5哈希值
  
  工作结果：
  - 将计算得到的MD5哈希值以字符串形式返回
  - 自动处理文件不存在、读取异常等情况
*/
