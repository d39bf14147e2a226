/*
 * Copies a file through a 1444-byte buffer and returns true once the loop has written every byte
 * read. It returns false when the source does not exist or when any exception occurs, in which
 * case the stack trace is printed. FileOutputStream creates the target or truncates an existing
 * one.
 */
package cn.seltenix.app.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopier {
  public FileCopier() {
  }

  public static boolean copyFile(String sourceFilePath, String targetFilePath) {
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;

    boolean copied;
    try {
      // This check runs before any stream is opened, so a missing source returns false and leaves
      // the target untouched.
      if (!(new File(sourceFilePath)).exists()) {
        return false;
      }

      inputStream = new FileInputStream(sourceFilePath);
      outputStream = new FileOutputStream(targetFilePath);
      byte[] buffer = new byte[1444];

      int bytesRead;
      while((bytesRead = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
      }

      inputStream.close();
      // The finally block still runs after this return and closes the output stream; any exception
      // from that close is ignored and the result stays true.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      copied = false;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e){
          // Ignore exception
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Exception e){
          // Ignore exception
        }
      }

    }

    return copied;
  }
}
