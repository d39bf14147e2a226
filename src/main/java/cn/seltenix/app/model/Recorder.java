/*
 * Serializable pair of a file path and a float time; the only constructor takes both, time first,
 * so there is no no-argument construction.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class Recorder implements Serializable {
	private String filePathString;

	    private float time;

	    public Recorder(float time,String filePath){
	        this.time = time;
	        this.filePathString = filePath;}

		public String getFilePathString() {
			return filePathString;
		}


		public float getTime() {
			return time;
		}

		public void setFilePathString(String filePathString) {
			this.filePathString = filePathString;
		}

		public void setTime(float time) {
			this.time = time;
		}


}
