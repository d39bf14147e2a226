package cn.sharesdk.integhelper;

/**
 * Takes the choice made in MainFrame: the project name, its package, whether the one-key-share
 * kit goes in, and which of the listed platforms are ticked.
 */
public interface ResultHandler {

	public void onResult(String projectName, String pkgName, boolean integOks, boolean[] platSele);
	
}
