/*
 * Wraps a YXBanner carousel. Items are stored through setItems or one of its aliases, and
 * setupBanner gives the banner a BannerImageAdapter bound to this controller, a 4000 ms delay, a
 * centred indicator and the items. The adapter reads items, eventKey and itemClickListener
 * straight from this object, so those fields are shared package state. Every setup, play and stop
 * call does nothing while the banner is null or the item list is null or empty, so items must be
 * set before show or start.
 */
package cn.seltenix.app.widget;

import android.view.Gravity;

import cn.seltenix.app.callback2.ItemPredicate;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.banner.BannerAdapter;
import cn.seltenix.app.widget.banner.YXBanner;

import java.util.List;

public class BannerController<T> {
    /**
     * Package-visible so BannerImageAdapter can fetch the tapped item by position.
     */
    List<T> items;
    private BannerAdapter adapter;
    private YXBanner banner;
    /**
     * Analytics event name. The one-argument constructor sets it to null, and when it is null or
     * empty the adapter skips tracking on taps.
     */
    String eventKey;
    ItemPredicate itemClickListener;

    public BannerController(YXBanner banner, String statEvent) {
        this.adapter = new BannerImageAdapter(this);
        this.banner = banner;
        this.eventKey = statEvent;
    }

    public BannerController(YXBanner banner) {
        this(banner, null);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Only stores the reference; the banner is not rebuilt until show or start calls setupBanner.
     */
    public BannerController setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public BannerController setData(List<T> items) {
        return setItems(items);
    }

    public BannerController setImages(List<T> items) {
        return setItems(items);
    }

    /**
     * A true answer from the listener claims the tap; otherwise the item's link is opened.
     */
    public void setOnItemClickListener(ItemPredicate listener) {
        this.itemClickListener = listener;
    }

    public void show() {
        setupBanner();
    }

    /**
     * Builds the banner first, so the auto play that follows runs on the current items.
     */
    public void start() {
        setupBanner();
        startPlaying();
    }

    public void resume() {
        startPlaying();
    }

    public void startAutoPlay() {
        startPlaying();
    }

    public void pause() {
        stopPlaying();
    }

    public void stop() {
        stopPlaying();
    }

    public void stopAutoPlay() {
        stopPlaying();
    }

    public void startPlaying() {
        if (banner != null && !ListUtils.isEmpty(items)) {
            banner.startAutoPlay();
        }

    }

    public void stopPlaying() {
        if (banner != null && !ListUtils.isEmpty(items)) {
            banner.stopAutoPlay();
        }

    }

    public void setupBanner() {
        if (banner != null && !ListUtils.isEmpty(items)) {
            banner.setAdapter(adapter).setDelayTime(4000).setIndicatorGravity(Gravity.CENTER).start(items);
        }
    }
}
