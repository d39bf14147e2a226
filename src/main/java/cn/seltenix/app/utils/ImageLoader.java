package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.library.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

import java.util.UUID;

public class ImageLoader {

    /**
     * Resize suffixes ask the image server for the given pixel width; each begins with "?", so it
     * only forms a valid query on a URL that has none yet.
     */
    public static final String SUFFIX_W75 = "?x-oss-process=image/resize,w_75";
    public static final String SUFFIX_W120 = "?x-oss-process=image/resize,w_120";
    public static final String SUFFIX_W360 = "?x-oss-process=image/resize,w_360";
    public static final String SUFFIX_W240 = "?x-oss-process=image/resize,w_240";
    public static final String SUFFIX_W400 = "?x-oss-process=image/resize,w_400";
    public static final String SUFFIX_W1000 = "?x-oss-process=image/resize,w_1000";
    /**
     * Evaluated once at class initialization, so it keeps the width DeviceUtils reported then; a
     * 1080 px screen gives "?x-oss-process=image/resize,w_1080".
     */
    public static final String SUFFIX_SCREEN_WIDTH = "?x-oss-process=image/resize,w_"
            + DeviceUtils.getScreenWidth();
    /**
     * A 600 px resize followed by a watermark step whose image parameter is an opaque string; it
     * must stay byte-for-byte unchanged.
     */
    public static final String WATERMARK_W600 = "?x-oss-process=image/resize,w_600"
            + "/watermark,image_d2F0ZXJtYXJrLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxwXzYw" + "L2JyaWdodCwwL2NvbnRyYXN0LDA";
    /**
     * The same watermark step after a screen-width resize, also fixed at class initialization.
     */
    public static final String WATERMARK_SCREEN_WIDTH = "?x-oss-process=image/resize,w_"
            + DeviceUtils.getScreenWidth() + "/watermark,image_d2F0ZXJtYXJrLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2"
            + "l6ZSxwXzYw" + "L2JyaWdodCwwL2NvbnRyYXN0LDA";
    /**
     * The same watermark step after a p_50 resize instead of a width resize.
     */
    public static final String WATERMARK_P50 = "?x-oss-process=image/resize,p_50" + "/watermark,image_"
            + "d2F0ZXJtYXJrLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxwXzYw" + "L2JyaWdodCwwL2NvbnRyYXN0LDA";

    /**
     * Each pair stores two drawable ids: getStartIndex is passed to placeholder() (shown while
     * loading) and getEndIndex to error() (shown on failure) by every loader below.
     */
    private static IndexRange defaultPlaceholder = new IndexRange();
    private static IndexRange middlePlaceholder = new IndexRange();
    private static IndexRange bigPlaceholder = new IndexRange();
    private static IndexRange indexPlaceholder = new IndexRange();

    static {
        // The pairs are filled once here; the middle and big pairs share the same error image.
        defaultPlaceholder.setEndIndex(R.mipmap.img_loading_fail);
        defaultPlaceholder.setStartIndex(R.mipmap.img_loading);

        middlePlaceholder.setEndIndex(R.mipmap.ic_loading_big_fail);
        middlePlaceholder.setStartIndex(R.mipmap.ic_loading_middle);

        bigPlaceholder.setEndIndex(R.mipmap.ic_loading_big_fail);
        bigPlaceholder.setStartIndex(R.mipmap.ic_loading_big);

        indexPlaceholder.setEndIndex(R.mipmap.img_loading_fail);
        indexPlaceholder.setStartIndex(R.mipmap.ic_loading_index_info);
    }

