/*
 * Builds a fake ShareSDK kit folder in a temporary directory and lets Integrater list its
 * platforms. With only WeChat ticked, it generates a project whose libs, src, res and assets are
 * then inspected.
 */
package cn.sharesdk.integhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntegraterTest {

    /**
     * TemporaryFolder gives the test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates the parent folders first, so any nested kit path can be written in one call.
     */
    private void write(File kit, String path, String text) throws Exception {
        File file = new File(kit, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void tickedPlatformMakesAProjectWithItsJarsAndRepackagedEntryActivity() throws Exception {
        // A kit folder as its users unpack it, with two platforms (WeChat, Alipay) beside the core jars.
        File kit = tmp.getRoot();
        // Each platform has a Core jar and a main jar beside the shared jars; each file's content
        // is just its own name.
        String[] jars = {"ShareSDK-Core-3.1.jar", "MobTools-2018.jar", "MobCommons-2018.jar",
                "ShareSDK-Wechat-Core-3.1.jar", "ShareSDK-Wechat-3.1.jar",
                "ShareSDK-Alipay-Core-3.1.jar", "ShareSDK-Alipay-3.1.jar"};
        for (String jar : jars) write(kit, "Libs/MainLibs/libs/" + jar, jar);
        write(kit, "Libs/MainLibs/res/values/ssdk_strings.xml", "<resources/>");
        write(kit, "Libs/OneKeyShare/libs/OneKeyShare-3.1.jar", "oks");
        write(kit, "Libs/OneKeyShare/res/values/ssdk_oks_strings.xml", "<resources/>");
        write(kit, "Libs/OneKeyShare/src/cn/sharesdk/onekeyshare/OnekeyShare.java", "package cn.sharesdk.onekeyshare;");
        write(kit, "Res/ShareSDK.xml", "<DevInfor/>");
        write(kit, "Src/wxapi/WXEntryActivity.java", "package cn.sharesdk.demo.wxapi;\n\npublic class WXEntryActivity {}\n");
        write(kit, "Src/apshare/ShareEntryActivity.java", "package cn.sharesdk.demo.apshare;\n");

        // As Main joins them: the kit's platforms become MainFrame's check boxes, 确定 hands the ticks to onResult.
        Integrater integrater = new Integrater(kit.getAbsolutePath());
        // The order of getPlatforms is not relied on: a sorted copy is compared, while selects
        // follows plats' own order, index for index.
        String[] plats = integrater.getPlatforms();
        String[] sorted = plats.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new String[] {"微信", "支付宝"}, sorted);
        boolean[] selects = new boolean[plats.length];
        for (int i = 0; i < plats.length; i++) selects[i] = "微信".equals(plats[i]);
        integrater.onResult("Sample", "com.example.app", true, selects);

        File proj = new File(kit, "Sample");
        String[] libs = new File(proj, "libs").list();
        Arrays.sort(libs);
        // The shared jars, OneKeyShare and both WeChat jars are expected, and neither Alipay jar.
        assertArrayEquals(new String[] {"MobCommons-2018.jar", "MobTools-2018.jar", "OneKeyShare-3.1.jar",
                "ShareSDK-Core-3.1.jar", "ShareSDK-Wechat-3.1.jar", "ShareSDK-Wechat-Core-3.1.jar"}, libs);
        File entry = new File(proj, "src/com/example/app/wxapi/WXEntryActivity.java");
        // The entry activity lands under the new package's folders, with its package line
        // rewritten from cn.sharesdk.demo.wxapi.
        assertEquals("package com.example.app.wxapi;", Files.readAllLines(entry.toPath()).get(0));
        assertFalse(new File(proj, "src/com/example/app/apshare").exists());
        // The resources come from MainLibs/res, and Res/ShareSDK.xml goes to assets.
        assertTrue(new File(proj, "res/values/ssdk_strings.xml").isFile());
        assertTrue(new File(proj, "assets/ShareSDK.xml").isFile());
    }
}
