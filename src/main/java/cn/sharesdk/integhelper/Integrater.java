/*
 * Builds a project folder beside the base directory and fills it with the library, resource, asset
 * and source files for the platforms the user picked. The constructor reads a bundled key:value
 * resource and keeps only the entries whose jar prefix matches a file in the main libs folder.
 * That gives two parallel arrays: platJars holds the file prefixes and platNames the display
 * names. onResult then runs prepare, copyLibs, copyRes, copyAssets and copySrc in that order.
 * prepare sets the directory fields the others write into, and copyLibs sets the include flags
 * that copySrc reads.
 */
package cn.sharesdk.integhelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public class Integrater implements ResultHandler {
	private String baseDir;
	private String projDir;
	private String libsDir;
	private String srcDir;
	private String assetsDir;
	/**
	 * Set only by copyLibs when a matching jar of that family is copied, and read by copySrc to
	 * add the matching entry source; nothing resets them, so a second onResult on the same
	 * instance keeps earlier values.
	 */
	private boolean includeWecaht;
	private boolean includeYixin;
	private boolean includeAlipay;
	private boolean includeDingding;
	/**
	 * platJars[i] is a file-name prefix and platNames[i] its display name; both are filled in the
	 * same loop, so index i names the same platform in each, and onResult's selection array uses
	 * that index too.
	 */
	private String[] platJars;
	private String[] platNames;
	
	public Integrater(String baseDir) {
		// A null base directory falls back to the current directory.
		this.baseDir = baseDir == null ? "." : baseDir;
		
		try {
			InputStream in = super.getClass().getResourceAsStream("platforms");
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			
			HashMap<String, String> platsMap = new HashMap<String, String>();
			while (true) {
				String line = br.readLine();
				if (line == null) break;
				
				// Each resource line is split on colons: the first part is the key used in jar
				// prefixes and the second is the display name; a later line with the same key
				// replaces the earlier one.
				String[] entry = line.split(":");
				platsMap.put(entry[0], entry[1]);
			}
			br.close();
			
			// Only platforms with at least one jar in this folder are offered; a missing or empty
			// folder yields empty arrays, so the window shows no choices.
			String path = this.baseDir + File.separator + "Libs" + File.separator 
					+ "MainLibs" + File.separator + "libs";
			File[] files = new File(path).listFiles();
			if (files != null && files.length > 0) {
				HashMap<String, String> availablePlatsMap = new HashMap<String, String>();
				for (Map.Entry<String, String> e : platsMap.entrySet()) {
					// The trailing dash stops a key from matching a longer key that starts with
					// it: for key Foo the prefix ends in Foo-, which a file named with FooBar-
					// does not start with.
					String name = "ShareSDK-" + e.getKey() + "-";
					for (File file : files) {
						if (file.getName().startsWith(name)) {
							availablePlatsMap.put(e.getKey(), e.getValue());
							break;
						}
					}
				}
				
				// The arrays follow HashMap iteration order, not the order of lines in the
				// resource.
				int index = 0;
				platJars = new String[availablePlatsMap.size()];
				platNames = new String[availablePlatsMap.size()];
				for (Map.Entry<String, String> e : availablePlatsMap.entrySet()) {
					platJars[index] = "ShareSDK-" + e.getKey() + "-";
					platNames[index] = e.getValue();
					index++;
				}
			} else {
				platJars = new String[0];
				platNames = new String[0];
			}
		} catch (Throwable t) {
			// Any failure while reading the resource becomes an unchecked exception, so the
			// constructor declares none.
			throw new RuntimeException(t);
		}
	}
	
	/**
	 * Copies a text file line by line as UTF-8 and rewrites any line containing one of four fixed
	 * package declarations. The whole line becomes the same subpackage under pkgName; for example,
	 * with pkgName com.example.app the wxapi declaration becomes package com.example.app.wxapi;.
	 * Every line is written with a \n ending, whatever ending the source used.
	 */
	private void copyAndModify(File srcFile, File desFile, String pkgName) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			// copy and modify
			FileInputStream fin = new FileInputStream(srcFile);
			br = new BufferedReader(new InputStreamReader(fin, "utf-8"));
			FileOutputStream fout = new FileOutputStream(desFile);
			bw = new BufferedWriter(new OutputStreamWriter(fout, "utf-8"));
			while (true) {
				String line = br.readLine();
				if (line == null) break;
				
				if (line.contains("package cn.sharesdk.demo.wxapi;")) {
					line = "package " + pkgName + ".wxapi;";
				} else if (line.contains("package cn.sharesdk.demo.yxapi;")) {
					line = "package " + pkgName + ".yxapi;";
				} else if (line.contains("package cn.sharesdk.demo.apshare;")) {
					line = "package " + pkgName + ".apshare;";
				} else if (line.contains("package cn.sharesdk.demo.ddshare;")) {
					line = "package " + pkgName + ".ddshare;";
				}
				bw.write(new StringBuilder(line).append("\n").toString());
			}
			bw.flush();
			br.close();
			bw.close();
		} catch (Throwable t) {
			throw new RuntimeException(t);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable t) {}
			}
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable t) {}
			}
		}
	}
	
	private void copyAssets() {
		String path = baseDir + File.separator + "Res";
		// Merges the whole Res folder into the project's assets folder.
		Utils.copyFile(new File(path), new File(assetsDir));
	}
	
	/**
	 * When integOks is set, the one-key-share libs are copied first. After that, each selected
	 * platform copies its matching jar from the main libs, plus whichever shared and family core
	 * jars it needs.
	 */
	private void copyLibs(boolean integOks, boolean[] platSele) {
		if (integOks) {
			String path = baseDir + File.separator + "Libs" + File.separator 
					+ "OneKeyShare" + File.separator + "libs";
			Utils.copyFile(new File(path), new File(libsDir));
		}
		
		String path = baseDir + File.separator + "Libs" + File.separator 
				+ "MainLibs" + File.separator + "libs";
		
		// 将libs分类
		File coreFile = null;
		File utilCoreFile = null;
		File commonsFile = null;
		File wecatCoreFile = null;
		File yixinCoreFile = null;
		File kakaoCoreFile = null;
		File alipayCoreFile = null;
		File[] files = new File(path).listFiles();
		// A missing main libs folder means nothing is copied beyond the optional libs above.
		if (files == null) return;
		
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (name.startsWith("ShareSDK-Core-")) {
				coreFile = files[i];
				// Core jars are pulled out of the array and nulled so the platform loop below
				// cannot pick them up as ordinary platform jars.
				files[i] = null;
			} else if (name.startsWith("ShareSDK-Wechat-Core-")) {
				wecatCoreFile = files[i];
				files[i] = null;
			} else if (name.startsWith("ShareSDK-Yixin-Core-")) {
				yixinCoreFile = files[i];
				files[i] = null;
			} else if (name.startsWith("ShareSDK-Kakao-Core-")) {
				kakaoCoreFile = files[i];
				files[i] = null;
			} else if (name.startsWith("ShareSDK-Alipay-Core-")) {
				alipayCoreFile = files[i];
				files[i] = null;
			} else if (name.startsWith("MobTools")) {
				utilCoreFile = files[i];
				files[i] = null;
			} else if (name.startsWith("MobCommons")) {
				commonsFile = files[i];
				files[i] = null;
			}
		}
		boolean copyedCore = false;
		boolean copyedWechat = false;
		boolean copyedYixin = false;
		boolean copyedKakao = false;
		boolean copyedAlipay = false;
		// platSele[i] lines up with platJars[i]; for each selected platform only the first file
		// with its prefix is copied, and then the inner loop breaks.
		for (int i = 0; i < platSele.length; i++) {
			if (!platSele[i]) continue;
			
			String name = platJars[i];
			for (int j = 0; j < files.length; j++) {
				if (files[j] == null) continue;
				
				String fileName = files[j].getName();
				if (fileName.startsWith(name)) {
					// The three shared jars are copied once, on the first selected platform that
					// finds a file; if nothing matches, none of them are copied.
					if (!copyedCore) {
						Utils.copyFile(coreFile, new File(libsDir, coreFile.getName()));
						Utils.copyFile(utilCoreFile, new File(libsDir, utilCoreFile.getName()));
						Utils.copyFile(commonsFile, new File(libsDir, commonsFile.getName()));
						copyedCore = true;
					}
					
					// The whole file name is checked against a family prefix, so each family's
					// core jar is copied and its flag set at most once, even when several selected
					// platforms share that prefix; the last branch only sets includeDingding and
					// copies no core jar.
					if (fileName.startsWith("ShareSDK-Wechat")) {
						if (!copyedWechat) {
							includeWecaht = true;
							Utils.copyFile(wecatCoreFile, new File(libsDir, wecatCoreFile.getName()));
							copyedWechat = true;
						}
					} else if (fileName.startsWith("ShareSDK-Yixin")) {
						if (!copyedYixin) {
							includeYixin = true;
							Utils.copyFile(yixinCoreFile, new File(libsDir, yixinCoreFile.getName()));
							copyedYixin = true;
						}
					} else if (fileName.startsWith("ShareSDK-Kakao")) {
						if (!copyedKakao) {
							Utils.copyFile(kakaoCoreFile, new File(libsDir, kakaoCoreFile.getName()));
							copyedKakao = true;
						}
					} else if (fileName.startsWith("ShareSDK-Alipay")) {
						if (!copyedAlipay) {
							includeAlipay = true;
							Utils.copyFile(alipayCoreFile, new File(libsDir, alipayCoreFile.getName()));
							copyedAlipay = true;
						}
					} else if (fileName.startsWith("ShareSDK-Dingding")) {
						includeDingding = true;
					}
					
					Utils.copyFile(files[j], new File(libsDir, fileName));
					break;
				}
			}
		}
	}
	
	/**
	 * Both res trees are merged into the project's res folder; the main libs tree is copied
	 * second, so on a name clash its file replaces the one-key-share copy.
	 */
	private void copyRes(boolean integOks) {
		if (integOks) {
			String path = baseDir + File.separator + "Libs" + File.separator 
					+ "OneKeyShare" + File.separator + "res";
			Utils.copyFile(new File(path), new File(projDir, "res"));
		}
		
		String path = baseDir + File.separator + "Libs" + File.separator 
				+ "MainLibs" + File.separator + "res";
		Utils.copyFile(new File(path), new File(projDir, "res"));
	}
	
	private void copySrc(boolean integOks, String pkgName) {
		if (integOks) {
			String path = baseDir + File.separator + "Libs" + File.separator 
					+ "OneKeyShare" + File.separator + "src";
			Utils.copyFile(new File(path), new File(srcDir));
		}
		
		if (includeWecaht) {
			String path = baseDir + File.separator + "Src" 
					+ File.separator + "wxapi";
			File srcFile = new File(path, "WXEntryActivity.java");
			// The package name becomes a path, so com.example.app puts the file under
			// src/com/example/app/wxapi, and copyAndModify rewrites its package line to match.
			path = srcDir + File.separator + pkgName.replace(".", File.separator);
			File desFile = new File(path, "wxapi");
			if (!desFile.exists()) desFile.mkdirs();
			copyAndModify(srcFile, new File(desFile, srcFile.getName()), pkgName);
		}
		
		if (includeYixin) {
			String path = baseDir + File.separator + "Src" 
					+ File.separator + "yxapi";
			File srcFile = new File(path, "YXEntryActivity.java");
			path = srcDir + File.separator + pkgName.replace(".", File.separator);
			File desFile = new File(path, "yxapi");
			if (!desFile.exists()) desFile.mkdirs();
			copyAndModify(srcFile, new File(desFile, srcFile.getName()), pkgName);
		}
		
		if (includeAlipay) {
			String path = baseDir + File.separator + "Src" 
					+ File.separator + "apshare";
			File srcFile = new File(path, "ShareEntryActivity.java");
			path = srcDir + File.separator + pkgName.replace(".", File.separator);
			File desFile = new File(path, "apshare");
			if (!desFile.exists()) desFile.mkdirs();
			copyAndModify(srcFile, new File(desFile, srcFile.getName()), pkgName);
		}
		
		if (includeDingding) {
			String path = baseDir + File.separator + "Src" 
					+ File.separator + "ddshare";
			File srcFile = new File(path, "DDShareActivity.java");
			path = srcDir + File.separator + pkgName.replace(".", File.separator);
			File desFile = new File(path, "ddshare");
			if (!desFile.exists()) desFile.mkdirs();
			copyAndModify(srcFile, new File(desFile, srcFile.getName()), pkgName);
		}
	}
	
	private void prepare(String projectName) {
		File file = new File(baseDir, projectName);
		if (file.exists()) {
			// Any earlier output of the same project name is removed first, so each run starts
			// from an empty folder.
			Utils.deletFile(file);
		}
		file.mkdirs();
		projDir = file.getAbsolutePath();
		
		file = new File(file, "libs");
		file.mkdirs();
		libsDir = file.getAbsolutePath();
		
		// At this point file is the libs folder, so its parent is the project folder; each
		// following sibling is found the same way, and the res path is not stored because copyRes
		// rebuilds it from projDir.
		file = new File(file.getParentFile(), "res");
		file.mkdirs();
		
		file = new File(file.getParentFile(), "assets");
		file.mkdirs();
		assetsDir = file.getAbsolutePath();
		
		file = new File(file.getParentFile(), "src");
		file.mkdirs();
		srcDir = file.getAbsolutePath();
	}
	
	public String[] getPlatforms() {
		// Returns the field itself; its order defines the indexes of the selection array later
		// passed to onResult.
		return platNames;
	}
	
	@Override
	public void onResult(String projectName, String pkgName, boolean integOks, boolean[] platSele) {
		prepare(projectName);
		copyLibs(integOks, platSele);
		copyRes(integOks);
		copyAssets();
		copySrc(integOks, pkgName);
	}
	
}
