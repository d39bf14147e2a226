/*
 * Starts the tool: it builds an Integrater rooted at the classpath's root folder and gives the
 * window its platform names and the Integrater itself as result handler, then shows the window.
 */
package cn.sharesdk.integhelper;

import java.io.File;
import java.net.URLDecoder;

public class Main {

	private static String getBaseDir() {
		String path = Main.class.getClassLoader().getResource("").getFile();
		File file = new File(path);
		path = file.getAbsolutePath();
		try {
			// Plus signs are escaped first because URLDecoder turns a bare + into a space; if
			// decoding fails, the undecoded absolute path is returned.
			path = URLDecoder.decode(path.replace("+", "%2B"), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * 主方法
	 * @param args 运行参数
	 */
	public static void main(String[] args) {
		final Integrater integrater = new Integrater(getBaseDir());
		String[] plats = integrater.getPlatforms();
		
		MainFrame mainFrame = new MainFrame();
		mainFrame.setPlatforms(plats);
		mainFrame.setResultHandler(integrater);
		mainFrame.show();
	}
	
}
