/*
 * Stand-in for the app's backend servers: the list of route groups the stand-in answers. Each group registers the
 * paths of one part of the backend.
 */
package cn.seltenix.stubserver;

final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer server) {
        SignInRoutes.register(server);
        FileRoutes.register(server);
        HomeRoutes.register(server);
        AppRoutes.register(server);
        SearchRoutes.register(server);
        InfoRoutes.register(server);
        ColumnRoutes.register(server);
        RzRoutes.register(server);
        PayRoutes.register(server);
        UserRoutes.register(server);
        AccountRoutes.register(server);
        SchoolRoutes.register(server);
        WishRoutes.register(server);
        WishGuideRoutes.register(server);
        MyRoutes.register(server);
        ShopRoutes.register(server);
        EatRoutes.register(server);
        ArtRoutes.register(server);
        BMRoutes.register(server);
        GroupsRoutes.register(server);
        VideoRoutes.register(server);
        OssRoutes.register(server);
        ImRoutes.register(server);
        MessageRoutes.register(server);
        WebRoutes.register(server);
        CommonRoutes.register(server);
    }
}