    /**
     * Loads the URL resized to screen width, using one fixed access image for both loading and
     * error and no crossfade. A blank or whitespace-only URL leaves the view untouched instead of
     * showing a fallback.
     */
    public static void loadAccessImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        // Glide requests and view changes must run on the main thread; calls from other threads
        // return silently and show nothing.
        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.trim().length() == 0) {
            return;
        }

        url += SUFFIX_SCREEN_WIDTH;

        // The request is bound to the current activity's lifecycle, not the view's context; Glide
        // rejects a destroyed activity, so such calls are skipped here.
        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        // Any exception while building or starting the request is swallowed, leaving the view as
        // it was.
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_placeholder_index_access)
                    .error(R.mipmap.ic_placeholder_index_access)
                    .dontAnimate();
            Glide.with(activity).load(url).apply(options).into(imgView);
        } catch ( Exception ignored){

        }
    }

    /**
     * 75 px thumbnail with the default placeholder pair; a null or empty URL shows the app icon,
     * while a whitespace-only URL is still sent to Glide.
     */
    public static void loadThumbnailW75(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        url += SUFFIX_W75;

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultPlaceholder.getStartIndex())
                    .error(defaultPlaceholder.getEndIndex());
            Glide.with(activity).load(url).apply(options).into(imgView);
        } catch ( Exception ignored){

        }
    }

    /**
     * Loads the URL unchanged as a Bitmap into a BitmapLoadTarget built from the callback, view
     * and URL, so that target decides how the result reaches the view and the callback. The flag
     * picks the big placeholder pair instead of the default one.
     */
    public static void loadBitmapWithPlaceholder(ImageView imgView, String urlWithParams, boolean bigPlaceholder,
                                                 ImageLoadCallback callback) {
        if (!Util.isOnMainThread()) {
            return;
        }

        if (imgView == null) {
            return;
        }


        // For null or empty input the icon is set directly and the callback is never called.
        if (urlWithParams == null) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        if (urlWithParams.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        BitmapLoadTarget loadTarget = new BitmapLoadTarget(callback, imgView, urlWithParams);
        if (bigPlaceholder) {
            RequestOptions options = new RequestOptions()
                    .placeholder(ImageLoader.bigPlaceholder.getStartIndex())
                    .error(ImageLoader.bigPlaceholder.getEndIndex());
            Glide.with(activity).asBitmap().load(urlWithParams).apply(options).into(loadTarget);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(ImageLoader.defaultPlaceholder.getStartIndex())
                    .error(ImageLoader.defaultPlaceholder.getEndIndex());
            Glide.with(activity).asBitmap().load(urlWithParams).apply(options).into(loadTarget);
        }
    }

    /**
     * Trims the URL before loading it into the view, so a whitespace-only URL shows the app icon.
     * loadImageW400 and loadScreenSizeImage end here after adding their suffixes.
     */
    public static void loadImageWithPlaceholder(ImageView imgView, String urlWithoutParams, boolean bigPlaceholder) {
        if (!Util.isOnMainThread()) {
            return;
        }

        if (imgView == null) {
            return;
        }

        if (urlWithoutParams == null) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        String trimmedUrl = urlWithoutParams.trim();
        if (trimmedUrl.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        if (bigPlaceholder) {
            RequestOptions options = new RequestOptions()
                    .placeholder(ImageLoader.bigPlaceholder.getStartIndex())
                    .error(ImageLoader.bigPlaceholder.getEndIndex());
            Glide.with(activity).load(trimmedUrl).apply(options).into(imgView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultPlaceholder.getStartIndex())
                    .error(defaultPlaceholder.getEndIndex());
            Glide.with(activity).load(trimmedUrl).apply(options).into(imgView);
        }
    }

    /**
     * 75 px image that uses default_image as the empty, loading and error image, without
     * crossfade.
     */
    public static void loadSmallImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.default_image);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        url += SUFFIX_W75;

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .dontAnimate();
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Loads the URL unchanged with the default placeholder pair.
     */
    public static void loadImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex());
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * A new random UUID signature per call gives each request its own cache key, so Glide never
     * reuses a result cached by an earlier call and fetches the image again.
     */
    public static void loadImageNoCache(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex())
                .signature(new ObjectKey(UUID.randomUUID().toString()));
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Uses the big placeholder pair; an empty URL shows the big error image directly rather than
     * the app icon.
     */
    public static void loadBigImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }
        if (url == null || url.length() == 0) {
            imgView.setImageResource(bigPlaceholder.getEndIndex());
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(bigPlaceholder.getStartIndex())
                .error(bigPlaceholder.getEndIndex());
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Same flow as loadImage with the 120 px suffix appended after the empty check.
     */
    public static void loadImageW120(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        url += SUFFIX_W120;

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex());
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Same flow with the 360 px suffix.
     */
    public static void loadImageW360(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        url += SUFFIX_W360;

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex());
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Same flow with the 240 px suffix.
     */
    public static void loadImageW240(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        url += SUFFIX_W240;

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex());
        Glide.with(activity).load(url).apply(options).into(imgView);
    }

    /**
     * Appends the 400 px suffix only when it fits, then delegates to loadImageWithPlaceholder with
     * the default pair. A null or empty URL returns before delegation, so the view keeps its
     * current image instead of getting the icon.
     */
    public static void loadImageW400(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (url == null || url.length() == 0) {
            return;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (!url.contains("?x-oss-process") && !url.contains(".gif")) {
                url += SUFFIX_W400;
            }
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        loadImageWithPlaceholder(imgView, url, false);
    }

    /**
     * Like loadImageW400 but with the screen-width suffix, and GIF URLs are not excluded.
     */
    public static void loadScreenSizeImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        if (url == null || url.length() == 0) {
            return;
        }

        // A URL that already carries a processing query keeps it, so no second "?" is appended.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (!url.contains("?x-oss-process")) {
                url += SUFFIX_SCREEN_WIDTH;
            }
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        loadImageWithPlaceholder(imgView, url, false);
    }

    /**
     * 75 px avatar using the default avatar image for empty input, loading and error;
     * TextUtils.isEmpty covers both null and "".
     */
    public static void loadAvatar(ImageView imgView, String avatarUrl) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            imgView.setImageResource(R.mipmap.ic_default_avatar);
            return;
        }

        avatarUrl += ImageLoader.SUFFIX_W75;

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar);
            Glide.with(activity)
                    .load(avatarUrl)
                    .apply(options)
                    .into(imgView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the view when no logo is given; otherwise makes it visible and loads the logo at
     * screen width with the post-logo image as placeholder and error image.
     */
    public static void loadPostLogo(ImageView imgView, String logoUri) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (TextUtils.isEmpty(logoUri)) {
            imgView.setVisibility(View.GONE);
            return;
        }

        // Visibility is set before the activity check, so when the activity is gone the view stays
        // visible with whatever it showed before.
        imgView.setVisibility(View.VISIBLE);

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        logoUri += SUFFIX_SCREEN_WIDTH;

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_post_logo)
                .error(R.mipmap.icon_post_logo);
        Glide.with(activity).load(logoUri)
                .apply(options)
                .into(imgView);
    }

    /**
     * A null activity counts as destroyed. isDestroyed() exists only from API 17 (JELLY_BEAN_MR1),
     * so older versions rely on isFinishing() alone.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Unlike most loaders it binds Glide to the view's context and skips the activity check. A
     * null URL or view returns silently, an empty URL reports failure at once, and otherwise a
     * bitmap goes to an ImageViewLoadTarget with the middle placeholder pair.
     */
    public static void loadImageWithCallback(ImageView imageView, String url, ImageLoadCallback callback) {
        if (!Util.isOnMainThread()) {
            return;
        }
        if (url == null || imageView == null) {
            return;
        }

        if (url.length() == 0) {
            // The callback is dereferenced here with null for its last two arguments, so callers
            // passing an empty URL must supply a callback.
            callback.onImageLoadFailed(imageView, null, null);
            return;
        }

        ImageViewLoadTarget target = new ImageViewLoadTarget(callback, imageView, url);
        RequestOptions options = new RequestOptions()
                .placeholder(middlePlaceholder.getStartIndex())
                .error(middlePlaceholder.getEndIndex());
        Glide.with(imageView.getContext()).asBitmap().load(url)
                .apply(options).into(target);
    }

    /**
     * Delegates to loadBitmapWithPlaceholder with the default pair, so null or empty URLs show the
     * icon without calling the callback.
     */
    public static void loadImageWithCallbackDefault(ImageView imageView, String url, ImageLoadCallback callback) {
        loadBitmapWithPlaceholder(imageView, url, false, callback);
    }

    /**
     * Bitmap load into an ImageViewLoadingTarget with the default pair and a random signature, so
     * like loadImageNoCache it skips results cached by earlier calls; an empty URL shows the icon
     * without calling the callback.
     */
    public static void loadBitmapWithCallback(ImageView imageView, String url, ImageLoadCallback callback) {
        if (imageView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (url == null || url.length() == 0) {
            imageView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex())
                .signature(new ObjectKey(UUID.randomUUID().toString()));
        Glide.with(activity).asBitmap().load(url).apply(options)
                .into(new ImageViewLoadingTarget(callback, imageView, url));
    }

    public static void showResourceOrHide(ImageView imageView, String urlOrResId) {
        if (imageView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (urlOrResId == null || urlOrResId.length() == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        if (urlOrResId.startsWith("http://") || urlOrResId.startsWith("https://")) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView.getContext()).load(urlOrResId).into(imageView);
            return;
        }

        if (urlOrResId.startsWith("res://")) {
            urlOrResId = urlOrResId.substring("res://".length());
        }

        try {
            // getIdentifier returns 0 when nothing matches, so resId < 1 means not found. No
            // activity check precedes this, and any exception from the lookup also hides the view.
            int resId = DeviceUtils.getActivity().getResources()
                    .getIdentifier(urlOrResId, "mipmap", DeviceUtils.getActivity().getPackageName());
            if (resId < 1) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);

        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Resource id 0 is never a valid resource, so it shows the app icon; other ids are loaded
     * through Glide with the default pair.
     */
    public static void loadResourceId(ImageView imgView, int resId) {
        if (imgView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (resId == 0) {
            imgView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceholder.getStartIndex())
                .error(defaultPlaceholder.getEndIndex());
        Glide.with(activity).load(resId).apply(options).into(imgView);
    }

    /**
     * Same URL-or-mipmap resolution as showResourceOrHide, but it checks the activity first and
     * binds the URL request to that activity.
     */
    public static void loadImageOrHide(ImageView imageView, String uriOrResId) {
        if (imageView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (uriOrResId == null || uriOrResId.length() == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        if (uriOrResId.startsWith("http://") || uriOrResId.startsWith("https://")) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(uriOrResId).into(imageView);
            return;
        }

        if (uriOrResId.startsWith("res://")) {
            uriOrResId = uriOrResId.substring("res://".length());
        }

        try {
            int resId = DeviceUtils.getActivity().getResources()
                    .getIdentifier(uriOrResId, "mipmap", DeviceUtils.getActivity().getPackageName());
            if (resId < 1) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);

        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the URL and loads it with the index placeholder pair; null or whitespace-only input
     * shows the app icon.
     */
    public static void loadAvatarTrimmed(ImageView imageView, String uri) {
        if (!Util.isOnMainThread()) {
            return;
        }
        if (imageView == null) {
            return;
        }

        if (uri == null) {
            imageView.setImageResource(R.mipmap.icon);
            return;
        }

        String uriTrimmed = uri.trim();
        if (uriTrimmed.length() == 0) {
            imageView.setImageResource(R.mipmap.icon);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(indexPlaceholder.getStartIndex())
                .error(indexPlaceholder.getEndIndex());
        Glide.with(activity).load(uriTrimmed).apply(options).into(imageView);
    }

    /**
     * An http(s) URL loads with ic_bm_index_bkjl while loading and the app icon on error; any
     * other value is treated as a mipmap name, and empty or unresolvable input shows
     * ic_bm_index_bkjl.
     */
    public static void loadResOrUrl(ImageView imageView, String resOrUrl){
        if (imageView == null) {
            return;
        }

        if (!Util.isOnMainThread()) {
            return;
        }

        if (resOrUrl == null || resOrUrl.length() == 0) {
            imageView.setImageResource(R.mipmap.ic_bm_index_bkjl);
            return;
        }

        Activity activity = DeviceUtils.getActivity();
        if (isActivityDestroyed(activity)) {
            return;
        }

        if (resOrUrl.startsWith("http://") || resOrUrl.startsWith("https://")) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_bm_index_bkjl)
                    .error(R.mipmap.icon);
            Glide.with(activity).load(resOrUrl).apply(options).into(imageView);
            return;
        }

        if (resOrUrl.startsWith("res://")) {
            resOrUrl = resOrUrl.substring("res://".length());
        }

        try {
            // Both names are looked up and the bare name wins when both exist: "star" shows
            // R.mipmap.star if present, else R.mipmap.ic_star, else ic_bm_index_bkjl. An exception
            // leaves the view unchanged.
            int resId = DeviceUtils.getActivity().getResources()
                    .getIdentifier(resOrUrl, "mipmap", DeviceUtils.getActivity().getPackageName());
            // fall back to the "ic_"-prefixed resource name
            int resId2 = DeviceUtils.getActivity().getResources()
                    .getIdentifier("ic_" + resOrUrl, "mipmap", DeviceUtils.getActivity().getPackageName());
            if (resId < 1 && resId2 < 1) {
                imageView.setImageResource(R.mipmap.ic_bm_index_bkjl);
            } else if (resId < 1){
                imageView.setImageResource(resId2);
            } else {
                imageView.setImageResource(resId);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * No thread, null or activity checks: the given context drives the request and the bitmap goes
     * to a StringUrlTarget sized width by height, which also receives the callback and URL.
     */
    public static void loadBitmapSized(
            Context context,
            String url,
            int width,
            int height,
            ImageLoadCallback callback
    ) {
        Glide.with(context).asBitmap().load(url).into(new StringUrlTarget(
                width,
                height,
                callback,
                url
        ));
    }

    /**
     * Pauses the requests Glide tracks for that activity; off the main thread nothing happens, and
     * any exception, such as one for a destroyed activity, is ignored.
     */
    public static void pauseRequests(Activity activity) {
        if (Util.isOnMainThread()){
            try {
                Glide.with(activity).pauseRequests();
            } catch (Exception ignored){

            }
        }
    }

    /**
     * Glide's clearMemory must run on the main thread and clearDiskCache must not, so each Looper
     * check sends its call to the thread that call needs.
     */
    public static void clearCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(DeviceUtils.getAppContext()).clearMemory();
        } else {
            DeviceUtils.runOnUiThread(new ClearMemoryTask());
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.execute(new ClearDiskCacheTask());
        } else {
            Glide.get(DeviceUtils.getAppContext()).clearDiskCache();
        }
    }

    /**
     * Blurs the picture the ImageView currently shows (used as a header background). Does nothing
     * when the view holds no bitmap.
     */
    public static void blur(ImageView imageView) {
        if (imageView == null) return;
        android.graphics.drawable.Drawable d = imageView.getDrawable();
        // Only a BitmapDrawable exposes a bitmap; other drawable types, such as shapes or colors,
        // leave the view as it is.
        if (!(d instanceof android.graphics.drawable.BitmapDrawable)) return;
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        if (bitmap == null) return;
        // The view then holds a BitmapDrawable of the blurred bitmap, so a second call blurs the
        // already blurred image again.
        imageView.setImageBitmap(BitmapUtils.blur(bitmap));
    }

    /**
     * Shows the view and fades it in over 300 ms.
     */
    public static void fadeIn(View view) {
        if (view == null) return;
        // Alpha is reset to 0 first so the fade always starts from transparent, even when the view
        // was already visible.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
